package com.calrizo.biz.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calrizo.ad.SplashAd;
import com.calrizo.ad.bean.SplashAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.splash.view.SplashAdBase;
import com.calrizo.biz.utils.ViewUtils;
import com.calrizo.core.ad.splash.view.SplashAdView;
import com.calrizo.core.ad.splash.view.base.SplashAdEventListener;

/**
 * Render-side presenter of one splash ad: shows it in the container, closes it when the caller's
 * skip view is pressed, when the user comes back from the ad's page or leaves for another, and
 * reports a render error to the caller.
 */
public class SplashAdListener extends SplashAdBase implements SplashAdEventListener {

    private SplashAdView view;

    public SplashAdListener(@NonNull SplashAd splashAd, @NonNull SplashAdInfo adInfo) {
        super(splashAd, adInfo);
    }

    public void render(ViewGroup container) {
        view = new SplashAdView(ad, adInfo, adInfo.getAdData(), this);
        adInfo.setAdView(view);
        container.addView(view, ViewUtils.matchParentParams());
        view.onShow();
        view.createHelper();
        if (hasSkipView()) {
            ad.getSkipView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
    }

    public void close() {
        if (ad != null && adInfo != null) {
            ad.onAdClose(adInfo);
        }
    }

    public void onError(int code, String msg) {
        if (ad != null && ad.getPresenter() != null) {
            ad.getPresenter().onAdFailed(new CalrizoError(code, msg));
        }
    }

    public void onAdLeave() {
        close();
    }

    /**
     * Takes the view down (it leaves the container) and drops the ad.
     */
    @Override
    public void release() {
        if (view != null) {
            view.onDetach();
            view = null;
        }
        super.release();
    }

    @Override
    public void onWindowFocusRegained() {
        close();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // the splash has no countdown to hold while hidden
    }
}
