package com.norvabex.sspsdk.ssp.reward;

/**
 * Card callback bound to a {@link RewardAdView}.
 */
class RewardPresenterListener implements RewardCardView2.CardListener {

    public final RewardAdView presenter;

    public RewardPresenterListener(RewardAdView rewardAdView) {
        this.presenter = rewardAdView;
    }
}
