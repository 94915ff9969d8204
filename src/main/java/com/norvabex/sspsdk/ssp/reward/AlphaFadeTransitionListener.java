/*
 * Fades the reward card in as soon as a transition starts, animating its alpha from fully
 * transparent to opaque over 500 ms. The card is read from the RewardAdView given at construction,
 * so that view's card must be set before the transition begins.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.animation.ObjectAnimator;
import android.transition.Transition;

import com.norvabex.sspsdk.ssp.utils.TransitionListenerAdapter;

/**
 * Visibility Transition Listener, used for scenarios like the reward interaction card view.
 */
class AlphaFadeTransitionListener extends TransitionListenerAdapter {

    public final RewardAdView presenter;

    public AlphaFadeTransitionListener(RewardAdView rewardAdView) {
        this.presenter = rewardAdView;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        // 渐变显露出卡片
        BaseRewardCardView target = presenter.card;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(
            target, "alpha", 0.0f, 1.0f
        );
        animator1.setDuration(500);
        animator1.setTarget(target);
        animator1.start();
    }
}
