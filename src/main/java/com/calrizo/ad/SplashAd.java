package com.calrizo.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrizo.ad.bean.SplashAdInfo;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.listener.SplashAdListener;
import com.calrizo.biz.ad.base.BaseAd;
import com.calrizo.biz.ad.base.BaseAdInfo;
import com.calrizo.core.base.AdParams;
import com.calrizo.core.base.AdPresenter;

/**
 * Splash (open-screen) ad: the loaded ad shows itself in the container; the caller's skip view,
 * if given, closes it.
 */
public class SplashAd extends BaseAd<SplashAdListener> {
    private final ViewGroup container;
    private View skipView;
    private boolean immersive;

    public SplashAd(Context context, ViewGroup container) {
        super(context);
        this.container = container;
    }

    @Override
    public String getAdType() {
        return "splash";
    }

    @Override
    protected AdPresenter<?, ?, SplashAdListener, ?> createPresenter() {
        return new AdPresenter<AdParams, SplashAdInfo, SplashAdListener, SplashAd>(this, handler) {
        };
    }

    public void loadAd(String posId) {
        load(posId, 1);
    }

    @Override
    public BaseAdInfo<?> createAdInfo(AdActionTracker tracker) {
        SplashAdInfo info = new SplashAdInfo(this, tracker);
        if (container != null) {
            com.calrizo.biz.widget.SplashAdListener renderer = new com.calrizo.biz.widget.SplashAdListener(this, info);
            info.setRenderer(renderer);
            renderer.render(container);
        }
        return info;
    }

    public void onAdClick(View view, SplashAdInfo adInfo, int interactType) {
        dispatchClick(adInfo);
    }

    /**
     * A closed splash leaves its container.
     */
    @Override
    public void onAdClose(BaseAdInfo<?> adInfo) {
        super.onAdClose(adInfo);
        if (adInfo != null) {
            adInfo.release();
        }
    }

    public View getSkipView() {
        return skipView;
    }

    public void setSkipView(View skipView) {
        this.skipView = skipView;
    }

    public boolean sensorDisable() {
        return isSensorDisable();
    }

    /**
     * The app draws under the status bar: the click area keeps further from the top.
     */
    public boolean isImmersive() {
        return immersive;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }
}
