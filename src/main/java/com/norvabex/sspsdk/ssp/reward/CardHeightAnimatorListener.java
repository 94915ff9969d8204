/*
 * Applies each frame of a float ValueAnimator as the card's layout height, cut to whole pixels;
 * WebRewardCard uses it to grow the card to full height on event 8.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

class CardHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final WebRewardCard card;

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator value) {
        ViewGroup.LayoutParams params = this.card.getLayoutParams();
        params.height = (int) ((Float) value.getAnimatedValue()).floatValue();
        this.card.setLayoutParams(params);
    }

    public CardHeightAnimatorListener(WebRewardCard card) {
        this.card = card;
    }
}
