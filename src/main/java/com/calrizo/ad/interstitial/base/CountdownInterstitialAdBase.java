/*
 * Drives a seconds countdown for an interstitial presenter and reports each value through the
 * abstract onCountdown. setDuration sets the total, and startCountdown builds a timer without
 * starting it. startTimer and stopTimer start and cancel that timer under a running flag, and
 * resumeCountdown rebuilds it from the seconds left. release stops the timer and drops it.
 */
package com.calrizo.ad.interstitial.base;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import com.calrizo.ad.InterstitialAd;
import com.calrizo.ad.bean.InterstitialAdInfo;

public abstract class CountdownInterstitialAdBase extends InterstitialAdBase {

    private CountDownTimer countDownTimer;
    /**
     * Lowered by the timer on each tick, so it holds the seconds left after a pause.
     */
    public int remainingSeconds;
    private int totalSeconds;
    private int tickInterval = 1000;

    private boolean running;

    /**
     * Reports the full duration at once, then builds a timer for remainingSeconds; for example, 5
     * seconds becomes 5000 ms with 1000 ms ticks.
     */
    private void resetTimer() {
        if (!isCountdownEnabled()) {
            return;
        }
        onCountdown(totalSeconds);
        countDownTimer = new CountdownTimerImpl(this, remainingSeconds * 1000, tickInterval);
    }

    public abstract void onCountdown(int remainingSeconds);

    public void setDuration(int seconds) {
        this.totalSeconds = seconds;
        remainingSeconds = seconds;
    }

    @Override
    public void release() {
        super.release();
        stopTimer();
        countDownTimer = null;
    }

    public void startCountdown() {
        resetTimer();
    }

    public boolean isCountdownEnabled() {
        return totalSeconds > 0;
    }

    /**
     * A cancelled CountDownTimer restarts from its full length, so a paused timer is replaced by a
     * new one for the remaining seconds. After release the timer is null, so nothing is rebuilt
     * and startTimer does nothing.
     */
    public void resumeCountdown() {
        if (!running && countDownTimer != null) {
            countDownTimer = new CountdownTimerImpl(this, remainingSeconds * 1000, tickInterval);
        }
        startTimer();
    }

    public void startTimer() {
        if (running) {
            return;
        }
        if (!isCountdownEnabled()) {
            return;
        }
        if (countDownTimer != null) {
            running = true;
            countDownTimer.start();
        }
    }

    public void stopTimer() {
        if (!running) {
            return;
        }
        if (countDownTimer != null) {
            running = false;
            countDownTimer.cancel();
        }
    }

    public CountdownInterstitialAdBase(@NonNull InterstitialAd ad, @NonNull InterstitialAdInfo adInfo) {
        super(ad, adInfo);
    }

}
