/*
 * Plays a repeating breathing animation in which four arrows, one after another, slide 25 px along
 * one axis and back while a ring view animates. Attaching to the window starts the cycle, which
 * reschedules itself on a shared Handler. Detaching removes every pending post and stops the
 * arrows' vector animations.
 */
package com.norvabex.sspsdk.component.interaction;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;

public class BreathingRingView extends ConstraintLayout {

    private QyRingView ringView;

    /**
     * Order is top, right, bottom, left, and startBreathing uses the index as each arrow's start
     * delay.
     */
    private final ImageView[] arrows = new ImageView[4];

    private final Handler handler = new Handler();

    public BreathingRingView(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qy_view_breathing_ring_arrows, this, true);

        setBackgroundColor(Color.TRANSPARENT);

        ringView = findViewById(R.id.qy_ring_view);

        arrows[0] = findViewById(R.id.qy_arrow_top);
        arrows[1] = findViewById(R.id.qy_arrow_right);
        arrows[2] = findViewById(R.id.qy_arrow_bottom);
        arrows[3] = findViewById(R.id.qy_arrow_left);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        startBreathing();
        ringView.startAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Passing null drops every callback, including the self-rescheduling one, so no cycle
        // restarts after detach.
        handler.removeCallbacksAndMessages(null);
        for (ImageView view : arrows) {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof AnimatedVectorDrawable) {
                ((AnimatedVectorDrawable) drawable).stop();
            }
            view.clearAnimation();
        }
    }

    private void startBreathing() {
        for (int i = 0; i < arrows.length; i++) {
            final int idx = i;
            // Arrow i starts at i × 600 ms, so the four arrows run at 0, 600, 1200 and 1800 ms,
            // each for 600 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View view = arrows[idx];
                    // Axis and sign come from the arrow's rotation: 0 slides left on X, 90 up on
                    // Y, 180 right on X, and any other value down on Y.
                    float rotation = view.getRotation() % 360;
                    boolean isHorizontal = rotation == 0 || rotation == 180;
                    float direction = (rotation == 0 || rotation == 90) ? -1 : 1;

                    ObjectAnimator animator =
                        ObjectAnimator.ofFloat(view, isHorizontal ? "translationX" : "translationY", 0, 25f * direction, 0f);
                    animator.setDuration(600L);
                    animator.start();
                }
            }, i * 600L);

            Drawable drawable = arrows[i].getDrawable();
            if (drawable instanceof AnimatedVectorDrawable) {
                AnimatedVectorDrawable avd = (AnimatedVectorDrawable) drawable;
                avd.start();
            }
        }

        // The next cycle starts after 4 × 600 + 600 = 3000 ms: the last arrow ends at 2400 ms,
        // which leaves a 600 ms pause.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startBreathing();
            }
        }, arrows.length * 600L + 600L);
    }
}
