package com.calrizo.biz.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.biz.widget.gravityrotation.GravityRotationView;
import com.calrizo.resource.SwayDrawableIds;

/**
 * The splash's bottom call-to-action bar: an optional shaking icon (in a gravity-rotation holder)
 * and the jump text; the bar is the click view.
 */
public class BannerAdView extends FrameLayout {
    private final LinearLayout bar;
    private final GravityRotationView iconHolder;
    private final ImageView icon;
    private ObjectAnimator shake;

    public BannerAdView(Context context, String adId) {
        super(context);
        setTag(adId);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        bar.setBackgroundResource(SwayDrawableIds.shape75Radius20);
        int pad = DensityUtils.dp2px(12);
        bar.setPadding(pad, pad, pad, pad);
        iconHolder = new GravityRotationView(context);
        icon = new ImageView(context);
        iconHolder.addView(icon, new LayoutParams(DensityUtils.dp2px(28), DensityUtils.dp2px(28)));
        iconHolder.setVisibility(GONE);
        bar.addView(iconHolder);
        TextView text = new TextView(context);
        text.setText("点击跳转详情页或第三方应用");
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        text.setPadding(pad, 0, 0, 0);
        bar.addView(text);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * -1 shows no icon; any other drawable is shown shaking.
     */
    public void setIconResource(int res) {
        if (res == -1) {
            return;
        }
        icon.setImageResource(res);
        iconHolder.setVisibility(VISIBLE);
        shake = ObjectAnimator.ofFloat(icon, View.ROTATION, 0, 15, -15, 0);
        shake.setRepeatCount(-1);
        shake.setDuration(600);
        shake.start();
    }

    public void pause() {
        if (shake != null) {
            shake.pause();
        }
    }

    /**
     * Distance of the bar from the bottom, in px.
     */
    public void setOffset(int offset) {
        ((LayoutParams) bar.getLayoutParams()).bottomMargin = offset;
        bar.requestLayout();
    }

    public View getClickView() {
        return bar;
    }

    public GravityRotationView getGravityRotationView() {
        return iconHolder;
    }

    public void release() {
        if (shake != null) {
            shake.cancel();
            shake = null;
        }
        bar.setOnClickListener(null);
    }
}
