package com.norvabex.sspsdk.ssp.reward;

/**
 * Card callback bound to a {@link RewardAdView}.
 */
class RewardPresenterListener implements BaseRewardCardView.CardListener {

    public final RewardAdView presenter;

    public RewardPresenterListener(RewardAdView rewardAdView) {
        this.presenter = rewardAdView;
    }
}
