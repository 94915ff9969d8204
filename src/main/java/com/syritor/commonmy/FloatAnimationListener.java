/*
 * Follows one heart's float animation for HeartFloatAnimator. On start it raises the animator's
 * running count, which lengthens the paths built for hearts started later. On end it posts a
 * RemoveViewTask to the main handler and lowers the count.
 */
package com.syritor.commonmy;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class FloatAnimationListener implements Animation.AnimationListener {
    public final HeartFloatAnimator animator;
    public final ViewGroup parent;
    public final View view;

    public FloatAnimationListener(HeartFloatAnimator animator, ViewGroup parent, View view) {
        this.animator = animator;
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        HeartFloatAnimator.getRunningCount(animator).incrementAndGet();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Removal is posted instead of done here, so the view leaves its parent on a later
        // main-loop pass and not inside the animation callback.
        HeartFloatAnimator.getHandler(animator).post(new RemoveViewTask(this));
        HeartFloatAnimator.getRunningCount(animator).decrementAndGet();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
