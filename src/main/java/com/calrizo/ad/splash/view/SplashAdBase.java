package com.calrizo.ad.splash.view;

import androidx.annotation.NonNull;

import com.calrizo.ad.SplashAd;
import com.calrizo.ad.bean.SplashAdInfo;
import com.calrizo.core.presenter.AdPresenter2;
import com.calrizo.core.ad.splash.view.SplashAdView;

import java.util.Random;

public abstract class SplashAdBase extends AdPresenter2<SplashAdView, SplashAd, SplashAdInfo> {

    /**
     * -1 means not resolved yet. resolveStyle writes its result back here, so later calls return
     * the same value, including the random pick.
     */
    public int style = -1;

    public SplashAdBase(@NonNull SplashAd splashAd, @NonNull SplashAdInfo adInfo) {
        super(splashAd.getContext(), splashAd, adInfo);
    }

    // Resolved once: 0 with a custom skip view or without position config, a random 0/1 for style 2, else the configured style
    public int resolveStyle() {
        return style == -1 ? hasSkipView() ? style = 0 : ad.getAdPosId() != null ? style = ad.getAdPosId().getRenderStyle() == 2 ? !new Random().nextBoolean() ? 1 : 0 : ad.getAdPosId().getRenderStyle() : (style = 0) : style;
    }

    public boolean hasSkipView() {
        return ad != null && ((SplashAd) ad).getSkipView() != null;
    }
}
