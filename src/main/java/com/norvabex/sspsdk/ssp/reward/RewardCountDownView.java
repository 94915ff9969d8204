/*
 * A rounded bar over a reward video that shows a countdown description, a tip and a close label,
 * and switches to icon-plus-text button content once the countdown ends or playback completes.
 * bind must run first: it loads texts, color, template and delays from the AdInfo, slot and
 * config, schedules the enlarged touch areas and draws the starting text. The state field only
 * moves forward, from 0 through 1 to 2. updateCountDown redraws only in state 0,
 * onCountdownFinished is ignored in state 2, and onPlayComplete acts only once.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.BaselineOffsetImageSpan;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.ssp.utils.TouchDelegateComposite;
import com.norvabex.sspsdk.view.ViewUtils;

/**
 * QY SDK countdown view.
 */
class RewardCountDownView extends LinearLayout {

    /**
     * Text drawn in state 0. bind replaces it with the ad's template when that template is
     * non-empty, then merges in the reward tips.
     */
    private String countDownTemplate = ""; // 计时模板
    private String rewardTips = "";
    /**
     * Whether updateCountDown fills in the skip-based and reward-based counters. bind resets both
     * only when the ad supplies a template.
     */
    private boolean showRemaining = false;
    private boolean showElapsed = true;
    private int remainingSeconds = -1;
    private int totalSeconds = -1;
    /**
     * Elapsed seconds after which the tip and close views appear. MAX_VALUE keeps them hidden
     * until bind stores the real delay.
     */
    private int closeDelaySeconds = Integer.MAX_VALUE;

    /**
     * Button texts: onCountdownFinished passes normalText as the icon prefix and normalPrefix as
     * the shown text. onPlayComplete passes finishPrefix as the prefix and finishText as the text,
     * and rewardPrefix becomes the close label in both cases.
     */
    private String normalText;
    private String normalPrefix;
    private String finishPrefix;
    private String finishText;
    private String closeText;
    private String rewardPrefix;

    /**
     * Parsed in bind from the config's countdown color, falling back to white. It tints the icon
     * and colors the button text.
     */
    private int textColor;

    private TextView descView;
    private TextView tipView;
    private TextView closeView;

    /**
     * Values: 0 while counting, 1 after onCountdownFinished, 2 after onPlayComplete.
     */
    private int state = 0;

    public RewardCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, defStyleAttr);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.qy_bg_corners50_stroke1_white40_solid_black);
        // Sets 12dp horizontal and 6dp vertical padding, converted to pixels for the current
        // density.
        final int leftPadding = ViewUtils.dpToPx(getContext(), 12);
        final int rightPadding = ViewUtils.dpToPx(getContext(), 12);
        final int topPadding = ViewUtils.dpToPx(getContext(), 6);
        final int bottomPadding = ViewUtils.dpToPx(getContext(), 6);
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        // The children exist from construction on, so bind and setTouchArea can reference them
        // directly.
        createChildViews();
    }

    public static void setTouchArea(RewardCountDownView countDownView, AdConfig adConfig) {
        // Hit areas are enlarged only for the actions equal to 0, and both go into one
        // TouchDelegateComposite because a View holds a single TouchDelegate. The close label is
        // expanded through expandHitRect with a 6dp value and three values of 100, and the
        // description with three values of 100 and a 6dp value.
        if (adConfig.rewardCloseButtonAction == 0 || adConfig.closeButtonAction == 0) {
            // 扩展可点击区域
            TouchDelegateComposite touchDelegateComposite = new TouchDelegateComposite(countDownView);

            if (adConfig.closeButtonAction == 0) {
                final Rect closeRect = ViewUtils.expandHitRect(countDownView.closeView, ViewUtils.dpToPx(countDownView.getContext(), 6), 100, 100,100);
                TouchDelegate touchDelegate = new TouchDelegate(closeRect, countDownView.closeView);
                touchDelegateComposite.addDelegate(touchDelegate);
            }

            if (adConfig.rewardCloseButtonAction == 0) {
                final Rect detailRect = ViewUtils.expandHitRect(countDownView.descView, 100, 100, 100, ViewUtils.dpToPx(countDownView.getContext(), 6));
                TouchDelegate touchDelegate = new TouchDelegate(detailRect, countDownView.descView);
                touchDelegateComposite.addDelegate(touchDelegate);
            }

            // Replaces any delegate set earlier, so repeated calls do not stack.
            countDownView.setTouchDelegate(touchDelegateComposite);
        }
    }

    public void onPlayComplete() {
        // Runs only once; from state 0 or 1 it shows the finish texts and stops any further
        // countdown redraws.
        if (state == 2) {
            return;
        }
        state = 2;
        showButton(finishPrefix, finishText);
    }

    public void onCountdownFinished() {
        // Ignored after playback completes so the finish texts stay. Repeated calls in state 1
        // redraw the same button.
        if (state > 1) {
            return;
        }
        state = 1;
        showButton(normalText, normalPrefix);
    }

    private void createChildViews() {
        // The tip and close views start hidden; updateCountDown or showButton makes them visible.
        descView = new TextView(getContext());
        descView.setTextColor(Color.WHITE);
        descView.setGravity(Gravity.CENTER);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        descView.setId(R.id.qy_count_down_desc);
        addView(descView);

        tipView = new TextView(getContext());
        tipView.setText("");
        tipView.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_text_color_white_60alpha));
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tipView.setVisibility(GONE);
        tipView.setId(View.generateViewId());
        addView(tipView);

        closeView = new TextView(getContext());
        closeView.setText("");
        closeView.setTextColor(Color.WHITE);
        closeView.setGravity(Gravity.CENTER);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        closeView.setVisibility(GONE);
        closeView.setId(R.id.qy_count_down_close);
        addView(closeView);
    }

    /**
     *
     * @param closeDelaySecs 关闭按钮显示的延迟秒值（达到该秒值后，关闭按钮才会显示）
     */
    public void bind(AdInfo adInfo, QyAdSlot adSlot, boolean isUserInteractive, int closeDelaySecs) {
        // The skip seconds feed the remaining counter and the reward seconds the total counter in
        // updateCountDown.
        remainingSeconds = adInfo.getSkipSeconds();
        totalSeconds = adInfo.getRewardSeconds();
        closeDelaySeconds = closeDelaySecs;
        AdConfig adConfig = adInfo.getAdConfig();
        normalText = adConfig.rewardCountdownId;
        finishPrefix = adConfig.pauseCoverId;
        finishText = adConfig.pauseCoverText;
        int textColor;
        String iconColor = adConfig.rewardCountdownColor;
        // An empty or unparsable color string falls back to white instead of letting parseColor's
        // exception escape.
        if (!TextUtils.isEmpty(iconColor)) {
            try {
                textColor = Color.parseColor(iconColor);
            } catch (Exception e) {
                textColor = Color.WHITE;
            }
        } else {
            textColor = Color.WHITE;
        }
        this.textColor = textColor;
        normalPrefix = adInfo.getGuideText();
        // Posted to the message queue so setTouchArea runs after this call, once the children can
        // have laid-out bounds.
        post(new Runnable() {
            @Override
            public void run() {
               RewardCountDownView.setTouchArea(RewardCountDownView.this, adConfig);
            }
        });
        if (!isUserInteractive) {
            if (TextUtils.isEmpty(normalPrefix)) {
                normalPrefix = "";
            }
            if (TextUtils.isEmpty(finishText)) {
                finishText = "";
            }
        }
        // A non-empty template from the ad overrides the default and also decides which counters
        // are filled.
        String desc = adInfo.getCountdownTemplate();
        if (!TextUtils.isEmpty(desc)) {
            countDownTemplate = desc;
            showRemaining = desc.contains("");
            showElapsed = countDownTemplate.contains("");
        }
        // Slot tips take priority over the ad's tips; if both are empty, the field keeps its
        // initial value.
        String rewardTips = adSlot.getRewardTips();
        if (TextUtils.isEmpty(rewardTips)) {
            rewardTips = adInfo.getRewardTips();
        }
        if (!TextUtils.isEmpty(rewardTips)) {
            this.rewardTips = rewardTips;
        }
        countDownTemplate = countDownTemplate.replace("", this.rewardTips);

        // The close label used by both button states in showButton.
        rewardPrefix = adInfo.getFinishCloseText();
        if (TextUtils.isEmpty(rewardPrefix)) {
            rewardPrefix = "";
        }
        closeText = adInfo.getAdConfig().rewardPlayCloseText;
        if (TextUtils.isEmpty(closeText)) {
            closeText = "";
        }
        closeView.setText(closeText);
        // Ads at gold level 1 get a fixed close-label color instead of white.
        if (adInfo.getGoldLevel() == 1 /* 金牌客户 */) {
            closeView.setTextColor(0xFFF9CE96);
        }

        // Draws the starting text with zero elapsed, so the full skip and reward seconds appear
        // immediately.
        updateCountDown(0);
    }

    public void updateCountDown(long millisUntilFinished) {
        if (state == 0) {
            // The argument is cut to whole seconds and treated as time elapsed. For example, with
            // remainingSeconds 5, totalSeconds 30 and 7000 passed, elapsed is 7: the remaining
            // counter takes its fallback because 5 is not above 7, and the total shows 23.
            long elapsedSeconds = millisUntilFinished / 1000;
            String countDownText = countDownTemplate;
            if (showRemaining) {
                if (remainingSeconds > elapsedSeconds) {
                    countDownText = countDownText.replace("", (remainingSeconds - elapsedSeconds) + "");
                } else {
                    countDownText = countDownText.replace("", "");
                }
            }
            if (showElapsed) {
                if (totalSeconds > elapsedSeconds) {
                    countDownText = countDownText.replace("", (totalSeconds - elapsedSeconds) + "");
                } else {
                    countDownText = countDownText.replace("", "");
                }
            }
            descView.setText(countDownText);
            // Once elapsed seconds reach the close delay, the tip and close views become visible
            // and nothing here hides them again. With a delay of 5, that first happens at 5000.
            if (closeDelaySeconds <= elapsedSeconds) {
                tipView.setVisibility(VISIBLE);
                closeView.setVisibility(VISIBLE);
            }
        }
    }

    // 展示带前置图标的按钮文案
    private void showButton(String prefix, String text) {
        // An empty text hides the description and tip, but the close label below is still shown.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(prefix)) {
                // The span covers index 0 only; the second space separates the icon from the text.
                builder.append("  "); // 在头部预留一个span空位，用于放置更换文字的icon
                float textSize = descView.getTextSize(); // getTextSize<=>13dp
                Paint paint = new Paint();
                paint.setTextSize(textSize);
                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                // The icon is a square as tall as the text line (descent minus ascent) so it lines
                // up with the 13dp text.
                int imageWidth = fontMetrics.descent - fontMetrics.ascent;
                int iconNormal = R.drawable.qy_ic_start_next_green;
                int iconFinished = R.drawable.qy_ic_start_green;
                int resourceId = "".equals(prefix) ? iconNormal : iconFinished;
                Drawable span = getContext().getResources().getDrawable(resourceId);
                // mutate keeps the tint from reaching other users of the same drawable resource.
                // The tint is skipped only when textColor is exactly Color.GREEN.
                if (textColor != Color.GREEN) {
                    span.mutate();
                    //着色
                    span.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                }
                span.setBounds(0, 0, imageWidth, imageWidth);
                BaselineOffsetImageSpan imageSpan = new BaselineOffsetImageSpan(span, 0);
                builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.append(text);

            descView.setText(builder);
            descView.setTextColor(textColor);
            tipView.setVisibility(VISIBLE);
        } else {
            descView.setVisibility(GONE);
            tipView.setVisibility(GONE);
        }

        // Both button states show the close label and switch it to rewardPrefix.
        closeView.setVisibility(VISIBLE);
        closeView.setText(rewardPrefix);
    }
}
