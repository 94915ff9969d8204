package com.calrizo.ad.bean;

import com.calrizo.ad.BannerAd;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.banner.view.BannerAdView;
import com.calrizo.biz.ad.base.BaseAdInfo;

public class BannerAdInfo extends BaseAdInfo<BannerAd> {
    private BannerAdView bannerView;

    public BannerAdInfo(BannerAd ad, AdActionTracker adData) {
        super(ad, adData);
    }

    public void setBannerView(BannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    /**
     * Shows the banner in its view (placed by the caller) and starts its exposure check.
     */
    public void render() {
        if (bannerView != null && !isReleased()) {
            if (getAd().getContainer() == null && bannerView.getParent() instanceof android.view.ViewGroup) {
                getAd().setContainer((android.view.ViewGroup) bannerView.getParent());
            }
            bannerView.renderAd();
        }
    }

    @Override
    public void release() {
        super.release();
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }
}
