/*
 * Download-style variant of the reward overlay. initView fills a dialog with the app icon, name
 * and ad title, plus a ripple and hand animation. startTimer runs a countdown that shows the
 * seconds left and closes the overlay when it ends. countdownDone decides whether tapping the
 * countdown closes the ad. resume is where time spent away after a click is credited: with
 * waitTime 1 that time is taken off duration, and when less than a second is left the reward is
 * verified and the overlay destroyed.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview2.QYImageView2;
import com.norvabex.sspsdk.core.action.CountdownTimer;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking.JsonListParser;
import com.norvabex.sspsdk.ssp.utils.AnimUtils;
import com.norvabex.sspsdk.view.TextStyleUtils;

import java.util.Locale;

class InteractiveRewardView extends BaseRewardView {
    private int countdownDone = 0;

    public InteractiveRewardView(ViewGroup viewGroup, AdInfo ad, long duration, AdConfig.FullScreenAdConfig adConfig, InteractiveAdView.Callback2 visibilityListener) {
        super(viewGroup, ad, duration, adConfig, visibilityListener);
    }

    @Override
    public void initView(AdInfo ad) {
        dialogView = (ConstraintLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.qy_layout_reward_interactive_dialog, null);
        dialogView.setOnClickListener(this);

        QYImageView2 ivIcon = dialogView.findViewById(R.id.qy_reward_interactive_app_icon);
        ivIcon.setCorner(14, 0, 0);
        ivIcon.setImageUrl(ad.getAppIcon());

        TextView tvName = dialogView.findViewById(R.id.qy_reward_interactive_app_name);
        tvName.setText(ad.getAppName());

        TextView tvTitle = dialogView.findViewById(R.id.qy_reward_interactive_ad_title);
        tvTitle.setText(ad.getCreativeObject().optString("title"));

        TextView tvDesc = dialogView.findViewById(R.id.qy_reward_interactive_desc);
        tvDesc.setText(adConfig.description);
        TextStyleUtils.applyStyle(container.getContext(), tvDesc, adConfig.otherTitle);

        TextView btn = dialogView.findViewById(R.id.qy_reward_interactive_button);
        btn.setText(adConfig.downloadButtonText);

        // The same value r goes to both animators, which play together in one set so destroy can
        // cancel them through rippleAnimator.
        int r = 1000;
        rippleAnimator = AnimUtils.createRippleAnimator(dialogView.findViewById(R.id.qy_reward_interactive_ripple), 1.3f, 1.3f, 1f, 0.1f, r);
        rippleAnimator.playTogether(AnimUtils.createScaleAnimator(dialogView.findViewById(R.id.qy_reward_interactive_hand), 0.8f, 0.8f, r));
        rippleAnimator.start();


        titleView = dialogView.findViewById(R.id.qy_reward_interactive_title);
        titleView.setText(JsonListParser.pickAndReplace(adConfig.titles, "%nrt", duration / 1000 + "秒"));
        TextStyleUtils.applyStyle(container.getContext(), titleView, adConfig.otherTitle);

        countdownView = dialogView.findViewById(R.id.qy_reward_interactive_countdown);
        if (adConfig.countdownCloseDuration == 1) {
            countdownDone = 1;
            countdownView.setText(adConfig.countdownText);
        }
        countdownView.setOnClickListener(this);

        bindPushCard(ad);

        // Display-only ads get no click wiring for the button, push card or background. The
        // countdown stays clickable above.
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
        // A countdown tap closes the ad only once countdownDone is 1, reporting the tap first.
        // Otherwise it falls through to the base class, which reports it without closing.
        if (id != R.id.qy_reward_interactive_countdown) return false;
        if (countdownDone == 1) {
            reportClick(v);
            destroy();
            return true;
        }
        return false;
    }

    public static int getCountdownDone(InteractiveRewardView interactiveRewardView) {
        return interactiveRewardView.countdownDone;
    }

    @Override
    public void resume() {
        if (countDownTimer != null) {
            countDownTimer.resume();
        }
        // Returning after a click: deduct the time spent away from the remaining duration.
        if (clickTime != 0) {
            long waitTime = SystemClock.elapsedRealtime() - clickTime;
            if (adConfig.waitTime == 1) {
                // With duration 15000 and 9000 ms away, 6000 ms remain and the texts show "6秒".
                // After 14500 ms away only 500 remain, which is under 1000, so the reward is
                // verified with 2 and the overlay closed.
                long leftDuration = duration - waitTime;
                if (leftDuration < 1000) {
                    finished = true;
                    RewardAdView.verifyReward(((RewardEventAdapter) viewListener).host, 2);
                    destroy();
                } else {
                    duration = leftDuration;
                    if (!finished && descView != null) {
                        descView.setText(adConfig.repeatText.replace("%nrt", duration / 1000 + "秒"));
                        // Clearing savedDesc keeps destroy from restoring the original text over
                        // the updated one.
                        savedDesc = null;
                    }
                    // closable 2 reveals the close button only after the user has come back.
                    if (closeView != null && adConfig.closable == 2)
                        closeView.setVisibility(View.VISIBLE);
                    if (countdownView != null) {
                        if (adConfig.countdownCloseDuration == 2) {
                            countdownDone = 1;
                            countdownView.setText(adConfig.countdownText);
                        }
                        // While the countdown is not a close control it is hidden.
                        if (countdownDone == 0) countdownView.setVisibility(View.INVISIBLE);
                    }
                    titleView.setText(JsonListParser.pickAndReplace(adConfig.rtitles, "%nrt", duration / 1000 + "秒"));
                }
            }
            // Reset so a later resume without a new click makes no second deduction.
            clickTime = 0;
        }
    }

    @Override
    public void startTimer() {
        showPushCard();
        setupCloseView();
        if (adConfig.duration > 0) {
            AdConfig.FullScreenAdConfig config = this.adConfig;
            countDownTimer = new CountdownTimer(config.duration * 1000L) {

                @Override
                public void onTick(long prevTickMs) {
                    if (getCountdownDone(InteractiveRewardView.this) == 0 &&
                            countdownView != null) {
                        // Shows the whole seconds left, so 7400 ms gives "7秒后自动放弃". The text is
                        // left alone once the countdown has become a close control.
                        countdownView.setText(String.format(Locale.CHINA, "%d秒后自动放弃", prevTickMs / 1000));
                    }

                }

                @Override
                public void onFinish() {
                    // finished is not set on this path, so destroy restores the original
                    // description.
                    destroy();
                }
            };
            countDownTimer.start();
        }
    }
}
