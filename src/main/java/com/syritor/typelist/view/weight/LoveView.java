/*
 * A RelativeLayout that detects double taps from the times of its touch events, answering them
 * with a floating heart and otherwise reporting a single tap after a delay. onTouchEvent keeps the
 * times of the last two events. If the earlier one lies within 200 ms, it adds a heart ImageView
 * at the touch point, runs a combined scale, rotation, fade and rise animation, removes the view
 * afterwards and calls OnLoveListener. Otherwise a Timer calls OnSingleTapListener with targetView
 * 300 ms later, but only if a double tap has not cleared tapPending in the meantime. The animator
 * helpers each build an ObjectAnimator with the given duration and start delay.
 */
package com.syritor.typelist.view.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syritor.typelist.R;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LoveView extends RelativeLayout {

    public float[] rotationAngles = {-35, -25, 0, 25, 35};
    /**
     * Index 0 holds the older event time and index 1 the newest; each touch event shifts them.
     */
    public long[] touchTimes = new long[2];
    /**
     * Every event sets this flag and a double tap clears it; the pending Timer task reads it to
     * decide whether to report a single tap.
     */
    public boolean tapPending = false;
    public Context context;
    /**
     * This class never assigns targetView, so onTap receives whatever a caller stored here, or
     * null.
     */
    public View targetView;

    public OnSingleTapListener viewListener;
    public OnLoveListener loveListener;

    public LoveView(Context context) {
        this(context, null);

    }

    public final ObjectAnimator alphaAnimator(View target, Float start, Float end, Long duration, Long delay) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", start, end);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.setStartDelay(delay);
        alpha.setDuration(duration);
        return alpha;
    }

    public final ObjectAnimator rotationAnimator(View target, Long duration, Long delay, Float end) {
        // With a single value the animation runs from the current rotation to end, and the
        // duration of 0 used below applies the angle at once.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(target, "rotation", end);
        rotation.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        rotation.setStartDelay(delay);
        rotation.setDuration(duration);
        return rotation;
    }

    public final ObjectAnimator propertyAnimator(View target, String property, Float start, Float end, Long duration, Long delay) {
        ObjectAnimator propertyAnim = ObjectAnimator.ofFloat(target, property, start, end);
        propertyAnim.setInterpolator(new LinearInterpolator());
        propertyAnim.setStartDelay(delay);
        propertyAnim.setDuration(duration);
        return propertyAnim;
    }

    public final ObjectAnimator translationXAnimator(View target, Float start, Float end, Long duration, Long delay) {
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(target, "translationX", start, end);
        translationAnim.setInterpolator(new LinearInterpolator());
        translationAnim.setStartDelay(delay);
        translationAnim.setDuration(duration);
        return translationAnim;
    }

    public final ObjectAnimator translationYAnimator(View target, Float start, Float end, Long duration, Long delay) {
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(target, "translationY", start, end);
        translationAnim.setInterpolator(new LinearInterpolator());
        translationAnim.setStartDelay(delay);
        translationAnim.setDuration(duration);
        return translationAnim;
    }

    public LoveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Shifting drops the oldest time before the newest is written at the end.
        System.arraycopy(touchTimes, 1, touchTimes, 0, touchTimes.length - 1);
        touchTimes[touchTimes.length - 1] = SystemClock.uptimeMillis();
        tapPending = true;

        // For example, a previous event at 1000 ms and a current one at 1150 ms give 1000 ≥ 1150 −
        // 200 = 950, which counts as a double tap.
        if (touchTimes[0] >= SystemClock.uptimeMillis() - 200) {
            tapPending = false;
            // 创建一个 ImageView 添加到 RelativeLayout，并指定大小位置。
            final ImageView heartView = new ImageView(context);
            int width = 300, height = 300;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            // The 300 px heart is centred on the touch horizontally, with its bottom edge at the
            // touch point: a touch at (500, 800) gives margins of 350 and 500.
            lp.leftMargin = (int) (event.getX() - width / 2);
            lp.topMargin = (int) (event.getY() - height);
            heartView.setImageDrawable(getResources().getDrawable(R.mipmap.img));
            heartView.setLayoutParams(lp);
            heartView.bringToFront();
            addView(heartView);

            // Timeline: from 0 to 100 ms the heart scales from 2 to 0.9 and fades in; from 150 to
            // 200 ms it settles to 1; from 400 ms it rises 600 px over 800 ms, fades out over 300
            // ms and grows to 3× over 700 ms.
            AnimatorSet set = new AnimatorSet();
            // nextInt(4) yields indices 0 to 3, which select −35, −25, 0 or 25 degrees.
            int randomIndex = new Random().nextInt(rotationAngles.length - 1);
            // 双击后放大动画+形变动画+旋转动画+透明度动画。
            set.play(propertyAnimator(heartView, "scaleX", 2f, 0.9f, 100l, 0l))
                    .with(propertyAnimator(heartView, "scaleY", 2f, 0.9f, 100l, 0l))
                    .with(rotationAnimator(heartView, 0l, 0l, rotationAngles[randomIndex]))
                    .with(alphaAnimator(heartView, 0f, 1f, 100l, 0l))
                    .with(propertyAnimator(heartView, "scaleX", .9f, 1f, 50l, 150l))
                    .with(propertyAnimator(heartView, "scaleY", .9f, 1f, 50l, 150l))
                    .with(translationYAnimator(heartView, 0f, -600f, 800l, 400l))
                    .with(alphaAnimator(heartView, 1f, 0f, 300l, 400l))
                    .with(propertyAnimator(heartView, "scaleX", 1f, 3f, 700l, 400l))
                    .with(propertyAnimator(heartView, "scaleY", 1f, 3f, 700l, 400l));


            set.start();
            // The listener is added right after start but before any frame runs, so it still
            // receives the end. removeViewInLayout detaches the heart without requesting a layout
            // pass.
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    removeViewInLayout(heartView);
                }
            });

            // The listener fires as soon as the double tap is seen, not when the animation ends.
            if (loveListener != null) {
                loveListener.onLove();
            }
        } else {
            // Each non-double event starts its own Timer, whose thread runs the task and then
            // cancels the Timer. onTap therefore runs off the main thread. The 300 ms wait exceeds
            // the 200 ms window, so a second event in that window clears tapPending first.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (tapPending) {
                        if (viewListener != null) {
                            viewListener.onTap(targetView);
                        }
                    }
                    timer.cancel();
                }
            }, 300);

        }
        // When the view is not clickable the default result is false, so only the down event of
        // each gesture reaches this method.
        return super.onTouchEvent(event);
    }

    public interface OnLoveListener {
        void onLove();
    }

    public void setLoveListener(OnLoveListener loveListener) {
        this.loveListener = loveListener;
    }

    public interface OnSingleTapListener {
        void onTap(View view);
    }

    public void setViewListener(OnSingleTapListener viewListener) {
        this.viewListener = viewListener;
    }
}
