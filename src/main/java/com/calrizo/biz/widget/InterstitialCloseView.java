package com.calrizo.biz.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calrizo.biz.utils.DensityUtils;

/**
 * Close button of an interstitial template. With a countdown it first counts down the seconds and
 * becomes a close button when they run out; the show listener hears when it becomes one.
 */
public class InterstitialCloseView extends TextView {
    public static final int COUNTDOWN_SECONDS = 3;

    public interface OnCloseListener {
        void close();
    }

    public interface OnShowListener {
        void onShow();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GradientDrawable background = new GradientDrawable();
    private OnCloseListener onCloseListener;
    private OnShowListener onShowListener;
    private int remaining;
    private boolean shown;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                setText(String.valueOf(remaining));
                handler.postDelayed(this, 1000);
            } else {
                show();
            }
        }
    };

    public InterstitialCloseView(Context context, boolean countdown) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int size = DensityUtils.dp2px(24);
        setMinWidth(size);
        setMinHeight(size);
        background.setColor(Color.parseColor("#66000000"));
        background.setCornerRadius(size / 2f);
        setBackground(background);
        remaining = countdown ? COUNTDOWN_SECONDS : 0;
        setText(countdown ? String.valueOf(remaining) : "×");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shown && onCloseListener != null) {
                    onCloseListener.close();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shown) {
            return;
        }
        if (remaining > 0) {
            handler.postDelayed(tick, 1000);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        }
    }

    private void show() {
        if (shown) {
            return;
        }
        shown = true;
        setText("×");
        if (onShowListener != null) {
            onShowListener.onShow();
        }
    }

    public void setRadius(int radius) {
        background.setCornerRadius(radius);
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
