/*
 * Presents a suspend ad and, once a load has failed, runs a countdown that closes the ad when it
 * expires. onAdFailed enables the countdown unless the error code is -2016. pause and resume stop
 * and restart it from the time saved by CountdownTask ticks. After close or destroy, the countdown
 * no longer runs. On failure while loading from cache, the remaining cached ads are tried in turn
 * before the failure is passed on.
 */
package com.calrizo.suspend;

import android.os.CountDownTimer;
import android.os.Handler;

import com.calrizo.ad.SuspendAd;
import com.calrizo.ad.bean.SuspendAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.SuspendAdListener;
import com.calrizo.biz.utils.AdCheckUtils;
import com.calrizo.biz.utils.LogUtils;
import com.calrizo.core.base.AdParams;
import com.calrizo.core.base.AdPresenter;
import com.calrizo.core.report.AdEventReporter;

public class SuspendAdPresenter extends AdPresenter<AdParams, SuspendAdInfo, SuspendAdListener, SuspendAd> implements SuspendAdListener {
    /**
     * Countdown length in milliseconds, the unit CountDownTimer takes; each tick is interval (1000
     * ms) apart.
     */
    private long duration;
    private long remainingTime;
    private long interval = 1000;
    /**
     * The first onRequest is not reported; every later one is.
     */
    private boolean firstRequest = true;
    private boolean paused;
    private boolean canCountDown;
    private boolean closed;
    private CountDownTimer countDownTimer;
    /**
     * True while a timer runs, so startCountdown cannot start a second one; pause and
     * resetCountdown clear it.
     */
    private boolean timerStarted;

    public SuspendAdPresenter(SuspendAd baseAd, Handler handler, long duration) {
        super(baseAd, handler);
        remainingTime = this.duration;
        paused = false;
        canCountDown = false;
        closed = false;
        this.duration = duration;
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void resetCountdown() {
        timerStarted = false;
        remainingTime = duration;
    }

    /**
     * Starts a timer from remainingTime only when the countdown is enabled, not closed, not
     * paused, has a positive duration and is not already running. For example, with duration 30000
     * and a pause after a tick left 12000, resume builds CountdownTask(12000, 1000).
     */
    private void startCountdown() {
        if (!canCountDown || closed || duration <= 0 || paused || timerStarted) {
            return;
        }
        timerStarted = true;
        // Cancelling first keeps an earlier timer from running alongside the new one.
        cancelTimer();
        countDownTimer = new CountdownTask(remainingTime, interval);
        countDownTimer.start();
    }

    @Override
    public AdParams createAdParams() {
        return new AdParams();
    }

    @Override
    public void onAdExpose(SuspendAdInfo suspendAdInfo) {
        super.onAdExpose(suspendAdInfo);
        if (suspendAdInfo != null) {
            suspendAdInfo.deleteAdCatch();
        }
    }

    @Override
    public void onAdReceive(SuspendAdInfo suspendAdInfo) {
        // A fresh ad has arrived, so the remaining cached candidates are discarded and cache mode
        // ends before the base class handles the ad.
        if (isCacheLoad()) {
            getCachedAds().clear();
            setCacheLoad(false);
        }
        super.onAdReceive(suspendAdInfo);
        suspendAdInfo.sendWin();
    }

    @Override
    public void onAdFailed(CalrizoError error) {
        // While loading from cache with no result yet and cached ads left, the next cached ad is
        // tried instead of reporting the failure.
        if (isCacheLoad() && !hasResult() && !AdCheckUtils.isEmpty(cacheAds)) {
            loadNextCache(error);
        } else {
            super.onAdFailed(error);
        }
        // Any failure other than code -2016, including a null error, enables the countdown and
        // restarts it from the full duration.
        if (error == null || error.getCode() != -2016) {
            canCountDown = true;
            resetCountdown();
            startCountdown();
        }
    }

    @Override
    public void onClose() {
        // From here on, pause, resume and startCountdown return early.
        closed = true;
        AdEventReporter.report(getPosId(), getRequestId(), "close", 1, getReportExtra());
    }

    @Override
    public void onDestroy() {
        SuspendAd currentAd = getAd();
        if (currentAd != null && currentAd.getContainer() != null) {
            currentAd.getContainer().removeAllViews();
        }
        // Cancelling here stops a pending onFinish from calling close after destroy.
        cancelTimer();
        super.onDestroy();
    }

    @Override
    public void onRequest() {
        if (firstRequest) {
            firstRequest = false;
        } else {
            AdEventReporter.report(getPosId(), getRequestId(), "request", 1, getReportExtra());
        }
    }

    public void pause() {
        if (!canCountDown || closed) {
            return;
        }
        LogUtils.log("SuspendAd onPaused");
        paused = true;
        // Clearing timerStarted lets resume start a fresh timer from the last saved remainingTime.
        timerStarted = false;
        cancelTimer();
    }

    public void resume() {
        if (!canCountDown || closed) {
            return;
        }
        LogUtils.log("SuspendAd onResumed");
        paused = false;
        startCountdown();
    }

    class CountdownTask extends CountDownTimer {
        CountdownTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the countdown ends, pause and resume no longer act.
            canCountDown = false;
            if (getAd() != null) {
                getAd().close();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remember the remaining time so a resumed countdown continues from here
            remainingTime = millisUntilFinished;
        }
    }
}
