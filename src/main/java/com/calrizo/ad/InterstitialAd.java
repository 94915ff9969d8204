package com.calrizo.ad;

import android.content.Context;

import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.listener.InterstitialAdListener;
import com.calrizo.biz.ad.base.BaseAd;
import com.calrizo.biz.ad.base.BaseAdInfo;
import com.calrizo.core.base.AdPresenter;
import com.calrizo.suspend.InterstitialAdPresenter;

/**
 * Full-screen ad shown in its own activity by InterstitialAdInfo.showInterstitial.
 */
public class InterstitialAd extends BaseAd<InterstitialAdListener> {

    public InterstitialAd(Context context) {
        super(context);
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }

    @Override
    protected AdPresenter<?, ?, InterstitialAdListener, ?> createPresenter() {
        return new InterstitialAdPresenter(this, handler);
    }

    public void loadAd(String posId) {
        load(posId, 1);
    }

    @Override
    public BaseAdInfo<?> createAdInfo(AdActionTracker tracker) {
        return new InterstitialAdInfo(this, tracker);
    }

}
