/*
 * Gold-coin variant of the reward overlay. initView builds a dialog whose description has a large
 * styled first line, a gold label image after it and smaller following lines. startTimer either
 * reveals that dialog at once or, with enterAnimation 1, first plays a full-screen
 * RedPacketRainView for 3000 ms while the dialog is hidden. Static helpers let other classes in
 * the package read or clear the rain view and trigger showCountdownView. A paused flag, set by
 * pause and resume, keeps a countdown that is created while paused from starting.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.core.action.CountdownTimer;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking.JsonListParser;
import com.norvabex.sspsdk.ssp.utils.RewardTextSpan;
import com.norvabex.sspsdk.view.TextStyleUtils;
import com.norvabex.sspsdk.view.ViewUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

class GoldRewardView extends BaseRewardView {
    private RedPacketRainView goldRainView;
    /**
     * Read in showCountdownView, which can run well after start when the rain comes first.
     */
    private final AtomicBoolean paused = new AtomicBoolean(false);

    public GoldRewardView(ViewGroup container, AdInfo ad, long duration, AdConfig.FullScreenAdConfig adConfig, InteractiveAdView.Callback2 listener) {
        super(container, ad, duration, adConfig, listener);
    }

    public static RedPacketRainView getGoldRainView(GoldRewardView view) {
        return view.goldRainView;
    }

    @Override
    public void resume() {
        if (countDownTimer != null) {
            countDownTimer.resume();
        }
        paused.set(false);
    }

    @Override
    public void pause() {
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
        paused.set(true);
    }

    /**
     * Stops the rain and detaches it if it is still attached, then drops the reference so the next
     * release does nothing.
     */
    @Override
    public void onRelease() {
        if (goldRainView != null) {
            goldRainView.stop();
            if (goldRainView.getParent() != null) {
                container.removeView(goldRainView);
            }
            goldRainView = null;
        }
    }

    /**
     * Reveals the dialog, the push card and the close button, then starts a countdown of
     * adConfig.duration seconds that destroys the overlay when it ends.
     */
    private void showCountdownView() {
        dialogView.setVisibility(View.VISIBLE);
        showPushCard();
        setupCloseView();
        if (adConfig.duration > 0) {
            countDownTimer = new CountdownTimer(adConfig.duration * 1000L) {
                @Override
                public void onTick(long prevTickMs) {
                    // 125000 ms shows "02:05". Under one second secs is 0, so the last shown text
                    // stays.
                    long secs = prevTickMs / 1000;
                    if (secs > 0) {
                        long minutes = secs / 60;
                        secs = secs % 60;
                        countdownView.setText(String.format(Locale.CHINA, "%02d:%02d", minutes, secs));
                    }

                }

                @Override
                public void onFinish() {
                    destroy();
                }
            };
            // The timer starts only while the view is not paused.
            if (!paused.get()) countDownTimer.start();
        } else {
            // With no positive duration there is no timer, and the overlay ends only through
            // clicks or the close button.
            countdownView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(AdInfo ad) {
        dialogView = (ConstraintLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.qy_layout_reward_interactive_dialog_gold, null);
        dialogView.setOnClickListener(this);

        dialogView.findViewById(R.id.qy_reward_interactive_container);

        TextView desc = dialogView.findViewById(R.id.qy_reward_interactive_desc);
        TextStyleUtils.applyStyle(this.container.getContext(), desc, adConfig.otherTitle);

        Context ctx = this.container.getContext();
        // "%erc" is replaced by the ad's reward amount.
        String s = adConfig.description.replace("%erc", ad.getRewardAmount() + "");
        SpannableString ss;
        // A space is inserted after the first line so the gold label image has a character to
        // cover. For example, "Get 100\ncoins" becomes "Get 100 \ncoins". The -1 limit keeps
        // trailing empty lines.
        if (s.contains("\n")) {
            String[] ls = s.split("\n", -1);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < ls.length; i++) {
                sb.append(ls[i]);
                if (i == 0 && ls.length > 1) {
                    sb.append(" \n");
                } else if (i < ls.length - 1) {
                    sb.append("\n");
                }
            }

            s = sb.toString();
            ss = new SpannableString(s);
            Drawable drawable = ContextCompat.getDrawable(ctx, R.drawable.qy_ic_gold_label);
            if (drawable != null) {
                drawable.setBounds(0, 0, ViewUtils.dpToPx(ctx, 63), ViewUtils.dpToPx(ctx, 23.8f));
            }

            // The first line is followed by a space that carries the gold label image.
            int start = 0;
            for (int i = 0; i < ls.length; i++) {
                String str = ls[i];
                int end = start + str.length();
                if (!str.isEmpty()) {
                    int textSize = i == 0 ? 38 : 31;
                    ss.setSpan(new RewardTextSpan(Color.WHITE,
                                    0xFFFFDFAB, RewardTextSpan.SpanAlignment.TOP_TO_BOTTOM, ViewUtils.dpToPx(ctx, textSize)),
                            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (i == 0 && ls.length > 1 && drawable != null) {
                    ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), end, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (i == 0 && ls.length > 1) {
                    start = end + 2;
                } else if (i < ls.length - 1) {
                    start = end + 1;
                }
            }
        } else {
            // A single line gets the large 38 dp style over the whole text.
            ss = new SpannableString(s);
            if (!s.isEmpty()) {
                ss.setSpan(new RewardTextSpan(Color.WHITE,
                                0xFFFFDFAB, RewardTextSpan.SpanAlignment.TOP_TO_BOTTOM, ViewUtils.dpToPx(ctx, 38)),
                        0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        desc.setText(ss);

        TextView btn = dialogView.findViewById(R.id.qy_reward_interactive_button);
        btn.setText(adConfig.downloadButtonText.replace("%erc", ad.getRewardAmount() + ""));

        titleView = dialogView.findViewById(R.id.qy_reward_interactive_title);
        titleView.setText(JsonListParser.pickAndReplace(adConfig.titles, "%nrt", duration / 1000 + "秒"));
        TextStyleUtils.applyStyle(this.container.getContext(), titleView, adConfig.otherTitle);

        countdownView = dialogView.findViewById(R.id.qy_reward_interactive_countdown);

        bindPushCard(ad);

        // Display-only ads get no click wiring here. The background is clickable only with
        // interactionType 0.
        if (!ad.isDisplayOnly()) {
            btn.setOnClickListener(this);
            if (pushCardView != null) {
                pushCardView.setOnClickListener(this);
            }
            if (adConfig.interactionType == 0) {
                dialogView.findViewById(R.id.qy_reward_interactive_background).setOnClickListener(this);
            }
        }
    }

    @Override
    public boolean handleClick(View v, int id) {
        // With interactionType 2, taps on the rain are consumed, so they are neither reported nor
        // able to close the overlay.
        if (id == R.id.qy_reward_gold_rain_view) {
            if (adConfig.interactionType == 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startTimer() {
        // The rain is added after the dialog, so it covers the dialog. The dialog stays hidden
        // until showCountdownView reveals it.
        if (adConfig.enterAnimation == 1) {
            dialogView.setVisibility(View.GONE);
            try {
                goldRainView = new RedPacketRainView(container.getContext(), null);
                goldRainView.setId(R.id.qy_reward_gold_rain_view);
                goldRainView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                goldRainView.setBackgroundResource(R.color.qy_dialog_bg);
                goldRainView.setRedPacketResId2(R.drawable.qy_ic_gold_3);
                goldRainView.setSizeRange(70, 100);
                // The rain takes clicks for full ads, and for display-only ads only when
                // interactionType is 2, where handleClick consumes them.
                if (!displayOnly || adConfig.interactionType == 2)
                    goldRainView.setOnClickListener(this);
                goldRainView.setListener(new RewardTaskWrapper(this));
                container.addView(goldRainView);
                goldRainView.start(3000L);
            } catch (Exception e) {
                e.getMessage();
                // If building or starting the rain fails, the countdown dialog is shown directly.
                showCountdownView();
            }
        } else {
            showCountdownView();
        }
    }

    public static RedPacketRainView clearGoldRainView(GoldRewardView view, RedPacketRainView rainView) {
        view.goldRainView = null;
        return null;
    }

    public static void showCountdown(GoldRewardView view) {
        view.showCountdownView();
    }

}
