package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.data.ADSuyiBannerAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.internal.ad.BaseAd;
import cn.zalretro.adsuyi.loader.AdLoadLooper;
import cn.zalretro.adsuyi.suspend.BannerLoader;

/**
 * A banner shown in the app's container as soon as it is received; it refreshes itself after the
 * auto refresh interval (seconds, 0 none) or the position's forced refresh time.
 */
public class ADSuyiBannerAd extends BaseAd<ADSuyiBannerAdListener> {
    public final ViewGroup container;
    public long autoRefreshInterval;
    public boolean onlyLoad;
    public ADSuyiBannerAdInfo adBannerInfo;

    public ADSuyiBannerAd(Activity activity, ViewGroup container) {
        super(activity);
        this.container = container;
    }

    @Override
    public String getAdType() {
        return "banner";
    }

    @Override
    public AdLoadLooper createLoader(Handler handler) {
        BannerLoader loader = new BannerLoader(this, handler);
        if (autoRefreshInterval > 0) {
            loader.refreshTime = autoRefreshInterval * 1000;
            loader.refreshRemainingTime = loader.refreshTime;
        }
        return loader;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public boolean isOnlyLoad() {
        return onlyLoad;
    }

    /**
     * True until a banner has been received.
     */
    public boolean firstRequest() {
        return adBannerInfo == null;
    }

    public void setAdBannerInfo(ADSuyiBannerAdInfo adBannerInfo) {
        this.adBannerInfo = adBannerInfo;
    }

    public void setAutoRefreshInterval(long autoRefreshInterval) {
        this.autoRefreshInterval = autoRefreshInterval;
    }

    public void refreshAd(String posId) {
        loadAd(posId);
    }
}
