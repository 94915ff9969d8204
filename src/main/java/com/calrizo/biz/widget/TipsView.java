package com.calrizo.biz.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.calrizo.biz.bean.InterstitialStyleBean;
import com.calrizo.biz.utils.DensityUtils;

/**
 * Interaction hint under an interstitial ("点击跳转详情页或第三方应用"), styled by an InterstitialStyleBean.
 */
public class TipsView extends TextView {
    public static final String DEFAULT_TIPS = "点击跳转详情页或第三方应用";

    public TipsView(Context context, String text, InterstitialStyleBean style) {
        super(context);
        setText(TextUtils.isEmpty(text) ? DEFAULT_TIPS : text);
        setTextColor(Color.WHITE);
        setTextSize(style.getTipsSize());
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int padding = DensityUtils.dp2px(8);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.getInteractionViewStyle() == InterstitialStyleBean.INTERACTION_VIEW_STYLE_SECOND_JUMP
                ? Color.parseColor("#FE4A73") : Color.parseColor("#99000000"));
        background.setCornerRadius(DensityUtils.dp2px(24));
        setBackground(background);
    }
}
