/*
 * Shows the ad corner label as a small rounded, translucent text view whose text ends in "广告" and
 * may be led by a logo. setLabel picks a built-in icon, a remote logo or plain text. The remote
 * path hides the view and passes it to LogoBitmapCallback, which later sets the drawable and calls
 * refreshLabel through the static helpers. updateText rebuilds the text from labelText and
 * logoDrawable, so both must be set before it runs.
 */
package com.norvabex.sspsdk.component.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview.BitmapDecoder;
import com.norvabex.sspsdk.view.ViewUtils;

/**
 * 标签-广告角标
 */
@SuppressLint("AppCompatCustomView")
public class AdLabelView extends TextView {

    private String labelText = "广告";
    private Drawable logoDrawable = null;

    public AdLabelView(Context context) {
        super(context);
        initStyle();
    }

    private void updateText() {
        final float textSize = getTextSize();
        // The logo is square at 85% of the text size, so 20px text gives a 17px logo.
        final float logoSize = textSize * 0.85f;

        if (logoDrawable != null) {
            logoDrawable.setBounds(0, 0, (int) logoSize, (int) logoSize);

            // The two leading spaces are placeholders: the first is replaced by the logo span and
            // the second by a 3px transparent gap before the label text.
            String fullText = "  " + labelText;
            SpannableString spannable = new SpannableString(fullText);

            CenteredImageSpan centeredSpan = new CenteredImageSpan(logoDrawable, ImageSpan.ALIGN_BASELINE);

            ColorDrawable clearDrawable = new ColorDrawable(Color.TRANSPARENT);
            clearDrawable.setBounds(0, 0, 3, (int) logoSize);
            ImageSpan paddingSpan = new ImageSpan(clearDrawable, ImageSpan.ALIGN_BASELINE);

            spannable.setSpan(centeredSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(paddingSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            setText(spannable);
        } else {
            setText(labelText);
        }
    }

    /**
     * Lets LogoBitmapCallback set the private drawable; nothing is redrawn until refreshLabel
     * runs.
     */
    public static Drawable setLogoDrawable(AdLabelView labelView, Drawable drawable) {
        labelView.logoDrawable = drawable;
        return drawable;
    }

    public static void refreshLabel(AdLabelView labelView) {
        labelView.updateText();
    }

    private void initStyle() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(ViewUtils.dpToPx(getContext(), 2.0f));
        drawable.setColor(0x4C000000);
        setBackground(drawable);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setIncludeFontPadding(false);
        // Padding is in raw pixels, unlike the corner radius, which is converted from dp.
        setPadding(6, 2, 6, 2);
        setClickable(false);
    }

    /**
     * 设置角标
     *
     * @param adLabelType     1: 内置广告图标;  2: 从 URL 加载图标;  其他: 仅文字
     * @param cardName        显示在“广告”前的文字
     * @param advertiserLogo  图标 URL
     */
    public void setLabel(int adLabelType, String cardName, String advertiserLogo) {
        if (adLabelType == 1) {
            int iconRes = R.drawable.qy_ic_ad_logo;
            labelText = "广告";
            logoDrawable = ContextCompat.getDrawable(getContext(), iconRes);
            updateText();
        } else if (adLabelType == 2) {
            // An empty URL skips loading and shows the label text "广告" at once.
            if (TextUtils.isEmpty(advertiserLogo)) {
                setLabelText(null);
            } else {
                labelText = "广告";
                // INVISIBLE keeps the layout space while the view waits for the callback to show
                // it again. The logo is requested at 60 by 60.
                setVisibility(View.INVISIBLE);
                BitmapDecoder.getInstance(getContext()).load(advertiserLogo, 60, 60, new LogoBitmapCallback(AdLabelView.this));
            }
        } else {
            setLabelText(cardName);
        }
    }

    private void setLabelText(String text) {
        // A null name yields just "广告"; otherwise the name is put in front, so "Card" gives
        // "Card广告".
        labelText = (text != null) ? (text + "广告") : "广告";
        updateText();
    }
}
