package com.calrizo.biz.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The "广告" mark on an ad; a long press on it opens the feedback page (set by the ad view).
 */
public class AdTargetView extends TextView {
    public static final String DEFAULT_TEXT = "广告";

    public AdTargetView(Context context) {
        this(context, null);
    }

    public AdTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(DEFAULT_TEXT);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x66000000);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    /**
     * An empty text keeps the default mark.
     */
    public void setTargetText(String text) {
        setText(TextUtils.isEmpty(text) ? DEFAULT_TEXT : text);
    }

    public void setTargetTextSize(float sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void updateSize(int width, int height) {
        if (getLayoutParams() != null) {
            getLayoutParams().width = width;
            getLayoutParams().height = height;
            requestLayout();
        }
    }
}
