/*
 * Android CountDownTimer that writes the countdown into its owner's remainingSeconds and reports
 * each value through onCountdown.
 */
package com.calrizo.ad.interstitial.base;

import android.os.CountDownTimer;

class CountdownTimerImpl extends CountDownTimer {
    public final CountdownInterstitialAdBase owner;

    public CountdownTimerImpl(CountdownInterstitialAdBase owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // Forces the count to 0, so the last value reported is always zero.
        owner.remainingSeconds = 0;
        owner.onCountdown(owner.remainingSeconds);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Each tick lowers the count by one regardless of millisUntilFinished.
        owner.onCountdown(--owner.remainingSeconds);
    }
}
