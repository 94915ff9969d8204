package com.calrizo.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrizo.ad.bean.SuspendAdInfo;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.config.AdSlotConfig;
import com.calrizo.ad.listener.SuspendAdListener;
import com.calrizo.banner.view.SuspendAdView;
import com.calrizo.biz.ad.base.BaseAd;
import com.calrizo.biz.ad.base.BaseAdInfo;
import com.calrizo.core.base.AdPresenter;
import com.calrizo.suspend.SuspendAdPresenter;

import java.util.Map;

/**
 * Floating (suspend) ad. With a container the loaded ad shows itself in it; without one the info
 * carries the view for the caller to place.
 */
public class SuspendAd extends BaseAd<SuspendAdListener> {
    private ViewGroup container;
    private int autoRefreshMillisecond;
    /**
     * Set once an interaction asked for it; feedback is then off for later ads of this object.
     */
    private boolean isPst;

    public SuspendAd(Context context) {
        super(context);
    }

    public SuspendAd(Context context, ViewGroup container) {
        super(context);
        this.container = container;
    }

    @Override
    public String getAdType() {
        return "suspend";
    }

    @Override
    protected AdPresenter<?, ?, SuspendAdListener, ?> createPresenter() {
        AdSlotConfig slot = getAdPosId();
        return new SuspendAdPresenter(this, handler, slot != null ? slot.getDurationMillis() : 0);
    }

    public void loadAd(String posId) {
        load(posId, 1);
    }

    /**
     * A new request for the shown ad, after its refresh time.
     */
    public void requestAutoRefreshAd() {
        if (isReleased() || presenter == null) {
            return;
        }
        presenter.setRefreshing(true);
        presenter.load(getPosId(), 1);
    }

    @Override
    public BaseAdInfo<?> createAdInfo(AdActionTracker tracker) {
        SuspendAdInfo info = new SuspendAdInfo(this, tracker);
        SuspendAdView view = new SuspendAdView(this, container != null, tracker.getAdStyle(), isMute(), tracker.getTitle(), 0);
        info.setSuspendView(view);
        view.bindAdInfo(info);
        return info;
    }

    public void onAdClick(View view, SuspendAdInfo adInfo, int interactType) {
        dispatchClick(adInfo);
    }

    public void onAdClick(View view, SuspendAdInfo adInfo, int interactType, Map<Object, Object> extras) {
        dispatchClick(adInfo);
    }

    /**
     * Ends the shown ad: its views leave the container and loading stops.
     */
    public void close() {
        release();
    }

    public ViewGroup getContainer() {
        return container;
    }

    public int getContainerWidth() {
        return container != null ? container.getWidth() : 0;
    }

    public int getContainerHeight() {
        return container != null ? container.getHeight() : 0;
    }

    public int getAutoRefreshMillisecond() {
        return autoRefreshMillisecond;
    }

    public boolean getIsPst() {
        return isPst;
    }

    public void setIsPst() {
        this.isPst = true;
    }
}
