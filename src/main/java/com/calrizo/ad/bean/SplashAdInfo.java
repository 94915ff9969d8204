package com.calrizo.ad.bean;

import com.calrizo.ad.SplashAd;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.biz.ad.base.BaseAdInfo;
import com.calrizo.biz.widget.SplashAdListener;

public class SplashAdInfo extends BaseAdInfo<SplashAd> {
    private SplashAdListener renderer;

    public SplashAdInfo(SplashAd ad, AdActionTracker adData) {
        super(ad, adData);
    }

    /**
     * Status of the ad with this key: this info's, or null for another ad.
     */
    public AdInfoStatus getAdInfoStatus(String key) {
        return key != null && key.equals(getKey()) ? getAdInfoStatus() : null;
    }

    public void setRenderer(SplashAdListener renderer) {
        this.renderer = renderer;
    }

    /**
     * Takes the shown view down through its render presenter.
     */
    @Override
    public void release() {
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        super.release();
    }
}
