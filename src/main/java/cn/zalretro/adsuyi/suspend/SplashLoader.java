package cn.zalretro.adsuyi.suspend;

import android.os.Handler;

import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiSplashAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.callback.ShowListener;
import cn.zalretro.adsuyi.core.model.AdSkipState;
import cn.zalretro.adsuyi.loader.SkipAdLoader;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

/**
 * 开屏广告的代理管理者: shows the received splash in the ad's container at once, or on showSplash
 * for a load-only splash; an expired splash is loaded again and shown when it arrives.
 */
public class SplashLoader extends SkipAdLoader<AdSkipState, ADSuyiAdInfo,
        ADSuyiSplashAdListener, ADSuyiSplashAd> implements ADSuyiSplashAdListener {
    public final ShowListener showListener = new ShowCallback(this);
    public ADSuyiAdInfo receivedInfo;
    public boolean refreshing;
    public boolean showRequested;

    public SplashLoader(ADSuyiSplashAd ad, Handler handler) {
        super(ad, handler);
    }

    @Override
    public AdSkipState createAdState() {
        return new AdSkipState();
    }

    @Override
    public void onAdReceive(ADSuyiAdInfo info) {
        receivedInfo = info;
        super.onAdReceive(info);
        if (!getAd().isOnlyLoad() || refreshing) {
            refreshing = false;
            onShow(this);
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (ADSuyiAdUtil.canCallBack(getAd())) {
            getListener().onADTick(millisUntilFinished);
        }
    }

    @Override
    public void onReward(ADSuyiAdInfo info) {
        if (ADSuyiAdUtil.canCallBack(getAd())) {
            getListener().onReward(info);
        }
    }

    /**
     * Shows the received splash; one that has expired is checked again by update.
     */
    public static void onShow(SplashLoader loader) {
        if (!(loader.receivedInfo instanceof ADSuyiSplashAdInfo)) {
            ADSuyiLogUtil.d("开屏广告尚未获取成功，无法展示");
            return;
        }
        ADSuyiSplashAdInfo info = (ADSuyiSplashAdInfo) loader.receivedInfo;
        if (info.hasExpired()) {
            loader.handler.post(new UpdateRunnable(loader));
            return;
        }
        if (!info.hasShown() && loader.getAd().getContainer() != null) {
            loader.getAd().getContainer().setAdInfo(info);
            info.showSplash(loader.getAd().getContainer());
        }
    }

    /**
     * An expired splash is loaded again.
     */
    public static void update(SplashLoader loader) {
        if (loader.receivedInfo != null && loader.receivedInfo.hasExpired() && !loader.isReleased()) {
            loader.handler.post(new RefreshRunnable(loader));
        }
    }

    public static void refresh(SplashLoader loader) {
        if (!loader.isReleased()) {
            loader.load(loader.getPosId(), 1);
        }
    }

    public static void setRefreshing(SplashLoader loader, boolean refreshing) {
        loader.refreshing = refreshing;
    }
}
