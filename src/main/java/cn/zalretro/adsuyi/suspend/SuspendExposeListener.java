/*
 * Called by the expose checker when the presenter's container becomes visible. It marks the
 * presenter exposed and retries the refresh countdown, which still obeys the pause and scheduling
 * guards.
 */
package cn.zalretro.adsuyi.suspend;

import cn.zalretro.adsuyi.ad.expose.ADSuyiExposeListener;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

class SuspendExposeListener implements ADSuyiExposeListener {

    public final SuspendAdPresenter owner;

    public SuspendExposeListener(SuspendAdPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onExpose() {
        ADSuyiLogUtil.d("SuspendAd checker expose");
        owner.exposed = true;
        owner.startRefreshTimer();
    }

}
