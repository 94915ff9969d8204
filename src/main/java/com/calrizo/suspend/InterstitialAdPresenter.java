package com.calrizo.suspend;

import android.os.Handler;

import com.calrizo.ad.InterstitialAd;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.ad.listener.InterstitialAdListener;
import com.calrizo.core.base.AdParams;
import com.calrizo.core.base.AdPresenter;

public class InterstitialAdPresenter extends AdPresenter<AdParams, InterstitialAdInfo, InterstitialAdListener, InterstitialAd> implements InterstitialAdListener {
    public InterstitialAdPresenter(InterstitialAd ad, Handler handler) {
        super(ad, handler);
    }

    @Override
    public AdParams createAdParams() {
        return new AdParams();
    }

}
