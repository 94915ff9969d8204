package com.calrizo.core.ad.banner.common.base;

import android.view.View;
import android.widget.FrameLayout;

import com.calrizo.biz.ad.base.BaseAd;
import com.calrizo.biz.ad.base.BaseAdInfo;
import com.calrizo.biz.listener.IViewLifecycleCallbacks;
import com.calrizo.core.wrapper.AdViewWrapper;
import com.calrizo.listener.ImageLoadListener;

import java.util.Map;

/**
 * Base view of the banner and suspend ads: holds the ad and its info, watches exposure, turns a
 * click into tracking and the landing page, and refreshes after exposure when the ad asks for it.
 */
public abstract class AdViewBase<A extends BaseAd<?>, I extends BaseAdInfo<?>> extends FrameLayout implements AdViewWrapper.Exposable {
    protected final A baseAd;
    private final int autoRefreshMillis;
    private I adInfo;
    private AdViewWrapper viewWrapper;
    /**
     * Image load result of the content view.
     */
    protected ImageLoadListener viewConfig = new ImageLoadListener();
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshAd();
        }
    };

    public AdViewBase(A ad, int autoRefreshMillis) {
        super(ad.getContext());
        this.baseAd = ad;
        this.autoRefreshMillis = autoRefreshMillis;
    }

    public A getAd() {
        return baseAd;
    }

    public I getAdInfo() {
        return adInfo;
    }

    public void bindAdInfo(I adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Shows the content in this view and starts the exposure check on it.
     */
    public void addViewWrapper(View content, AdViewWrapper wrapper) {
        if (content != null) {
            if (content.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) content.getParent()).removeView(content);
            }
            addView(content);
        }
        if (viewWrapper != null) {
            viewWrapper.release();
        }
        viewWrapper = wrapper;
        if (wrapper != null) {
            wrapper.startTracking(this);
        }
    }

    /**
     * addViewWrapper with the content's layout params.
     */
    public void attachWrapper(View content, AdViewWrapper wrapper, android.view.ViewGroup.LayoutParams params) {
        content.setLayoutParams(params);
        addViewWrapper(content, wrapper);
    }

    /**
     * Tracking and landing page of a click on the ad.
     */
    public void handleAdClick() {
        if (baseAd != null && adInfo != null) {
            baseAd.handleClick(this, adInfo.getAdData());
        }
    }

    @Override
    public void onViewExpose() {
        if (baseAd == null || adInfo == null || adInfo.getAdInfoStatus().isExposed()) {
            return;
        }
        baseAd.onAdExpose(adInfo);
        if (autoRefreshMillis > 0) {
            removeCallbacks(refreshTask);
            postDelayed(refreshTask, autoRefreshMillis);
        }
    }

    public void refreshAd() {
        requestRefresh();
    }

    public void requestRefresh() {
    }

    public void addLifecycleMonitor(IViewLifecycleCallbacks callbacks) {
    }

    public boolean isAdClick() {
        return adInfo == null || adInfo.getAdInfoStatus().isClicked();
    }

    public boolean isAdSkipOrClose() {
        return adInfo == null || adInfo.getAdInfoStatus().isClosed();
    }

    public void onInteract(int interactType, Map<Object, Object> extras) {
    }

    public View getContentView() {
        return this;
    }

    public View getAdView() {
        return getContentView();
    }

    public void destroy() {
        removeCallbacks(refreshTask);
        if (viewWrapper != null) {
            viewWrapper.release();
            viewWrapper = null;
        }
    }
}
