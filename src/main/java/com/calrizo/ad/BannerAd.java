package com.calrizo.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrizo.ad.bean.BannerAdInfo;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.entity.AdSize;
import com.calrizo.ad.listener.BannerAdListener;
import com.calrizo.banner.view.BannerAdView;
import com.calrizo.biz.ad.base.BaseAd;
import com.calrizo.biz.ad.base.BaseAdInfo;
import com.calrizo.core.base.AdPresenter;
import com.calrizo.suspend.BannerAdPresenter;

import java.util.Map;

/**
 * Banner ad. Without a container the loaded info carries the view for the caller to place and
 * render; with one, the banner shows itself in it as soon as it arrives.
 */
public class BannerAd extends BaseAd<BannerAdListener> {
    private ViewGroup container;
    private int autoRefresh;
    private AdSize adSize = new AdSize(640, 100);

    public BannerAd(Context context) {
        super(context);
    }

    public BannerAd(Context context, ViewGroup container) {
        super(context);
        this.container = container;
    }

    @Override
    public String getAdType() {
        return "banner";
    }

    @Override
    protected AdPresenter<?, ?, BannerAdListener, ?> createPresenter() {
        return new BannerAdPresenter(this, handler);
    }

    public void loadAd(String posId) {
        load(posId, 1);
    }

    /**
     * A new request for the shown banner, after its refresh time.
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
        BannerAdInfo info = new BannerAdInfo(this, tracker);
        AdSize size = getAdPosId() != null ? getAdPosId().getAdSize() : adSize;
        BannerAdView view = new BannerAdView(this, size, container != null);
        info.setBannerView(view);
        view.bindAdInfo(info);
        return info;
    }

    public void onAdClick(View view, BannerAdInfo adInfo, int interactType) {
        dispatchClick(adInfo);
    }

    public void onAdClick(View view, BannerAdInfo adInfo, int interactType, Map<Object, Object> extras) {
        dispatchClick(adInfo);
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * The container the caller placed the banner in (taken at render).
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public int getAutoRefresh() {
        return autoRefresh;
    }

    /**
     * @param millis refresh time after exposure; 0 turns refreshing off
     */
    public void setAutoRefresh(int millis) {
        this.autoRefresh = millis;
    }
}
