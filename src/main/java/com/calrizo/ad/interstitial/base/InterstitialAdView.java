/*
 * Interstitial root view that serves as its own render view. It marks the ad info closed on close,
 * and it tracks exposure through an AdViewWrapper that startExposeCheck creates and onDestroy
 * stops.
 */
package com.calrizo.ad.interstitial.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.calrizo.ad.InterstitialAd;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.biz.ad.base.AdViewInterface;
import com.calrizo.core.wrapper.AdViewWrapper;

public class InterstitialAdView extends AdViewInterface<InterstitialAd, InterstitialAdInfo> {

    private AdViewWrapper adLoader;

    public InterstitialAdView(@NonNull InterstitialAd ad) {
        super(ad);
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public void onAdClose() {
        // The closed flag is set before the base close logic runs.
        if (adInfo != null && adInfo.getAdInfoStatus() != null) {
            adInfo.getAdInfoStatus().setClosed(true);
        }
        super.onAdClose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseLoader();
    }

    @Override
    public void startExposeCheck() {
        adLoader = new AdViewWrapper(this);
        adLoader.startTracking(this);
    }

    /**
     * Stops tracking and clears the wrapper, so a second call does nothing.
     */
    public void releaseLoader() {
        if (adLoader != null) {
            adLoader.stopTracking();
            adLoader = null;
        }
    }

}
