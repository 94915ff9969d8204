/*
 * Base presenter for interstitials. It takes its context from the ad and decides once, lazily,
 * which show type to use from the position's show mode.
 */
package com.calrizo.ad.interstitial.base;

import androidx.annotation.NonNull;

import com.calrizo.ad.InterstitialAd;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.ad.interstitial.InterstitialAdContainer;
import com.calrizo.core.presenter.AdPresenter2;

import java.util.Random;

public abstract class InterstitialAdBase extends AdPresenter2<InterstitialAdContainer, InterstitialAd, InterstitialAdInfo> {
    public int showType = -1;

    public InterstitialAdBase(@NonNull InterstitialAd ad, @NonNull InterstitialAdInfo adInfo) {
        super(ad.getContext(), ad, adInfo);
    }

    @Override
    public void release() {
        super.release();
    }

    public int getShowType() {
        // -1 means no show type has been chosen yet, and the first call fixes the value. Show mode
        // 2 picks 1 or 0 at random with even odds, any other mode is used as is, and a missing ad
        // or position id gives 0.
        if (showType == -1) {
            if (ad != null && ad.getAdPosId() != null) {
                if (ad.getAdPosId().getShowMode() == 2) {
                    boolean isAuto = !new Random().nextBoolean();
                    showType = isAuto ? 1 : 0;
                } else {
                    showType = ad.getAdPosId().getShowMode();
                }
            } else {
                showType = 0;
            }
        }
        return showType;
    }

}
