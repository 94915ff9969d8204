package com.norvabex.sspsdk.ssp.reward;

import com.norvabex.sspsdk.core.launch.BaseCountdownTimer;
import com.norvabex.sspsdk.tracking.AdInfo;

class CountdownTimer extends BaseCountdownTimer {
    public final RewardAdView task;

    @Override
    public void onFinish() {
        // Completion is reported when the countdown ends, not from playback.
        this.task.interactiveVideoListener.onVideoComplete(this.task.adItem);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AdInfo adItem = this.task.adItem;
        // Elapsed time is the ad duration minus the time left. For a 15000 ms ad with 5000 ms
        // left, progress is 10000.
        this.task.interactiveVideoListener.onVideoProgress(adItem, adItem.getDuration(), this.task.adItem.getDuration() - millisUntilFinished);
    }

    public CountdownTimer(RewardAdView task, long millisInFuture) {
        super(millisInFuture);
        this.task = task;
    }
}
