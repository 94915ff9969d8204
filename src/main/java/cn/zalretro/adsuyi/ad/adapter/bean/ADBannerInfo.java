/*
 * Wraps a banner ad so that expiry checks and display are delegated to its ADBannerLoader, and
 * records whether it has been shown.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiBannerAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;

/**
 * Banner广告信息包装类
 */
public class ADBannerInfo extends ADBaseInfo<ADSuyiBannerAdListener> implements ADSuyiBannerAdInfo {

    public ADBannerLoader loader;
    public boolean shown;

    public ADBannerInfo(ADSuyiAdapterParams params, ADBannerLoader loader) {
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
        return true;
    }

    @Override
    public void showBanner(ViewGroup container) {
        // With no loader nothing is shown and hasShown stays false. Existing views are removed
        // first, so the container holds only this banner.
        if (loader != null) {
            shown = true;
            container.removeAllViews();
            loader.adapterShow(container);
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }
}
