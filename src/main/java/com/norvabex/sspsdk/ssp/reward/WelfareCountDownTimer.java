/*
 * Counts down a RewardWelfareBanner. Each tick rewrites the %dcd placeholder in its title with the
 * whole seconds left, and finishing destroys the banner.
 */
package com.norvabex.sspsdk.ssp.reward;

import com.norvabex.sspsdk.core.action.CountdownTimer;

class WelfareCountDownTimer extends CountdownTimer {

    public final RewardWelfareBanner welfareBanner;

    public WelfareCountDownTimer(
            RewardWelfareBanner welfareBanner, long time) {
        super(time);
        this.welfareBanner = welfareBanner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated, so 4500 ms left shows 4s后.
        welfareBanner.getWelfareView().setText(welfareBanner.getTitle().replace("%dcd", millisUntilFinished / 1000 + "s后"));
    }

    @Override
    public void onFinish() {
        welfareBanner.destroy();
    }
}
