/*
 * Wraps a splash ad view that checks its container's height before it reports exposure, and owns
 * an AdViewWrapper that tracks the view. createHelper replaces any existing wrapper and starts
 * tracking. Detaching releases the wrapper, so after a reattach tracking resumes only once
 * createHelper runs again.
 */
package com.calrizo.ad.splash.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.SplashAd;
import com.calrizo.ad.bean.SplashAdInfo;
import com.calrizo.biz.ad.base.AdViewInterface;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.core.wrapper.AdViewWrapper;

public abstract class SplashAdView extends AdViewInterface<SplashAd, SplashAdInfo> {

    private AdViewWrapper exposeHelper;

    public SplashAdView(@NonNull SplashAd ad, @NonNull SplashAdInfo adInfo) {
        super(ad);
        setAdInfo(adInfo);
    }

    // The container has to cover at least 75% of the screen height, otherwise the exposure is reported as an error
    @Override
    public void onViewExpose() {
        // The parent must be a ViewGroup. For example, a 1500px container on a 2340px screen gives
        // about 0.64, which is below 0.75, so error -3002 is raised instead of exposure.
        int pcH = ((ViewGroup) getParent()).getHeight();
        int sRH = DensityUtils.getScreenHeight();
        double pcP = pcH / (double) sRH;
        if (pcP < 0.75) {
            notifyError(-3002, String.format("开屏广告容器高度小于屏幕高度的百分之75,当前广告容器高度%1$dpx,屏幕高度%2$dpx", pcH,
                    sRH));
        } else {
            super.onViewExpose();
        }
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseHelper();
    }

    @Override
    public void onAttach() {
        if (exposeHelper != null) {
            exposeHelper.startTracking(this);
        }
    }

    public void releaseHelper() {
        if (exposeHelper != null) {
            exposeHelper.release();
            exposeHelper = null;
        }
    }

    public void createHelper() {
        releaseHelper();
        // In Flutter mode the wrapper is built with an extra false argument; otherwise the
        // single-argument form is used.
        exposeHelper = CalrizoSDK.getInstance().isFlutter() ? new AdViewWrapper(false, SplashAdView.this) : new AdViewWrapper(SplashAdView.this);
        onAttach();
    }

    public abstract void notifyError(int code, String msg);
}
