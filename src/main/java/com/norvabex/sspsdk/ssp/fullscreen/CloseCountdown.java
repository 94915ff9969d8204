package com.norvabex.sspsdk.ssp.fullscreen;

import com.norvabex.sspsdk.core.action.CountdownTimer;

/**
 * The full-screen ad's stay on screen: tells the ad's listener when the time is over.
 */
class CloseCountdown extends CountdownTimer {
    private final FullScreenAdView host;

    CloseCountdown(FullScreenAdView host, long millisInFuture) {
        super(millisInFuture);
        this.host = host;
    }

    @Override
    public void onFinish() {
        host.listener.onTimeOver();
    }
}
