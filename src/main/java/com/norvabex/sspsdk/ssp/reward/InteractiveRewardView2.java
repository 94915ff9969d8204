/*
 * Full-screen interactive reward overlay. The constructor picks a title image, a subtitle
 * template, a gift image and a countdown from the config, then builds a ConstraintLayout. The
 * layout holds a vertical card (title image, subtitle, gift image), a close button and a
 * disclaimer line. start() waits on a background thread until both images report a load status of
 * 1, or 10 s pass, then shows the overlay on the main thread unless destroy() already ran; when
 * the countdown is positive it also runs a timer that rewrites the subtitle and calls destroy()
 * when it ends. Taps on the title, subtitle or gift report a graphic click and pause the timer,
 * while the close button reports a close click and removes the overlay.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.component.imageview2.QYImageView2;
import com.norvabex.sspsdk.thread.TaskExecutor;
import com.norvabex.sspsdk.core.view.AdClickEvent;
import com.norvabex.sspsdk.core.callback.ResultCallback;
import com.norvabex.sspsdk.core.action.CountdownTimer;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.Logger;
import com.norvabex.sspsdk.view.ViewUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class InteractiveRewardView2 implements InteractiveAdView, View.OnClickListener {

    private final ViewGroup parent;
    /**
     * Copied from the config's minDuration and returned unchanged by getShowType().
     */
    private final int adType;
    private final InteractiveAdView.Callback2 callback;
    private final AdConfig.FullScreenAdConfig adInfo;
    private ConstraintLayout container;
    private String titleImageUrl = "https://images.example/assets/gift_box_title.png";
    private TextView subTitleView;
    private String subTitleFormat = "点击屏幕领取福利，%dcd过期";
    private String logoImageUrl = "https://images.example/assets/gift_box.png";
    private View content;
    /**
     * Seconds substituted into the subtitle; start() runs a timer only when this is above 0.
     */
    private final int countdownSeconds;
    private CountdownTimer timer;
    /**
     * Set by show() and cleared by destroy(); isShowing() reports it.
     */
    private boolean shown = false;
    /**
     * Makes destroy() run at most once and stops a late show() from attaching the overlay after
     * destroy().
     */
    private boolean destroyed = false;
    /**
     * elapsedRealtime taken in show(); every click reports the time elapsed since this value.
     */
    private long showTime = 0;

    /**
     * One count for each QYImageView2 built in buildViews (title and gift). Both images share
     * readyListener, so the wait in start() ends early only when both loads succeed.
     */
    private final CountDownLatch loadLatch = new CountDownLatch(2);
    private final ResultCallback<Integer> readyListener = new ResultCallback<Integer>() {
        @Override
        public void onResult(Integer imageLoadStatus) {
            // Only a status of 1 counts down. Any other status leaves the latch up, so start()
            // waits out its 10 s limit.
            if (imageLoadStatus != null
                    && imageLoadStatus == 1) {
                loadLatch.countDown();
            }
        }
    };

    public InteractiveRewardView2(@NonNull ViewGroup parent,
                                  @NonNull AdInfo adInfo,
                                  int accessStyle,
                                  String accessArgument,
                                  @NonNull AdConfig.FullScreenAdConfig fullScreenAdConfig,
                                  @NonNull InteractiveAdView.Callback2 callback) {
        this.parent = parent;
        adType = fullScreenAdConfig.minDuration;
        this.callback = callback;
        this.adInfo = fullScreenAdConfig;
        // Each config value below replaces its default only when non-empty, so an empty config
        // keeps the built-in title image, subtitle template and gift image.
        if (!TextUtils.isEmpty(fullScreenAdConfig.deepLinkUrl)) {
            titleImageUrl = fullScreenAdConfig.deepLinkUrl;
        }
        // Subtitle precedence is as follows. accessStyle 1 with a non-empty argument gives a fixed
        // prefix plus the argument. Otherwise the config description is used. Otherwise, only for
        // accessStyle 1, the ext JSON field fullScreenAnimationTitle is used. optString returns an
        // empty string for a missing key, which keeps the default template.
        String title = null;
        if (accessStyle == 1 && !TextUtils.isEmpty(accessArgument)) {
            title = "点击屏幕" + accessArgument;
        }
        if (TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(fullScreenAdConfig.description)) {
                title = fullScreenAdConfig.description;
            } else if (accessStyle == 1) {
                title = adInfo.getExtJson().optString("fullScreenAnimationTitle");
            }
        }
        if (!TextUtils.isEmpty(title)) {
            subTitleFormat = title;
        }
        if (!TextUtils.isEmpty(fullScreenAdConfig.imageUrl)) {
            logoImageUrl = fullScreenAdConfig.imageUrl;
        }
        // A template containing the %dcd token needs a number to show, so a non-positive duration
        // becomes 999. For example, the default template with duration 0 gives 999, while a custom
        // title without the token and duration 0 gives 0, and start() then skips the timer.
        if (subTitleFormat.contains("%dcd") && fullScreenAdConfig.duration <= 0) {
            countdownSeconds = 999;
        } else {
            countdownSeconds = fullScreenAdConfig.duration;
        }
        buildViews();
    }

    private void buildViews() {
        Context context = parent.getContext();
        // Orientation is read once here, and onConfigurationChanged does nothing, so the sizes and
        // margins chosen below stay as built after a rotation.
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        container = new ConstraintLayout(context);
        container.setId(R.id.qy_reward_interactive_container);
        container.setBackgroundResource(R.color.qy_dialog_bg);
        // The full-screen container gets this listener only so that onClick can return early for
        // it; being clickable, it also consumes taps on the backdrop, so they do not reach the
        // views beneath.
        container.setOnClickListener(this);
        content = new LinearLayout(context);
        // This local shadows the field of the same name for the rest of buildViews; both refer to
        // the same LinearLayout.
        LinearLayout content = (LinearLayout) this.content;
        content.setOrientation(LinearLayout.VERTICAL);
        // RewardNativeAdView looks up this same id as its fallback interactive view when it
        // registers clickable views.
        content.setId(R.id.qy_reward_interactive_background);
        QYImageView2 titleImage = new QYImageView2(context);
        titleImage.setLoadCallback(readyListener);
        titleImage.setImageUrl(titleImageUrl);
        titleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        titleImage.setId(R.id.qy_trueview_welfare_title);
        LinearLayout.LayoutParams imageParamsTitle = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(context, 48));
        titleImage.setOnClickListener(this);
        content.addView(titleImage, imageParamsTitle);
        subTitleView = (TextView) new TextView(context);
        // The initial text substitutes the full countdown; for example, 15 seconds replaces %dcd
        // with "15s后". A template without the token is shown unchanged and never updated by the
        // timer.
        subTitleView.setText(subTitleFormat.replace("%dcd", countdownSeconds + "s后"));
        subTitleView.setTextColor(Color.WHITE);
        subTitleView.setGravity(Gravity.CENTER);
        subTitleView.setId(R.id.qy_trueview_welfare_sub_title);
        subTitleView.setSingleLine(false);
        LinearLayout.LayoutParams textParamsTitle = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(context, 17));
        if (!landscape) {
            textParamsTitle.topMargin = ViewUtils.dp2px(context, 12);
            textParamsTitle.bottomMargin = ViewUtils.dp2px(context, 6);
        } else {
            textParamsTitle.topMargin = ViewUtils.dp2px(context, 4);
        }
        subTitleView.setOnClickListener(this);
        content.addView(subTitleView, textParamsTitle);
        QYImageView2 gift = new QYImageView2(context);
        gift.setLoadCallback(readyListener);
        gift.setImageUrl(logoImageUrl);
        gift.setScaleType(ImageView.ScaleType.FIT_CENTER);
        gift.setId(R.id.qy_trueview_welfare_logo);
        LinearLayout.LayoutParams imageParamsGift = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.dp2px(context, landscape ? 200 : 265));
        if (!landscape) {
            imageParamsGift.topMargin = ViewUtils.dp2px(context, 12);
            imageParamsGift.bottomMargin = ViewUtils.dp2px(context, 6);
        } else {
            imageParamsGift.topMargin = ViewUtils.dp2px(context, 4);
        }
        gift.setOnClickListener(this);
        content.addView(gift, imageParamsGift);

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // The content card and the close button constrain to each other, content bottom to close
        // top and close top to content bottom, which forms a vertical chain. CHAIN_PACKED keeps
        // the pair together, centred between the parent's top and bottom. The close id can be
        // referenced before that view exists because ConstraintLayout resolves ids at layout time.
        layoutParams.bottomToTop = R.id.qy_trueview_welfare_close;
        layoutParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        if (!landscape) {
            layoutParams.topMargin = ViewUtils.dp2px(context, 28);
        }
        container.addView(content, layoutParams);

        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.qy_ic_close);
        close.setScaleType(ImageView.ScaleType.FIT_CENTER);
        close.setId(R.id.qy_trueview_welfare_close);
        close.setForeground(ContextCompat.getDrawable(context, R.drawable.qy_bg_white_stroke_2dp_round));
        ConstraintLayout.LayoutParams imageParamsClose = new ConstraintLayout.LayoutParams(
                ViewUtils.dp2px(context, 34), ViewUtils.dp2px(context, 34));
        imageParamsClose.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        imageParamsClose.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        imageParamsClose.topToBottom = content.getId();
        imageParamsClose.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        if (!landscape) {
            imageParamsClose.topMargin = ViewUtils.dp2px(context, 28);
        }
        close.setOnClickListener(this);
        container.addView(close, imageParamsClose);

        TextView textView = new TextView(context);
        textView.setText("以上为广告创意内容，请以广告详情页或第三方app中为准");
        textView.setTextSize(5);
        textView.setTextColor(Color.GRAY);
        // 设置布局参数
        ConstraintLayout.LayoutParams textParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        textParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        textParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        // These margins are raw pixels, unlike the dp2px values used elsewhere in this layout.
        textParams.setMargins(0, 0, 40, 40);
        container.addView(textView, textParams);
    }

    /**
     * Must run on the main thread; start() posts it there. showTime is taken before attaching so
     * click durations include the entry animation.
     */
    private void show() {
        showTime = SystemClock.elapsedRealtime();
        parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
        if (callback != null) {
            // The show is reported, with a fixed second argument of 2, before the entry animation
            // starts.
            callback.onShown(this, 2);
        }
        // Entry animation: the card grows from zero to full size over 1500 ms and makes one full
        // turn during the first 1000 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(content, View.SCALE_X, 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(content, View.SCALE_Y, 0, 1);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(content, View.ROTATION, 0, 360);
        scaleX.setDuration(1500);
        scaleY.setDuration(1500);
        rotate.setDuration(1000);
        // 组合动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, rotate);
        animatorSet.start();
        // Adding the listener after start() still catches the end, because the set ends on a later
        // frame.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the entry animation a pulse loop begins. Each 600 ms pulse scales the card
                // to 1.01 about its centre, and when a pulse ends this listener starts a fresh one
                // and attaches itself again, so the pulses keep chaining.
                ScaleAnimation animation2 = newPulseAnimation();
                content.startAnimation(animation2);
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ScaleAnimation animation2 = newPulseAnimation();
                        content.startAnimation(animation2);
                        animation2.setAnimationListener(this);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            private ScaleAnimation newPulseAnimation() {
                ScaleAnimation buldeAnimation = new ScaleAnimation(
                        1.0f, 1.01f, 1.0f, 1.01f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                buldeAnimation.setDuration(600);
                // The card returns to scale 1.0 after each pulse, so chained pulses never
                // compound.
                buldeAnimation.setFillAfter(false);
                return buldeAnimation;
            }
        });
    }

    @Override
    public int getShowType() {
        return adType;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void start() {
        // Runs on a TaskExecutor thread because await blocks. The wait ends when both images
        // report success or 10 s pass, whichever comes first. An interrupt or any other exception
        // also ends the wait, and the overlay is shown anyway.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    loadLatch.await(10, TimeUnit.SECONDS);
                } catch (Exception ex) {
                }
                Logger.log("ssp_reward", "loadIBE: show, " + getGuideType(), null);
                TaskExecutor.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // show() is skipped if destroy() already ran, but the timer below is still
                        // set up; its end-time destroy() then returns at the guard.
                        if (!destroyed) {
                            show();
                        }
                    }
                });
                if (countdownSeconds > 0) {
                    Logger.log("ssp_reward", "loadIBE: start timer, " + getGuideType(), null);
                    // The second argument is picked from countdownSeconds: above 60 gives 10000,
                    // above 10 gives 2000, and anything else gives 1000. For example, 30 seconds
                    // gives 2000 and 8 seconds gives 1000.
                    timer = new CountdownTimer(1000,
                            countdownSeconds > 60 ? 10000 : countdownSeconds > 10 ? 2000 : 1000,
                            new CountdownTimer.Callback() {
                                @Override
                                public void onEnd() {
                                    // destroy() is posted to the main thread because it removes
                                    // views and fires onHidden.
                                    TaskExecutor.getInstance().runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            destroy();
                                        }
                                    });
                                }

                                @Override
                                public void onCountdown(final long l) {
                                    // The view is captured in a final local for the posted
                                    // runnable. l / 1000 is integer division, so 5999 shows as
                                    // "5s后".
                                    final TextView subTitle = subTitleView;
                                    if (subTitle != null) {
                                        TaskExecutor.getInstance().runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                subTitle.setText(subTitleFormat.replace("%dcd", l / 1000 + "s后"));
                                            }
                                        });
                                    }
                                }
                            });
                    timer.run();
                }
            }
        });
    }

    @Override
    public void pause() {
        // timer stays null until start()'s background task creates it, and stays null for good
        // when countdownSeconds is 0 or less, so pause and resume do nothing then.
        if (timer != null) {
            timer.pause();
        }
    }

    @Override
    public void resume() {
        if (timer != null) {
            timer.resume();
        }
    }

    @Override
    public void destroy() {
        // The timer is paused rather than released, and onHidden fires even if show() never ran.
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (timer != null) {
            timer.pause();
        }
        parent.removeView(container);
        shown = false;
        if (callback != null) {
            callback.onHidden(this);
        }
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    @Nullable
    @Override
    public AdConfig.EndGuideConfig getExitInfo() {
        return null;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (R.id.qy_reward_interactive_container == viewId) {
            return;
        }
        // Any other view with this listener (title, subtitle, gift) pauses the countdown and
        // reports a graphic click with callback id guideType + "_graphic", for example
        // "d3_graphic". The overlay stays up with the timer paused. The close button reports a
        // functional-button click with no view or view key, then calls destroy().
        if (R.id.qy_trueview_welfare_close != viewId) {
            if (timer != null) {
                timer.pause();
            }
            if (callback != null) {
                AdClickEvent clickEvent = new AdClickEvent.AdClickEventBuilder()
                        .setComponentType(AdComponentType.GRAPHIC)
                        .setCallbackId(getGuideType() + "_graphic")
                        .setView(parent)
                        .setShowDuration(SystemClock.elapsedRealtime() - showTime)
                        .setViewKey(CacheKeyUtils.getViewKey(view))
                        .build();
                callback.onAdClick(clickEvent);
            }
        } else {
            if (callback != null) {
                AdClickEvent clickEvent = new AdClickEvent.AdClickEventBuilder()
                        .setComponentType(AdComponentType.FUNCTIONAL_BTN)
                        .setCallbackId(getGuideType() + "_" + "close")
                        .setShowDuration(SystemClock.elapsedRealtime() - showTime)
                        .build();
                callback.onAdClick(clickEvent);
            }
            destroy();
        }
    }

    @Override
    public String getGuideType() {
        // Prefixes the config type with "d", so type 3 gives "d3"; this value is used in the log
        // lines and the click callback ids.
        return "d" + adInfo.type;
    }

}
