/*
 * Drives a floating ad that refreshes itself on a countdown. An expose callback starts a timer of
 * remainingTime milliseconds. A click pauses the timer and starts an expose checker on the
 * container, and that checker's callback marks the ad exposed and restarts the timer.
 * remainingTime carries the time left from one timer instance to the next, and resetRefreshTimer
 * restores the full interval when a new ad arrives or a later load fails. A failed first load
 * empties the container and releases everything, while a failed refresh only starts a new
 * countdown.
 */
package cn.zalretro.adsuyi.suspend;

import android.os.CountDownTimer;
import android.os.Handler;

import cn.zalretro.adsuyi.ad.ADSuyiSuspendAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPosId;
import cn.zalretro.adsuyi.ad.data.ADSuyiSuspendAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.expose.ADSuyiExposeChecker;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSuspendAdListener;
import cn.zalretro.adsuyi.loader.AdStateHolder;
import cn.zalretro.adsuyi.loader.SingleAdLoader;
import cn.zalretro.adsuyi.report.AdEventReporter;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

public class SuspendAdPresenter extends SingleAdLoader<AdStateHolder, ADSuyiAdInfo, ADSuyiSuspendAdListener, ADSuyiSuspendAd> implements ADSuyiSuspendAdListener {

    public boolean autoRefresh;
    /**
     * True once a countdown has been started; startRefreshTimer refuses to start another until
     * resetRefreshTimer or onPaused clears it.
     */
    public boolean refreshScheduled;

    public long refreshInterval;
    public long tickInterval;
    /**
     * Milliseconds left in the current countdown, so a restart resumes instead of starting over;
     * e.g. interval 30000, paused after 12 s, leaves about 18000.
     */
    public long remainingTime;

    public boolean paused;
    /**
     * False while the container is judged covered; only the expose checker's callback sets it back
     * to true.
     */
    public boolean exposed;
    public CountDownTimer refreshTimer;

    public ADSuyiExposeChecker exposeChecker;

    public SuspendAdPresenter(ADSuyiSuspendAd ad, Handler handler) {
        super(ad, handler);
        this.autoRefresh = true;
        // Zero disables the timer until updateRefreshInterval finds a positive interval for the
        // slot.
        this.refreshInterval = 0L;
        this.tickInterval = 1000L;
        this.remainingTime = 0L;

        this.paused = false;
        this.exposed = true;
    }

    @Override
    public AdStateHolder createAdState() {
        return new AdStateHolder();
    }

    @Override
    public boolean needsRenderCheck() {
        return false;
    }

    /**
     * 悬浮广告是否是第一次请求
     *
     * @return 是否是第一次请求
     */
    @Override
    public boolean isFirstRequest() {
        ADSuyiSuspendAd ad = getAd();
        // With no ad attached, the request is treated as the first one.
        if (ad != null) return ad.firstRequest();
        else return true;
    }

    @Override
    public void onClose() {
        AdEventReporter.report("close", getPosId(), 1, getRequestId(), getCurrentPlatformPosId(), getAdType());
    }

    @Override
    public void onPosIdLoaded(ADSuyiPosId adInfo, int requestSize) {
        super.onPosIdLoaded(adInfo, requestSize);

        updateRefreshInterval(adInfo);
    }

    /**
     * 广告被点击，则暂停自动刷新并开始曝光检测
     *
     * @param adInfo 被点击的广告
     */
    @Override
    public void onAdClick(ADSuyiAdInfo adInfo) {
        super.onAdClick(adInfo);

        ADSuyiLogUtil.d("SuspendAd onAdClick");

        onPaused();
    }

    @Override
    public void onAdExpose(ADSuyiAdInfo adInfo) {
        super.onAdExpose(adInfo);

        // Expose trigger
        startRefreshTimer();
    }

    @Override
    public void onAdReceive(ADSuyiAdInfo adInfo) {
        resetRefreshTimer();

        // When a fresh state is needed, the map is cut down to a single new holder for this ad and
        // the delivered flag is cleared before super handles the ad.
        if (shouldResetState(adInfo.hashCode())) {
            getAdStateMap().clear();
            getAdStateMap().put(adInfo.hashCode(), new AdStateHolder());
            setAdDelivered(false);
        }

        super.onAdReceive(adInfo);

        // 该回调需要更新container视图
        if (adInfo instanceof ADSuyiSuspendAdInfo) {
            ADSuyiSuspendAdInfo spAdInfo = (ADSuyiSuspendAdInfo) adInfo;
            spAdInfo.showSuspend(getAd().getContainer());
        }
    }

    @Override
    public void onLoadFailed() {
        ADSuyiSuspendAd ad = getAd();

        if (ad != null) {
            if (ad.firstRequest()) {
                // The container is emptied only if the ad is not released; release() then tears
                // everything down.
                if (!ADSuyiAdUtil.isReleased(ad) && ad.getContainer() != null) ad.getContainer().removeAllViews();
                release();
            } else {
                // Reset first clears refreshScheduled and restores the full interval, so the start
                // call is not blocked and a failed refresh waits a whole interval.
                resetRefreshTimer();
                startRefreshTimer();
            }
        }
    }

    public void onResumed() {
        ADSuyiLogUtil.d("SuspendAd onResumed");
        paused = false;
        startRefreshTimer();
    }

    public void onPaused() {
        ADSuyiLogUtil.d("SuspendAd onPaused");
        // Clearing exposed before starting the checker keeps the timer stopped, even after
        // onResumed, until the checker reports the container visible.
        exposed = false;
        paused = true;
        refreshScheduled = false;
        cancelRefreshTimer();
        startExposeCheck();
    }

    @Override
    public void release() {
        ADSuyiSuspendAd ad = getAd();
        if (ad != null && ad.getContainer() != null) {
            // The container is detached before the timer and checker stop, so no refresh can
            // render into it afterwards.
            ADSuyiViewUtil.removeSelfFromParent(ad.getContainer());
            ad.getContainer().removeAllViews();
        }
        cancelRefreshTimer();
        releaseExposeChecker();
        super.release();
    }

    @Override
    public void onAdFailed(ADSuyiError error) {
        super.onAdFailed(error);
    }

    public final void startExposeCheck() {
        releaseExposeChecker();
        // Without an ad or container no checker runs, so exposed stays false and the timer cannot
        // restart.
        if (null == getAd()) return;
        if (getAd().getContainer() == null) return;
        ADSuyiLogUtil.d("SuspendAd start expose checker");
        exposeChecker = new ADSuyiExposeChecker(true, true, new SuspendExposeListener(this));
        exposeChecker.setShowLog(false);
        exposeChecker.startExposeCheck(getAd().getContainer());
        getAd().getContainer().setMinimumHeight(50);
    }

    public final void releaseExposeChecker() {
        if (null != exposeChecker) {
            exposeChecker.releaseExposeCheck();
            exposeChecker = null;
        }
    }

    public final void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * 更新广告刷新时间
     */
    public final void updateRefreshInterval(ADSuyiPosId adInfo) {
        if (getAd() != null) {
            if (getAd().getAutoRefreshInterval() > 0L) {
                // The configured value is in seconds: 30 becomes 30000 ms, and the countdown
                // restarts from that full value; a non-positive value keeps the previous interval.
                refreshInterval = getAd().getAutoRefreshInterval() * 1000L;
                remainingTime = refreshInterval;
            }
        }
    }

    /**
     * Used on a new ad or failed refresh so the next countdown runs the whole interval.
     */
    public final void resetRefreshTimer() {
        refreshScheduled = false;
        remainingTime = refreshInterval;
    }

    /**
     * 未触发刷新则开始计时，倒计时结束时触发刷新
     */
    public final void startRefreshTimer() {
        // Each guard must pass: auto refresh is on, not paused by a click, container visible, and
        // no countdown already scheduled.
        if (refreshInterval <= 0L) return;
        if (paused) return;             // Paused
        if (!exposed) return;           // Covered
        if (refreshScheduled) return;   // Already start

        refreshScheduled = true;
        // Any leftover timer is cancelled so two countdowns never call refreshAd.
        cancelRefreshTimer();

        // Starts from remainingTime, not refreshInterval, to resume a paused countdown.
        refreshTimer = new RefreshCountDownTimer(this, remainingTime, tickInterval);
        refreshTimer.start();
    }
}
