/*
 * When the animation it listens to ends, starts an endless pulse on the given view. If the owner
 * has a positive countdown, it also installs a new timer on the owner that rewrites the subtitle
 * on each tick and destroys the owner when it finishes. All countdown state lives in
 * InteractiveRewardView2 and is reached through its static accessors.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.norvabex.sspsdk.core.action.CountdownTimer;

/**
 * 脉冲动画监听器.
 */
class PulseCountdownListener extends AnimatorListenerAdapter {
    public final InteractiveRewardView2 owner;
    public final View view;

    public PulseCountdownListener(InteractiveRewardView2 iv, View view) {
        this.owner = iv;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Each axis goes 1 to 1.2 and back to 1 over 1000 ms and repeats forever. Playing both in
        // one AnimatorSet keeps X and Y scaling in step.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.2f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.2f, 1f);

        scaleXAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnim.setDuration(1000);
        scaleYAnim.setDuration(1000);

        AnimatorSet pulseAnim = new AnimatorSet();
        pulseAnim.playTogether(scaleXAnim, scaleYAnim);
        pulseAnim.start();

        // 重新开始倒计时.
        if (InteractiveRewardView2.getCountdownSeconds(owner) > 0) {
            // Seconds are widened to long before multiplying by 1000, so for example 5 becomes
            // 5000 ms.
            InteractiveRewardView2.setTimer(owner, new CountdownTimer(
                    (long) InteractiveRewardView2.getCountdownSeconds(owner) * 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 计算剩余时间.
                    long remainingSeconds = millisUntilFinished / 1000;
                    // Integer division floors the value, so 4999 ms left shows as 4. The text is
                    // the owner's subtitle format with its "%dcd" token replaced by that number
                    // followed by "s后".
                    InteractiveRewardView2.getSubTitleView(owner).setText(
                            InteractiveRewardView2.getSubTitleFormat(owner).replace("%dcd", remainingSeconds + "s后"));
                }

                @Override
                public void onFinish() {
                    // destroy the view.
                    owner.destroy();
                }
            });

            // The timer is read back from the owner and resumed while holding the timer's own
            // monitor.
            CountdownTimer timer = InteractiveRewardView2.getTimer(owner);
            synchronized (timer) {
                timer.resume();
            }
        }
    }
}
