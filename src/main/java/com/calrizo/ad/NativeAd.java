package com.calrizo.ad;

import android.content.Context;

import com.calrizo.ad.bean.NativeAdInfo;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.listener.NativeAdListener;
import com.calrizo.biz.ad.base.BaseAd;
import com.calrizo.biz.ad.base.BaseAdInfo;
import com.calrizo.core.base.AdPresenter;
import com.calrizo.suspend.NativeAdPresenter;

/**
 * Self-rendered ads: the caller draws the material and registers its views.
 */
public class NativeAd extends BaseAd<NativeAdListener> {
    public NativeAd(Context context) {
        super(context);
    }

    @Override
    public String getAdType() {
        return "flow";
    }

    @Override
    protected AdPresenter<?, ?, NativeAdListener, ?> createPresenter() {
        return new NativeAdPresenter(this, handler);
    }

    public void loadAd(String posId, int count) {
        load(posId, count);
    }

    @Override
    public BaseAdInfo<?> createAdInfo(AdActionTracker tracker) {
        return new NativeAdInfo(this, tracker);
    }
}
