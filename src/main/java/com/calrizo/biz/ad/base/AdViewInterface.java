package com.calrizo.biz.ad.base;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.calrizo.ad.config.AdSlotConfig;
import com.calrizo.core.wrapper.AdViewWrapper;

/**
 * Base of the views that show one ad of an ad object: holds the ad, its info and the slot's
 * template settings, and reports exposure and close to the ad.
 */
public abstract class AdViewInterface<A extends BaseAd<?>, I extends BaseAdInfo<A>> extends RelativeLayout
        implements AdViewWrapper.Exposable {
    protected A ad;
    protected I adInfo;
    protected AdSlotConfig templateConfig;

    public AdViewInterface(@NonNull A ad) {
        super(ad.getContext());
        this.ad = ad;
        this.templateConfig = ad.getAdPosId();
    }

    public abstract View getRenderView();

    public abstract void startExposeCheck();

    public void setAdInfo(I adInfo) {
        this.adInfo = adInfo;
    }

    public I getCurrentAdInfo() {
        return adInfo;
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
