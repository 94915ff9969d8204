/*
 * Wraps a full-screen video ad so that expiry checks and display are delegated to its
 * ADFullScreenVodLoader, and records whether it has been shown.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADFullScreenVodLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiFullScreenVodAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;

/**
 * 全屏视频广告信息包装类
 */
public class ADFullScreenVodInfo extends ADBaseInfo<ADSuyiFullScreenVodAdListener> implements ADSuyiFullScreenVodAdInfo {

    public ADFullScreenVodLoader loader;
    public boolean shown;

    public ADFullScreenVodInfo(ADSuyiAdapterParams params, ADFullScreenVodLoader loader) {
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
    public void showFullScreenVod(@NonNull Activity activity) {
        // A null loader makes this call do nothing and leaves hasShown false. Otherwise the shown
        // flag is set before the loader displays the ad in the given activity.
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
