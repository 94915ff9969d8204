/*
 * Provides the shared lifecycle of the reward interaction overlays. A subclass builds dialogView
 * in initView. start adds that dialog to the container, runs the subclass's startTimer and reports
 * the overlay as shown. destroy removes the dialog and reports it as hidden. Clicks go through
 * onClick, where the subclass can consume them in handleClick; any click not consumed becomes an
 * AdClickEvent in reportClick. The timer, start time and click time are shared state that
 * subclasses read and reset. viewListener must be a RewardEventAdapter, because every callback
 * casts it to that type.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.animation.AnimatorSet;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.component.imageview2.QYImageView2;
import com.norvabex.sspsdk.core.view.AdClickEvent;
import com.norvabex.sspsdk.core.callback.ResultCallback;
import com.norvabex.sspsdk.core.action.CountdownTimer;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.ViewUtils;

import java.util.concurrent.CountDownLatch;

abstract class BaseRewardView implements InteractiveAdView, View.OnClickListener {
    /**
     * Parent that dialogView is added to in startCountdown and removed from in destroy; its
     * context is used for inflation, resources and layout sizes.
     */
    public final ViewGroup container;
    public final InteractiveAdView.Callback2 viewListener;
    public final AdConfig.FullScreenAdConfig adConfig;
    public ConstraintLayout dialogView;
    public ViewGroup pushCardView;
    public TextView titleView;
    public TextView countdownView;
    public ImageView closeView;
    public TextView descView;

    /**
     * Elapsed-realtime moment the overlay was shown; reportClick subtracts it to give the event's
     * showDuration.
     */
    public long startTime;
    /**
     * Remaining reward time in milliseconds, shown as whole seconds in the texts, so 15000 becomes
     * "15秒"; InteractiveRewardView lowers it on resume.
     */
    public long duration;
    public CountdownTimer countDownTimer;
    public AnimatorSet rippleAnimator;
    public boolean finished = false;
    public boolean shown = false;

    /**
     * Elapsed-realtime moment of the last click that took the user away; 0 means there is none,
     * and resume in subclasses checks for that.
     */
    public long clickTime = 0;
    public final boolean displayOnly;
    public boolean released = false;

    public final CountDownLatch readyLatch = new CountDownLatch(1);
    // Releases readyLatch once a result of 1 arrives.
    public final ResultCallback<Integer> readyListener =
            new ResultCallback<Integer>() {
                @Override
                public void onResult(Integer result) {
                    if (result != null && result == 1) {
                        readyLatch.countDown();
                    }
                }
            };
    /**
     * Original text of the countdown description, kept while repeatText replaces it so destroy can
     * put it back.
     */
    public CharSequence savedDesc;

    public BaseRewardView(ViewGroup container, AdInfo ad, long duration, AdConfig.FullScreenAdConfig adConfig, InteractiveAdView.Callback2 listener) {
        this.container = container;
        this.viewListener = listener;
        this.adConfig = adConfig;
        this.duration = duration;

        displayOnly = ad.isDisplayOnly();
        // initView is a subclass hook called from this constructor, after displayOnly and the
        // config fields are set. It must create dialogView, which later methods use without a null
        // check.
        initView(ad);
    }

    /**
     * Sends one click event to the adapter's host. It first pauses and drops any running timer, so
     * a later resume finds no timer to restart.
     */
    public void reportClick(View v) {
        if (viewListener == null) return;
        if (countDownTimer != null) {
            countDownTimer.pause();
            countDownTimer = null;
        }

        // Recorded so resume can measure how long the user was away. Close-type clicks below set
        // it back to 0, and resume then makes no deduction.
        clickTime = SystemClock.elapsedRealtime();
        int id = v.getId();
        AdClickEvent event = new AdClickEvent.AdClickEventBuilder()
                .componentType(AdComponentType.GRAPHIC)
                .container(container).showDuration(SystemClock.elapsedRealtime() - startTime)
                .viewKey(CacheKeyUtils.getViewKey(v)).build();
        // Click areas build on getGuideType. With adConfig.type 3 the button gives "d3_button" and
        // the dialog's positive button gives "edg_d3_button".
        if (id == R.id.qy_reward_interactive_button) {
            event.setClickArea(getGuideType() + "_button");
        } else if (id == R.id.qy_reward_push_card) {
            event.setClickArea("inner_push");
        } else if (id == R.id.qy_dialog_positive_btn) {
            event.setClickArea("edg_" + getGuideType() + "_button");
        } else if (id == R.id.qy_dialog_negative_btn) {
            event.setClickArea("edg_" + getGuideType() + "_close_ad");
            event.setComponentType(AdComponentType.FUNCTIONAL_BTN);
            clickTime = 0;
        } else if (id == R.id.qy_reward_interactive_close || id == R.id.qy_reward_interactive_countdown) {
            event.setClickArea(getGuideType() + "_close");
            event.setComponentType(AdComponentType.FUNCTIONAL_BTN);
            clickTime = 0;
        } else {
            // Any other view routed here, such as the background or the rain view, counts as the
            // graphic area.
            event.setClickArea(getGuideType() + "_graphic");
        }
        ((RewardEventAdapter) viewListener).host.onAdClick(event);
    }

    /**
     * Only pushType 1 shows and fills the push card. For other types pushCardView stays null, and
     * showPushCard and the subclasses' click wiring check for that.
     */
    public void bindPushCard(AdInfo ad) {
        if (adConfig.pushType == 1) {
            pushCardView = dialogView.findViewById(R.id.qy_reward_push_card);
            pushCardView.setVisibility(View.VISIBLE);

            QYImageView2 ivIcon = pushCardView.findViewById(R.id.qy_reward_push_card_icon);
            ivIcon.setImageUrl(ad.getAppIcon());
            ivIcon.setCorner(7, 0, 0);

            TextView tvName = pushCardView.findViewById(R.id.qy_reward_push_card_title);
            tvName.setText(ad.getAppName());
            TextView tvTitle = pushCardView.findViewById(R.id.qy_reward_push_card_sub_title);
            tvTitle.setText(ad.getCreativeObject().optString("title"));

            // On a phone in landscape, the close button is re-anchored to the push card's vertical
            // centre at the parent's right edge with a 12 dp margin. Its left constraints are
            // cleared so it is not pulled both ways.
            if (!ViewUtils.isTablet(container.getContext())
                    && container.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ImageView ivClose = dialogView.findViewById(R.id.qy_reward_interactive_close);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivClose.getLayoutParams();
                params.topToTop = R.id.qy_reward_push_card;
                params.bottomToBottom = R.id.qy_reward_push_card;
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                params.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                params.setMargins(0, 0, ViewUtils.dpToPx(container.getContext(), 12), 0);
                ivClose.setLayoutParams(params);
            }
        }
    }

    @Override
    public void destroy() {
        // The released flag makes repeat calls, for example from a timer finish after a close
        // click, return at once.
        if (released) return;
        released = true;
        // When the reward did not finish, the original description comes back and savedDesc is
        // cleared.
        if (!finished && !TextUtils.isEmpty(savedDesc) && descView != null) {
            descView.setText(savedDesc);
            savedDesc = null;
        }
        // Subclass cleanup runs before the timer stops and the dialog is removed.
        onRelease();
        if (rippleAnimator != null) rippleAnimator.cancel();
        if (countDownTimer != null) {
            countDownTimer.pause();
            countDownTimer = null;
        }
        container.removeView(dialogView);
        shown = false;
        if (viewListener != null) {
            ((RewardEventAdapter) viewListener).onHidden(this);
        }
    }

    public void onRelease() {
    }

    @Override
    public void pause() {
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    /**
     * Animates the card to full opacity and zero vertical offset over 700 ms, starting from
     * whatever alpha and offset it has.
     */
    public void showPushCard() {
        if (pushCardView == null) return;
        pushCardView.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(700)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    public void startCountdown() {
        // The start time and the shown flag are set before anything else, so clicks during setup
        // already get a valid showDuration.
        startTime = SystemClock.elapsedRealtime();
        shown = true;
        container.addView(dialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs after addView, so anything the subclass adds to the container here sits above the
        // dialog.
        startTimer();
        // A failure here, such as a missing description view, is swallowed so the shown callback
        // below still fires.
        try {
            if (!TextUtils.isEmpty(adConfig.repeatText)) {
                descView = container.findViewById(R.id.qy_count_down_desc);
                savedDesc = descView.getText();
                // With repeatText "keep %nrt" and duration 15000 the text becomes "keep 15秒".
                descView.setText(adConfig.repeatText.replace("%nrt", duration / 1000 + "秒"));
            }
        } catch (Exception ignore) {
        }
        if (viewListener != null)
            ((RewardEventAdapter) viewListener).onShown(this, 2);
    }
    
    /**
     * closable 0 leaves the close button untouched. A value of 1 shows it at once, and 3 shows it
     * after closeStartTime seconds, so 5 gives 5000 ms. Any other value only wires the click, and
     * the button stays hidden until other code shows it.
     */
    public void setupCloseView() {
        if (adConfig.closable == 0) return;
        ImageView ivClose = dialogView.findViewById(R.id.qy_reward_interactive_close);
        if (ivClose == null) return;
        closeView = ivClose;
        ivClose.setOnClickListener(this);
        final AdConfig.FullScreenAdConfig config = adConfig;
        final ImageView closeBtn = ivClose;
        if (config.closable == 1) {
            ivClose.setVisibility(View.VISIBLE);
        } else if (config.closable == 3) {
            ivClose.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeBtn.setVisibility(View.VISIBLE);
                }
            }, config.closeStartTime * 1000L);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on the container itself are ignored.
        if (R.id.qy_reward_interactive_container == id) return;
        // The subclass may consume the click. In that case nothing is reported here and the
        // overlay is not closed.
        if (handleClick(v, id)) return;
        reportClick(v);

        // Only the close button destroys the overlay after reporting; the other clicks leave it
        // open.
        if (id == R.id.qy_reward_interactive_close) {
            destroy();
        }
    }

    public abstract boolean handleClick(View v, int id);

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public AdConfig.EndGuideConfig getExitInfo() {
        // The end guide is offered only when repeatCount is exactly 1.
        if (adConfig.repeatCount == 1) {
            return adConfig.endGuide;
        }
        return null;
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    @Override
    public int getShowType() {
        return adConfig.minDuration;
    }

    @Override
    public String getGuideType() {
        // Gives the prefix used in click areas, so type 3 gives "d3".
        return "d" + adConfig.type;
    }

    @Override
    public void start() {
        startCountdown();
    }

    public abstract void initView(AdInfo ad);

    public abstract void startTimer();

}
