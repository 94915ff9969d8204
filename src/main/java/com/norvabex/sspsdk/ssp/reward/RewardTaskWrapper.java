/*
 * Holds the GoldRewardView it was given while acting as a RedPacketRainView.RedPacketRainListener.
 */
package com.norvabex.sspsdk.ssp.reward;

class RewardTaskWrapper implements RedPacketRainView.RedPacketRainListener {
    public final GoldRewardView goldRewardView;

    public RewardTaskWrapper(GoldRewardView goldRewardView) {
        this.goldRewardView = goldRewardView;
    }
}
