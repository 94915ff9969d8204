/*
 * Forwards a CountdownTimer's ticks and finish to the RewardAdView's interactive video listener as
 * progress and completion calls.
 */
package com.norvabex.sspsdk.ssp.reward;

import com.norvabex.sspsdk.core.action.CountdownTimer;
import com.norvabex.sspsdk.tracking.AdInfo;

class ImageCountDownTimer extends CountdownTimer {
    public final RewardAdView task;

    @Override
    public void onFinish() {
        this.task.interactiveVideoListener.onVideoComplete(this.task.adItem);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AdInfo adItem = this.task.adItem;
        // Elapsed time is the duration minus the time left, so a duration of 15000 with 5000 left
        // reports 10000.
        this.task.interactiveVideoListener.onVideoProgress(adItem, adItem.getDuration(), adItem.getDuration() - millisUntilFinished);
    }

    public ImageCountDownTimer(RewardAdView task, long millisInFuture) {
        super(millisInFuture);
        this.task = task;
    }
}
