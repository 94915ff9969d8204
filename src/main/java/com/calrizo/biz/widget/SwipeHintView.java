package com.calrizo.biz.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.biz.widget.interaction.InteractionBaseView;
import com.calrizo.core.ad.entity.AdInfo;
import com.calrizo.resource.SwayDrawableIds;

/**
 * "Swipe up" hint with a moving finger; a swipe up by at least the distance on a view it is
 * attached to reaches the listener as interaction type 2.
 */
public class SwipeHintView extends InteractionBaseView {
    public static final int TYPE_SWIPE = 2;

    private final ImageView finger;
    private long distance;
    private int mode;
    private ObjectAnimator animator;

    public SwipeHintView(Context context) {
        super(context, false);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        finger = new ImageView(context);
        finger.setImageResource(SwayDrawableIds.slidingFingerIcon);
        content.addView(finger, new LinearLayout.LayoutParams(DensityUtils.dp2px(40), DensityUtils.dp2px(40)));
        TextView text = new TextView(context);
        text.setText("向上滑动 跳转详情页或第三方应用");
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        content.addView(text);
        int pad = DensityUtils.dp2px(24);
        content.setPadding(0, pad, 0, pad);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = content;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    /**
     * 0: swipe up.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnAttachListener(OnAttachListener listener) {
        setListener(listener);
    }

    public void start() {
        animator = ObjectAnimator.ofFloat(finger, View.TRANSLATION_Y, 0, -distance);
        animator.setRepeatCount(-1);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Follows swipes on the view while enabled.
     */
    public void attachTo(View view, boolean enabled) {
        if (!enabled) {
            return;
        }
        view.setOnTouchListener(new OnTouchListener() {
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downY = event.getY();
                    return !v.isClickable();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && mode == 0 && downY - event.getY() >= distance
                        && listener != null) {
                    listener.onAttach(SwipeHintView.this, TYPE_SWIPE, new AdInfo(TYPE_SWIPE, downY - event.getY()));
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void clearListener() {
        super.clearListener();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
