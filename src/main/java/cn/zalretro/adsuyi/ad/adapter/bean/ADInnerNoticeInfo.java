/*
 * Wraps an in-app notice ad so that expiry checks and display are delegated to its
 * ADInnerNoticeLoader, and records whether it has been shown.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInnerNoticeLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiInnerNoticeAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;

/**
 * 应用内通知广告信息包装类
 */
public class ADInnerNoticeInfo extends ADBaseInfo<ADSuyiInnerNoticeAdListener> implements ADSuyiInnerNoticeAdInfo {

    public ADInnerNoticeLoader loader;
    public boolean shown;

    public ADInnerNoticeInfo(ADSuyiAdapterParams params, ADInnerNoticeLoader loader) {
        super(params);
        this.loader = loader;
    }

    @Override
    public boolean hasExpired() {
        if (loader != null) {
            return loader.hasExpired();
        }
        return false;
    }

    @Override
    public boolean isReady() {
        // Always true; readiness is not checked against the loader.
        return true;
    }

    @Override
    public void showInnerNoticeAd(@NonNull Activity activity) {
        // A null loader makes this call do nothing and leaves hasShown false. Otherwise the shown
        // flag is set before the loader displays the notice in the given activity.
        if (loader != null) {
            shown = true;
            loader.adapterShow(activity);
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }
}
