package com.calrizo.ad.bean;

import com.calrizo.ad.SuspendAd;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.banner.view.SuspendAdView;
import com.calrizo.biz.ad.base.BaseAdInfo;

public class SuspendAdInfo extends BaseAdInfo<SuspendAd> {
    private SuspendAdView suspendView;

    public SuspendAdInfo(SuspendAd ad, AdActionTracker adData) {
        super(ad, adData);
    }

    public void setSuspendView(SuspendAdView suspendView) {
        this.suspendView = suspendView;
    }

    @Override
    public void release() {
        super.release();
        if (suspendView != null) {
            suspendView.destroy();
            suspendView = null;
        }
    }
}
