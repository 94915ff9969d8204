package com.calrizo.biz.ad.base;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.calrizo.ad.config.AbstractCalrizoAd;
import com.calrizo.ad.config.AdSlotConfig;
import com.calrizo.biz.utils.LogUtils;
import com.calrizo.core.wrapper.AdViewWrapper;
import com.calrizo.listener.ImageLoadListener;

/**
 * Base of the views that show one ad of an ad object: holds the ad, its info and the slot's
 * template settings, and reports exposure and close to the ad.
 */
public abstract class AdViewInterface<A extends BaseAd<?>, I extends BaseAdInfo<A>> extends RelativeLayout
        implements AdViewWrapper.Exposable {
    protected A ad;
    protected I adInfo;
    protected AdSlotConfig templateConfig;
    /**
     * Result of the ad picture's load, for the views that follow it.
     */
    protected ImageLoadListener imageLoadListener;

    public AdViewInterface(@NonNull A ad) {
        super(ad.getContext());
        this.ad = ad;
        this.templateConfig = ad.getAdPosId();
    }

    /**
     * The view that shows the ad; the splash views call it asView.
     */
    public View getRenderView() {
        return this;
    }

    public View asView() {
        return getRenderView();
    }

    /**
     * Starts the exposure check; the splash views start theirs in createHelper.
     */
    public void startExposeCheck() {
    }

    /**
     * The view is on screen and follows its ad (the splash views start their exposure check).
     */
    public void onAttach() {
    }

    /**
     * The ad is done: the view lets go of what it holds (the splash views also leave their parent).
     */
    public void onDetach() {
    }

    public void setAdInfo(I adInfo) {
        this.adInfo = adInfo;
    }

    public I getCurrentAdInfo() {
        return adInfo;
    }

    public A getSplashAd() {
        return ad;
    }

    public I getSplashAdInfo() {
        return adInfo;
    }

    /**
     * Tracking and landing page of a click on the ad.
     */
    public void handleAdClick() {
        if (ad != null && adInfo != null) {
            ad.handleClick(this, adInfo.getAdData());
        }
    }

    public void onVideoStart(AbstractCalrizoAd video) {
        LogUtils.log("video start " + video.getAdId());
    }

    public void onVideoPause(AbstractCalrizoAd video) {
        LogUtils.log("video pause " + video.getAdId());
    }

    /**
     * A video that can't play ends the ad like a close.
     */
    public void onVideoError(AbstractCalrizoAd video) {
        LogUtils.e("video error " + video.getAdId());
        onAdClose();
    }

    /**
     * The video played to its end: the ad is done.
     */
    public void onVideoFinish(AbstractCalrizoAd video) {
        onAdClose();
    }

    @Override
    public void onViewExpose() {
        if (ad != null && adInfo != null) {
            ad.onAdExpose(adInfo);
        }
    }

    public void onAdClose() {
        if (ad != null && adInfo != null) {
            ad.onAdClose(adInfo);
        }
    }

    public void onDestroy() {
    }
}
