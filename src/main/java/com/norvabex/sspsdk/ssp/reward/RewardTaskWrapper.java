package com.norvabex.sspsdk.ssp.reward;

class RewardTaskWrapper implements RedPacketRainView.RedPacketRainListener {
    public final GoldRewardView task;

    /**
     * Only keeps the GoldRewardView it was built with; the reference is final.
     */
    public RewardTaskWrapper(GoldRewardView task) {
        this.task = task;
    }
}
