/*
 * Drives a single banner ad: it stores received ad info on the banner, shows it in the banner's
 * container unless the ad is load-only, and after each exposure counts down to an automatic
 * refresh. The interval comes from the position config in onPosIdLoaded and is held in
 * refreshTime. refreshRemainingTime carries what is left across pauses, because RefreshTimer
 * writes it back on every tick. onPause cancels the countdown and onResume restarts it from that
 * remainder, while timerStarted blocks a second countdown until resetRefreshTime clears it. When
 * the countdown ends the banner requests a new ad.
 */
package cn.zalretro.adsuyi.suspend;

import android.os.CountDownTimer;
import android.os.Handler;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiBannerAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPosId;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.loader.AdStateHolder;
import cn.zalretro.adsuyi.loader.SingleAdLoader;
import cn.zalretro.adsuyi.report.AdEventReporter;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

/**
 * Banner广告的代理管理者
 */
public class BannerLoader extends SingleAdLoader<AdStateHolder, ADSuyiAdInfo,
        ADSuyiBannerAdListener, ADSuyiBannerAd> implements ADSuyiBannerAdListener{
    /**
     * 用户是否有按照预期设置刷新间隔
     */
    public boolean isUserSetRefreshTime = true;
    /**
     * 用户设置的刷新间隔，单位毫秒
     */
    public long refreshTime = 0;
    /**
     * 刷新计时器的间隔
     */
    public long refreshTickInterval = 1000;
    /**
     * 该广告的剩余刷新时间，单位毫秒
     */
    public long refreshRemainingTime = 0;
    /**
     * 是否已经暂停该广告
     */
    public boolean isBannerPaused = false;
    /**
     * 计时器是否已经开启
     */
    public boolean timerStarted;
    /**
     * 广告刷新计时器
     */
    public CountDownTimer timer;

    public BannerLoader(ADSuyiBannerAd ad, Handler handler) {
        super(ad, handler);
    }

    @Override
    public AdStateHolder createAdState() {
        return new AdStateHolder();
    }

    @Override
    public void onAdReceive(ADSuyiAdInfo info) {
        // Rewinds the countdown first, so the exposure of this new ad starts a full interval, and
        // clears timerStarted so that exposure can start a fresh timer.
        resetRefreshTime();
        // State is keyed by the info's hashCode; on a reset the map ends up holding only this ad's
        // fresh holder, and the delivered flag goes back to false.
        if (shouldResetState(info.hashCode())) {
            // 清空之前的缓存，避免出现重复缓存
            getAdStateMap().clear();
            getAdStateMap().put(info.hashCode(), new AdStateHolder());
            setAdDelivered(false);
        }
        boolean isBannerInfo = info instanceof ADSuyiBannerAdInfo;
        if (isBannerInfo) {
            getAd().setAdBannerInfo((ADSuyiBannerAdInfo) info);
        }
        // The banner info is attached before the base class handles receipt, and display happens
        // only after it.
        super.onAdReceive(info);
        if (!getAd().isOnlyLoad() && isBannerInfo) {
            // 仅请求就只缓存，不做展示
            ((ADSuyiBannerAdInfo) info).showBanner(getAd().getContainer());
        }
    }

    @Override
    public void onAdFailed(ADSuyiError adSuyiError) {
        super.onAdFailed(adSuyiError);
    }

    @Override
    public void onAdExpose(ADSuyiAdInfo info) {
        super.onAdExpose(info);
        // The countdown starts on exposure rather than on receipt, so time before the banner is
        // seen does not count; further exposures are ignored while timerStarted is true.
        startRefreshTimer();
    }

    @Override
    public void onClose() {
        // Reports a single close event with the request and platform identifiers; no listener
        // callback is made here.
        AdEventReporter.report("close", getPosId(), 1, getRequestId(),
                getCurrentPlatformPosId(), getAdType());
    }

    @Override
    public boolean needsRenderCheck() {
        return false;
    }

    @Override
    public boolean isFirstRequest() {
        // Counts as a first request when no ad is attached.
        boolean isFirstRequest = true;
        if (getAd() != null) {
            isFirstRequest = getAd().firstRequest();
        }
        return isFirstRequest;
    }

    @Override
    public void release() {
        ADSuyiBannerAd banner = getAd();
        // The container is detached from its parent and emptied, and the timer is cancelled before
        // the base release, so its onFinish cannot request a refresh afterwards.
        if (banner != null && banner.getContainer() != null) {
            ADSuyiViewUtil.removeSelfFromParent(banner.getContainer());
            banner.getContainer().removeAllViews();
        }

        // 关闭刷新计时器
        stopRefreshTimer();
        super.release();
    }

    @Override
    public void onPosIdLoaded(ADSuyiPosId posId, int reason) {
        super.onPosIdLoaded(posId, reason);
        // Runs after the base class has handled the position; refreshTime changes only when the
        // position enables compelled refresh, otherwise it keeps its value, which starts at 0 and
        // means no auto refresh.
        setRefreshTime(posId);
    }

    /**
     * 首次请求时清空容器并释放，否则重新开始刷新计时
     */
    @Override
    public void onLoadFailed() {
        if (getAd() != null) {
            // On later requests the banner already shown stays in place and the countdown restarts
            // from the full interval, so a failed refresh is tried again one interval later.
            if (getAd().firstRequest()) {
                if (!ADSuyiAdUtil.isReleased(getAd()) && getAd().getContainer() != null) {
                    getAd().getContainer().removeAllViews();
                }
                release();
            } else {
                resetRefreshTime();
                startRefreshTimer();
            }
        }
    }

    /**
     * 重置剩余刷新时间
     */
    public final void resetRefreshTime() {
        timerStarted = false;
        refreshRemainingTime = refreshTime;
    }

    /**
     * 设置Banner刷新时间
     */
    public final void setRefreshTime(ADSuyiPosId posId) {
        if (posId != null) {
            if (posId.getCompelRefresh() == 1) {
                // 如果开启用户强制刷新，以用户设置的刷新时间为准
                refreshTime = posId.getCompelRefreshTime() * 1000;
                refreshRemainingTime = refreshTime;
            }
        }
    }

    public void onPause() {
        ADSuyiLogUtil.d("BannerAd onPaused");
        // timerStarted is cleared so onResume can create a new timer; refreshRemainingTime keeps
        // the last value written by a tick.
        isBannerPaused = true;
        timerStarted = false;
        stopRefreshTimer();
    }

    public void onResume() {
        // Example: with refreshTime 30000 and a pause when 12000 ms remained, resume starts a
        // 12000 ms timer.
        checkResume();
        ADSuyiLogUtil.d("BannerAd onResumed");
        isBannerPaused = false;
        startRefreshTimer();
    }

    /**
     * 开始计时下次刷新时间
     */
    public final void startRefreshTimer() {
        // 不自动刷新
        if (refreshTime <= 0) {
            return;
        }
        // 广告已经暂停，不计时
        if (isBannerPaused) {
            return;
        }
        // 已经开启了计时器
        if (timerStarted) {
            return;
        }
        // Any leftover timer is cancelled before it is replaced, so at most one RefreshTimer runs
        // for this loader.
        timerStarted = true;
        stopRefreshTimer();
        timer = new RefreshTimer(this, refreshRemainingTime, refreshTickInterval);
        timer.start();
    }

    /**
     * 停止刷新计时器
     */
    public final void stopRefreshTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 设置该Banner的剩余刷新时间
     *
     * @param remainingTime 剩余的刷新时间
     */
    public static long setRemainingTime(BannerLoader loader, long remainingTime) {
        // Called from RefreshTimer.onTick; returns the value it stored.
        loader.refreshRemainingTime = remainingTime;
        return remainingTime;
    }

    /**
     * Banner刷新计时器使用
     */
    public static ADSuyiAd adForCheck(BannerLoader loader) {
        // Both accessors return the same ad; RefreshTimer checks it for null before refreshing.
        return loader.getAd();
    }

    /**
     * Banner刷新计时器使用
     */
    public static ADSuyiAd adForRefresh(BannerLoader loader) {
        return loader.getAd();
    }
}
