/*
 * Turns a CountdownTimer into reward progress. Each tick converts the time left into a 0–100
 * percentage for the RewardAdView, and finishing forces 100 and reports a skip through the view's
 * reward callback.
 */
package com.norvabex.sspsdk.ssp.reward;

import com.norvabex.sspsdk.core.action.CountdownTimer;

/**
 * Countdown Timer used in Reward Video.
 */
class ComplRewardCountDownTimer extends CountdownTimer {

    public final long intervalMs;
    public final RewardAdView presenter;

    public ComplRewardCountDownTimer(RewardAdView rewardAdView,
                                final long durationMs, final long intervalMs) {
        super(durationMs);
        this.presenter = rewardAdView;
        this.intervalMs = intervalMs;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // Integer truncation together with the -10 lowers exact multiples by one. With 5000 ms
        // left and intervalMs 10000, (500000-10)/10000 truncates to 49, giving 51 rather than 50.
        int progress = 100 - (int) ((millisUntilFinished * 100 - 10) / intervalMs);
        RewardAdView.setProgress3(this.presenter, false, progress);
    }

    @Override
    public void onFinish() {
        RewardAdView.setProgress3(presenter, false, 100);
        RewardAdView.getRewardCallback(presenter).onAdSkip();
    }
}
