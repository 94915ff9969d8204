package com.norvabex.sspsdk.ssp.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Small property animations and gradient backgrounds of the reward views.
 */
public class AnimUtils {

    public static ObjectAnimator animate(View view, String property, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(duration);
        animator.start();
        return animator;
    }

    public static GradientDrawable createGradientDrawable(GradientConfig config) {
        int degrees = config.angle != 0 ? config.angle : config.cornerGravity;
        GradientDrawable.Orientation orientation;
        switch (((degrees % 360) + 360) % 360) {
            case 90:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 180:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 270:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            default:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        }
        return new GradientDrawable(orientation, config.colors);
    }

    /**
     * Grows the view to (scaleX, scaleY) while its alpha goes from fromAlpha to toAlpha, repeating.
     */
    public static AnimatorSet createRippleAnimator(View view, float scaleX, float scaleY,
                                                   float fromAlpha, float toAlpha, long duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(repeat(ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scaleX),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scaleY),
                PropertyValuesHolder.ofFloat(View.ALPHA, fromAlpha, toAlpha)), duration, ValueAnimator.RESTART));
        return set;
    }

    /**
     * Scales the view to (scaleX, scaleY) and back, repeating.
     */
    public static Animator createScaleAnimator(View view, float scaleX, float scaleY, long duration) {
        return repeat(ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scaleX),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scaleY)), duration, ValueAnimator.REVERSE);
    }

    public static Animator pulse(View view, float scaleX, float scaleY, long duration) {
        return createScaleAnimator(view, scaleX, scaleY, duration);
    }

    public static Animator scaleAndFade(View view, float scaleX, float scaleY,
                                        float fromAlpha, float toAlpha, long duration) {
        return createRippleAnimator(view, scaleX, scaleY, fromAlpha, toAlpha, duration);
    }

    /**
     * Rotates the view between -degrees and degrees around from, repeating.
     */
    public static Animator shake(View view, long duration, float from, float degrees) {
        return repeat(ObjectAnimator.ofFloat(view, View.ROTATION, from, degrees, from, -degrees, from),
                duration, ValueAnimator.RESTART);
    }

    private static ObjectAnimator repeat(ObjectAnimator animator, long duration, int mode) {
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(mode);
        return animator;
    }
}
