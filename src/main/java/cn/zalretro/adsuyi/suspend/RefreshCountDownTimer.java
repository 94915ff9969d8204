/*
 * Counts down to an ad refresh for a SuspendAdPresenter. Each tick writes the time left back into
 * the presenter, so a later timer can resume from it. When time runs out, it asks the ad to
 * refresh its position id.
 */
package cn.zalretro.adsuyi.suspend;

import android.os.CountDownTimer;

import cn.zalretro.adsuyi.ad.ADSuyiSuspendAd;

class RefreshCountDownTimer extends CountDownTimer {

    public final SuspendAdPresenter owner;

    public RefreshCountDownTimer(SuspendAdPresenter owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.remainingTime = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        if (owner.getAd() != null) {
            ADSuyiSuspendAd spad = owner.getAd();
            spad.refreshAd(owner.getPosId());
        }
    }

}
