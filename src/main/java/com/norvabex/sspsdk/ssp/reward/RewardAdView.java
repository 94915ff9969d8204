/*
 * Runs a full-screen rewarded ad on a ConstraintLayout base. The constructor reads reward timing
 * from the AdInfo, creates the player, card, mute button, countdown, badge and optional progress
 * bar, constrains them by view id for the chosen RewardCardLayout, and wires taps and swipes.
 * Playback callbacks feed setProgress2, which moves the countdown and progress bar, verifies the
 * reward, and starts interactive players at configured seconds. Clicks, swipes and the back key go
 * through onAdClick or handleSkip, which report events and then launch the ad's action, grant the
 * reward or open an exit dialog. AtomicBoolean flags make the impression, reward verify,
 * pre-verify, close report and end-card switch each happen at most once; static accessors expose
 * private state and methods to code that holds a reference to the view.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Constraints;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.base.ToastHelper;
import com.norvabex.sspsdk.base.player.VideoPlayerListener;
import com.norvabex.sspsdk.base.player.VideoPlayerView;
import com.norvabex.sspsdk.component.button.AdLabelView;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.interaction.BreathingRingView;
import com.norvabex.sspsdk.component.webview.DeeplinkOpener;
import com.norvabex.sspsdk.adtype.ActionType;
import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.adtype.AdEvent;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.adtype.RewardCardLayout;
import com.norvabex.sspsdk.core.action.CountdownTimer;
import com.norvabex.sspsdk.core.action.LaunchHandler;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking2.AdManager;
import com.norvabex.sspsdk.tracking2.MixerReporter;
import com.norvabex.sspsdk.tracking2.MixerResult;
import com.norvabex.sspsdk.tracking2.ResponseCache;
import com.norvabex.sspsdk.core.report.RiskManager;
import com.norvabex.sspsdk.tracking2.TrackingEvent;
import com.norvabex.sspsdk.core.view.AdClickEvent;
import com.norvabex.sspsdk.core.view.BaseAdView;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.ssp.callback.RewardCallback;
import com.norvabex.sspsdk.ssp.utils.AnimUtils;
import com.norvabex.sspsdk.view.AppContext;
import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.Logger;
import com.norvabex.sspsdk.view.ViewUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reward advertisement view.
 */
@SuppressLint("ViewConstructor")
public class RewardAdView extends BaseAdView implements View.OnClickListener {

    /**
     * The ad being shown; its config, reward timings, tracking data and reward fields are read
     * from it throughout.
     */
    public final AdInfo adItem;
    /**
     * Orientation style from the builder; it is passed to RewardCardLayout.fromOrientation and
     * compared with Configuration.ORIENTATION_LANDSCAPE when placing the card.
     */
    public final int adStyle;
    // interaction style of the ad
    public final int interactiveStyle;
    /**
     * When true, a playback error still verifies the reward through the playback path before the
     * end card is shown.
     */
    private final boolean mustWatch;
    private final RewardCallback rewardCallback;
    /**
     * Set by the first reportImpression call; the video error handler also reads it, so errors
     * before any impression produce no callback.
     */
    public final AtomicBoolean impressionSent = new AtomicBoolean(false);
    /**
     * Listener for video ads: start goes to onPlayStart, each progress tick to setProgress2,
     * completion to onPlayComplete.
     */
    public final VideoPlayerListener interactiveVideoListener = new VideoPlayerListener() {
        /**
         * Called when video playback error occurs.
         */
        @Override
        public void onVideoError(AdInfo adInfo, int errorType, int errorCode) {
            // An error before the first impression shows no end card and sends no error callback.
            if (!impressionSent.get()) {
                return;
            }
            // verifyReward(0) marks the countdown finished even when delayRewardVerify defers the
            // actual verification.
            if (mustWatch) {
                verifyReward(0);
            }
            // Stops playback, switches to the completion layout and then reports error code 4 to
            // the callback.
            showEndCard();
            rewardCallback.onAdError(4, "play error");
        }

        @Override
        public void onVideoProgress(AdInfo adInfo, long totalTime, long currentTime) {
            // Millisecond times are narrowed to int; setProgress2 derives the elapsed seconds and
            // the percentage from them.
            setProgress2(RewardAdView.this, (int) currentTime, (int) totalTime);
        }

        /**
         * Called when playback is completed.
         */
        @Override
        public void onVideoComplete(AdInfo adInfo) {
            onPlayComplete();
        }

        /**
         * Called when playback starts.
         */
        @Override
        public void onVideoStart(AdInfo adInfo) {
            onPlayStart();
        }
    };
    /**
     * elapsedRealtime of the click that left for a task; 0 means nothing is pending. onViewResume
     * subtracts it to measure time spent away and then resets it.
     */
    public long downloadReturnTime = 0L;
    /**
     * Starts at nextRepeatTime seconds times 1000 and shrinks by the time spent away on each
     * return in onViewResume.
     */
    public long remainingPlayMillis = 0L; // remaining time of the download task
    public final Activity activity;
    // displayed card
    public BaseRewardCardView card;
    /**
     * Plays the video, or shows the image for non-video ads; its id qy_trueview_player anchors
     * most layout constraints.
     */
    public VideoPlayerView videoView;
    /**
     * The interactive overlay currently active; each place that installs a new one destroys the
     * previous one first.
     */
    private InteractiveAdView player;
    // skip countdown button
    private RewardCountDownView countDownView;
    // flag for click rate-limiting, prevent registering consecutive click event occurring in a
    // short time
    private long lastClickTime = 0L;
    /**
     * Whole seconds of playback from the last progress tick; compared with incentiveThreshold on
     * click and with rewardSeconds on each tick.
     */
    private int elapsedSeconds = 0;
    // whether sound is muted
    private boolean muted;
    private final QyAdSlot adSlot;
    // style of the card
    private final RewardCardLayout rewardStyle;
    // index and total number of ads on the current page
    private final int adIndex, adTotal;
    /**
     * Playback seconds after which setProgress2 verifies the reward.
     */
    private final int rewardSeconds;
    /**
     * Seconds of playback after which a click also verifies the reward; 0 or less turns that path
     * off.
     */
    private final int incentiveThreshold;
    /**
     * Smaller of the reward time and the skip delay: a 30 s reward with a 15000 ms skip delay
     * gives 15000.
     */
    private final int countdownMillis;
    private final AdConfig adDetail;
    private ImageView voiceImage;
    private TextView adIndexText;
    private AdLabelView adBadge;
    private BreathingRingView slideView;
    private TextView slideDescText;
    private ProgressBar progressBar;
    /**
     * -999 marks no touch yet; each ACTION_DOWN overwrites all four, with the up point set equal
     * to the down point.
     */
    private float touchDownX = -999, touchDownY = -999, touchUpX = -999, touchUpY = -999;
    /**
     * Screen-relative coordinates of the last down, truncated to int.
     */
    private int rawTouchDownX = 0, rawTouchDownY = 0;
    /**
     * countdownTimer exists only for image ads; delayTimer is created in showEndCard for the
     * post-completion countdown.
     */
    private CountdownTimer countdownTimer, delayTimer;
    /**
     * Playback second at which the last interactive player started; switchPlayer waits at least 2
     * seconds past it, and -999 lets the first tick qualify.
     */
    private int currentAdIndex = -999; // -999 for uninitialized
    /**
     * Recreated on each handleSkip that does not end the ad directly; destroy dismisses the latest
     * one.
     */
    private QYExitDialog exitDialog;
    /**
     * Created once on the first dialog and reused for later dialogs.
     */
    private QYExitDialog.ExitDialogListener exitListener;
    /**
     * Last value returned by videoView.togglePause(); while true, resumeVideo leaves the video as
     * it is.
     */
    private boolean videoPlaybackFlag = false;
    /**
     * elapsedRealtime of the first impression; while 0, getElapsedSeconds returns 0.
     */
    private long impressionTime = 0;
    private boolean started = false; // whether ads have been played
    private boolean touchRecorded = false; // whether the click position has been recorded
    private boolean destroyed = false; // whether ads have been destroyed
    /**
     * Guards the single ST_REWARD_MAIN_COMPLETE report; reportClose reads it to add "rwd:1".
     */
    private final AtomicBoolean rewardGiven = new AtomicBoolean(false);
    /**
     * Guards the single onRewardPreVerify callback sent by reportPreVerify.
     */
    private final AtomicBoolean preVerifySent = new AtomicBoolean(false);
    // whether the ad countdown time finishes
    private final AtomicBoolean countdownFinished = new AtomicBoolean(false);
    /**
     * Download task state, written here and through setTaskState; IDLE or BEGIN let a click start
     * timing, ERROR makes a click request the reward again.
     */
    private volatile TaskState taskState = TaskState.TASK_STATE_IDLE;
    /**
     * Set once by showEndCard; afterwards overlays cannot become visible, video and countdown do
     * not resume, and click area names get the "cmpl_" prefix.
     */
    private final AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Shared by verifyReward and reportClose so that onRewardVerify is called at most once
     * whichever path comes first.
     */
    private final AtomicBoolean verifySent = new AtomicBoolean(false);
    /**
     * Guards the single ST_REWARD_EXTRA_COMPLETE report; reportClose reads it to add "erwd:1".
     */
    private final AtomicBoolean extraCompleteSent = new AtomicBoolean(false);
    /**
     * Guards the single ST_REWARD_CLOSE report; onAdClose itself is called on every reportClose.
     */
    private final AtomicBoolean closeSent = new AtomicBoolean(false);
    // callback of the interactive players
    private InteractiveAdView.Callback2 playerCallback;
    /**
     * 点击监听
     */
    private final OnTouchListener touchListener = new OnTouchListener() {

        // X-coordinate of where the touch event begins
        float startX;
        // y-coordinate of where the touch event begins
        float startY;

        // Installed only when the slide ring exists; it tells a swipe from a tap by the
        // straight-line distance between the down and up points.
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Always returns true, which keeps the view's own click listener from firing, so taps
            // are forwarded to onClick by hand below.
            boolean result = true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Distance in pixels between the down and up points of this gesture.
                float len = PointF.length(event.getX() - startX, event.getY() - startY);
                // A swipe counts only while the ring is visible and the distance reaches
                // slideDistance converted from dp to pixels.
                if (slideView != null && slideView.getVisibility() == VISIBLE && len >= ViewUtils
                        .dpToPx(activity, adDetail.slideDistance)) {
                    long now = System.currentTimeMillis();
                    // A 100 ms guard that shares lastClickTime with onClick, whose own guard is
                    // 500 ms.
                    if (now - lastClickTime < 100) {
                        return true;
                    }
                    lastClickTime = now;

                    AdClickEvent clickEvent = new AdClickEvent.AdClickEventBuilder()
                            .setView(v)
                            .setComponentType(AdComponentType.SLIDE)
                            .setViewCoordinate(CacheKeyUtils.getViewCoordinate(v))
                            .build();
                    onAdClick(clickEvent);
                } else if (len <= 1) { // similar to onclick, but able to get touch coordinates
                    // Moves longer than 1 px but short of the swipe distance, or swipes while the
                    // ring is hidden, produce no click.
                    RewardAdView.this.onClick(v);
                }
            }
            return result;
        }
    };

    /**
     * Playback listener for ads without video.
     */
    private final VideoPlayerListener videoListener2 = new VideoPlayerListener() {

        /**
         * Called when playback starts.
         */
        @Override
        public void onVideoStart(AdInfo adInfo) {
            // For non-video ads only the start matters; ImageCountDownTimer drives the rest.
            onPlayStart();
        }
    };

    /**
     * Views are built in a fixed order: initViews creates them, addChildViews attaches them,
     * applyLayoutStyle constrains them by id and bindClickListeners finds them by id, so each step
     * needs the one before. The builder's activity and adItem are used at once and must be set.
     */
    public RewardAdView(Builder<?> builder) {
        super(builder.activity);
        setId(R.id.qy_trueview_view);

        this.activity = builder.activity;
        this.adItem = builder.adItem;
        this.muted = builder.muted;
        this.adSlot = builder.adSlot;
        this.rewardCallback = builder.callback;
        this.adStyle = builder.style;
        this.adIndex = builder.index;
        this.adTotal = builder.total;
        this.mustWatch = builder.mustWatch;

        //读取广告的配置信息
        rewardSeconds = adItem.getRewardSeconds();
        incentiveThreshold = adItem.getIncentiveThreshold();
        // Example: rewardSeconds 30 and skip delay 15000 give 15000 ms; a skip delay of 40000
        // gives 30000.
        countdownMillis = Math.min(rewardSeconds * 1000, adItem.getSkipDelayMillis());
        adDetail = adItem.getAdConfig();
        // Example: nextRepeatTime 15 gives 15000 ms of task time.
        remainingPlayMillis = adDetail.nextRepeatTime * 1000L;

        // Set layout style.
        if (ViewUtils.isLargeScreen(activity)) {
            adItem.getVideoOrientation();
            rewardStyle = RewardCardLayout.fromLargeScreenType(adDetail.closeType);
        } else {
            rewardStyle = RewardCardLayout.fromOrientation(adStyle, adItem.getVideoOrientation(),
                    adDetail.closeType);
        }

        setBackgroundColor(Color.BLACK);
        // The larger of the extra JSON value (default 1) and the config value; 0 makes player taps
        // clicks, 1 makes card taps clicks, 2 or more turns card clicks off and forces exit dialog
        // style 0.
        interactiveStyle = Math.max(adItem.getExtraJson().optInt("interactiveStyle", 1),
                adDetail.interactionType);
        initViews();
        addChildViews();
        applyLayoutStyle(rewardStyle);
        setKeepScreenOn(true);
        bindClickListeners();
    }

    /**
     * The static forwarders below only pass through to private members of the given view and add
     * no logic.
     */
    public static void setProgress3(RewardAdView view, boolean secondary, int progress) {
        view.setProgress3(secondary, progress);
    }

    public static void setOverlayVisibility(RewardAdView view, int visibility) {
        view.setOverlayVisibility(visibility);
    }

    public static void resumeCountdown(RewardAdView view) {
        view.resumeCountdown();
    }

    public static void resumeCard(RewardAdView view) {
        view.resumeCard();
    }

    public static boolean isMustWatch(RewardAdView view) {
        return view.mustWatch;
    }

    public static void showEndCard(RewardAdView view) {
        view.showEndCard();
    }

    public static int getRewardSeconds(RewardAdView view) {
        return view.rewardSeconds;
    }

    public static BreathingRingView getSlideView(RewardAdView view) {
        return view.slideView;
    }

    public static AdConfig getAdDetail(RewardAdView view) {
        return view.adDetail;
    }

    public static long getLastClickTime(RewardAdView view) {
        return view.lastClickTime;
    }

    public static void reportClose(RewardAdView view) {
        view.reportClose();
    }

    public static Builder<?> builder() {
        return new Builder<>();
    }

    public static CountdownTimer getCountdownTimer(RewardAdView view) {
        return view.countdownTimer;
    }

    public static RewardCallback getRewardCallback(RewardAdView view) {
        return view.rewardCallback;
    }

    /**
     * Returns the state it stored so a caller can assign and use it in one expression.
     */
    public static TaskState setTaskState(RewardAdView view, TaskState state) {
        view.taskState = state;
        return state;
    }

    /**
     * Returns the stored time; this writes the same debounce timestamp used by onClick and the
     * touch listener.
     */
    public static long setLastClickTime(RewardAdView view, long time) {
        view.lastClickTime = time;
        return time;
    }

    public static void verifyReward(RewardAdView view, int fromType) {
        view.verifyReward(fromType);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before any child sees the event, so the down point is stored even when a child
        // handles the click; onAdClick attaches it once and clears touchRecorded.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // record coordinates of the touch
            touchRecorded = true;
            touchDownX = event.getX();
            touchDownY = event.getY();
            touchUpX = event.getX();
            touchUpY = event.getY();
            // 这里只记录整数坐标
            rawTouchDownX = (int) event.getRawX();
            rawTouchDownY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Release the dialog, players and card.
     */
    public void destroy() {
        try {
            // Idempotent once it completes; destroyed is set only after every release succeeds, so
            // after a logged exception a later call tries again.
            if (destroyed) {
                return;
            }
            if (exitDialog != null) {
                exitDialog.dismiss();
            }
            if (videoView != null) {
                videoView.stop();
            }
            if (player != null) {
                player.destroy();
            }
            if (card != null) {
                card.release();
            }

            destroyed = true;
        } catch (Exception e) {
            Logger.error("ssp_reward", adItem, " destroy error", e);
        }
    }

    /**
     * Report the impression once.
     */
    public void reportImpression() {
        // compareAndSet sends the impression once, whichever of onPlayStart, showEndCard or
        // onViewResume comes first.
        if (impressionSent.compareAndSet(false, true)) {
            // Base time for every "dur:" value reported later.
            impressionTime = SystemClock.elapsedRealtime();
            HashMap extras = new HashMap<>(4);
            extras.put(ExtraKey.KEY_VIEW_COORDINATE, CacheKeyUtils.getViewCoordinate(this));
            // Size of this view, for example "1080_2340".
            extras.put(ExtraKey.KEY_AD_VIEW_RECT, getWidth() + "_" + getHeight());
            AdManager.getInstance().report(adItem, AdEvent.AD_EVENT_IMPRESSION, extras);
            MixerReporter.getInstance().report(MixerResult.ST_REWARD_IMPRESSION, adItem, null);
            rewardCallback.onAdShow();
        }
    }

    @Override
    public void onClick(View v) {
        // A 500 ms debounce for every view routed here, shared with the swipe path.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return;
        }
        lastClickTime = now;
        int id = v.getId();
        // After the end card, area names become for example "cmpl_button" instead of "button".
        String prefix = finished.get() ? "cmpl_" : "";
        if (id == R.id.qy_trueview_view) {
            if (interactiveStyle == 0) {
                onAdClick(new AdClickEvent.AdClickEventBuilder()
                        .setView(v)
                        .setComponentType(AdComponentType.CLICK_AREA_PLAYER)
                        .setAreaName(prefix + "player")
                        .setViewCoordinate(CacheKeyUtils.getViewCoordinate(v))
                        .build());
            } else if (adItem.isVideoAd()) {
                // With any interactiveStyle above 0, a tap on a video ad pauses or resumes it
                // instead of clicking.
                videoPlaybackFlag = videoView.togglePause();
            }
        } else if (id == R.id.qy_video_voice_img) {
            if (muted) {
                unmute();
            } else {
                mute();
            }
        } else if (id == R.id.qy_card_view) {
            // Card taps count as clicks only for interactiveStyle 0 or 1.
            if (interactiveStyle < 2) {
                onAdClick(new AdClickEvent.AdClickEventBuilder()
                        .setView(v)
                        .setComponentType(AdComponentType.GRAPHIC)
                        .setAreaName(prefix + "graphic")
                        .setViewCoordinate(CacheKeyUtils.getViewCoordinate(v))
                        .build());
            }
        } else if (id == R.id.qy_card_download_btn) {
            AdComponentType componentType = AdComponentType.BUTTON;
            // Direct-action ads and WebRewardCard cards report the button as DIRECT_ACTION_BTN.
            if (adItem.isDirectAction() || card instanceof WebRewardCard) {
                componentType = AdComponentType.DIRECT_ACTION_BTN;
            }
            onAdClick(new AdClickEvent.AdClickEventBuilder()
                    .setView(v)
                    .setComponentType(componentType)
                    .setViewCoordinate(CacheKeyUtils.getViewCoordinate(v))
                    .setAreaName(prefix + "button")
                    .build());
        } else if (id == R.id.qy_count_down_desc) {
            // The countdown text reacts only after the countdown finished; a non-last ad asks the
            // callback to skip, the last ad goes through handleSkip(0).
            if (countdownFinished.get()) {
                if (!isSkippable()) {
                    rewardCallback.onAdSkip();
                } else {
                    handleSkip(0);
                }
            }
        } else if (id == R.id.qy_count_down_close) {
            // The close button uses fromType 1, which bypasses the click interception in
            // handleSkip.
            handleSkip(1);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a showing player is told about the new configuration.
        if (player != null && player.isShowing()) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. If the card can go back, nothing more happens here; otherwise a
        // canGoBack extra of "0", also the default, ignores the key and any other value acts like
        // the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // event of returning
            if (card == null || !card.canGoBack()) {
                if ("0".equals(adItem.getExtraJson().optString("canGoBack", "0"))) {
                    return true;
                }
                handleSkip(1);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            AudioManager audioManager
                    = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            // If one step down leaves volume above 0 the video is unmuted, otherwise muted: volume
            // 1 mutes, volume 3 unmutes.
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume - 1 > 0) {
                unmute();
            } else {
                mute();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            unmute();
        }
        // Volume keys are not consumed and continue to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured first so the spec sizes are read after the base class has handled them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Let the player fill the view when the screen is shorter than 16:9.
        if (rewardStyle == RewardCardLayout.QY_REWARD_PORTRAIT_IN_PORTRAIT_ACTION_CARD
                || rewardStyle
                == RewardCardLayout.QY_REWARD_PORTRAIT_IN_PORTRAIT_SLIDE_ACTION_CARD
                || rewardStyle == RewardCardLayout.QY_REWARD_PORTRAIT_IN_PORTRAIT) {
            // Example: 1080 by 1800 gives 1.67, below 1.78, so the player is stretched to fill the
            // view; setLayoutParams requests another layout pass.
            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (measuredWidth > 0 && measuredHeight > 0
                    && (float) measuredHeight / measuredWidth < 16.0 / 9) {
                ConstraintLayout.LayoutParams videoViewParams =
                        (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
                videoViewParams.width = LayoutParams.MATCH_PARENT;
                videoViewParams.height = LayoutParams.MATCH_PARENT;
                videoView.setLayoutParams(videoViewParams);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Interactive players follow window focus: paused when it is lost, resumed when it
        // returns.
        if (player != null) {
            if (hasFocus) {
                player.resume();
            } else {
                player.pause();
            }
        }
        // The card is hidden on focus loss; resumeCard shows it again only if focus is still held
        // and no player is showing.
        if (card != null) {
            if (!hasFocus) {
                card.onHide();
            } else {
                resumeCard();
            }
        }
    }

    /**
     * Called when playback is completed.
     */
    public void onPlayComplete() {
        // Verification runs first so countdownFinished is set before the end card layout and its
        // countdown check.
        verifyReward(0);
        showEndCard();

        AdManager.getInstance().report(adItem, AdEvent.AD_EVENT_COMPLETE, null);
        AdManager.getInstance().report(adItem, AdEvent.AD_EVENT_STOP, null);
        rewardCallback.onAdComplete();
    }

    /**
     * Called when playback starts.
     */
    public void onPlayStart() {
        // started must be true before setOverlayVisibility, because the mute button is shown only
        // after playback started.
        started = true;
        setOverlayVisibility(VISIBLE);
        reportImpression();
        AdManager.getInstance().report(adItem, AdEvent.AD_EVENT_START, null);
    }

    /**
     * Resume video playback.
     */
    public static void resumeVideo(RewardAdView view) {
        // Nothing resumes once the end card is up or after the user paused playback by tapping.
        if (view.videoView == null || view.finished.get() || view.videoPlaybackFlag) {
            return;
        }

        if (view.player != null && view.player.isShowing()) {
            // An overlay player keeps the main video paused.
            if (view.player.getShowType() == 1) {
                return;
            }
        }
        // Before playback started there is nothing to resume.
        if (view.started) {
            view.videoView.resume();
        }
    }

    private void verifyReward(int fromType) {
        // The countdown is marked finished first, even when verification is deferred, so skipping
        // becomes possible.
        countdownFinished.set(true);
        countDownView.onCountdownFinished();

        // fromType 0 is playback, 1 a click or skip, 2 a finished download task; delayRewardVerify
        // 1 defers only the playback path.
        if (fromType == 0) {
            if (adItem.getAdConfig().delayRewardVerify == 1) {
                return;
            }
        }
        // verifySent keeps onRewardVerify to one call; rewardGiven separately keeps the
        // main-complete report to one.
        if (verifySent.compareAndSet(false, true)) {
            if (rewardGiven.compareAndSet(false, true)) {
                int duration = getElapsedSeconds();
                HashMap extras = new HashMap<>();
                // Example: 32 seconds since impression from playback gives "dur:32;f:0;".
                extras.put("extCustom", "dur:" + duration + ";f:" + fromType + ";");
                MixerReporter.getInstance().report(MixerResult.ST_REWARD_MAIN_COMPLETE, adItem, extras);
            }

            // In mode 1 the pre-verify callback, itself guarded once, is sent before the real
            // verify.
            if (adItem.getRewardVerifyMode() == 1) {
                reportPreVerify(fromType);
            }

            HashMap extras = new HashMap<>();
            extras.put("verifyType", "real");
            extras.put("risk", RiskManager.getInstance().getRiskInfo());
            extras.put("impressionId", adItem.getImpressionId());
            // Mode 1 adds the slot's video and album ids and the check info for the incentive
            // task.
            if (adItem.getRewardVerifyMode() == 1) {
                extras.put("videoId", adSlot.getVideoId());
                extras.put("albumId", adSlot.getAlbumId());
                extras.put("checkInfo",
                        adItem.getCheckInfo(TrackingEvent.TRACKING_INCENTIVETASK));
            }
            if (adItem.getRewardAmount() > 0) {
                extras.put("rewardAmount", "" + adItem.getRewardAmount());
            }
            if (!TextUtils.isEmpty(adItem.getRewardMessage())) {
                extras.put("rewardMsg", adItem.getRewardMessage());
            }
            rewardCallback.onRewardVerify(extras);
        }
    }

    private void addChildViews() {
        // Children are added in drawing order: video at the bottom, then gradient, card, mute
        // button, index, countdown, badge and progress bar; bringOverlaysToFront later reorders
        // some.
        addView(videoView);
        if ((rewardStyle == RewardCardLayout.QY_REWARD_PORTRAIT_IN_LANDSCAPE
                || rewardStyle == RewardCardLayout.QY_REWARD_LANDSCAPE_IN_LANDSCAPE)
                && adItem.isDirectAction()) {
            // Dark gradient behind the card for direct-action ads in the two landscape-screen
            // layouts, half the real screen height tall.
            View gradient = new View(activity);
            gradient.setId(R.id.qy_trueview_gradient_overlay);
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0x0001050D, 0xB301050D});
            gradient.setBackground(gradientDrawable);
            addView(gradient,
                    new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            ViewUtils.getRealScreenHeight(activity) / 2));
        }
        // The card receives the chosen layout through onEvent before it is attached.
        card.onEvent(4, rewardStyle);
        addView(card);

        ConstraintLayout.LayoutParams imageViewParams = new ConstraintLayout.LayoutParams(
                ViewUtils.dpToPx(activity, 30),
                ViewUtils.dpToPx(activity, 30));
        addView(voiceImage, imageViewParams);

        if (adIndexText != null) {
            ConstraintLayout.LayoutParams textViewParams = new ConstraintLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            addView(adIndexText, textViewParams);
        }
        ConstraintLayout.LayoutParams textViewParams = new ConstraintLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                ViewUtils.dpToPx(activity, 30));
        addView(countDownView, textViewParams);
        addView(adBadge);
        if (progressBar != null) {
            Constraints.LayoutParams progressParams =
                    new Constraints.LayoutParams(
                            LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(activity, 1));
            addView(progressBar, progressParams);
        }

        // The slide ring and its text exist only for non-slide-card layouts in end state that are
        // one of the four listed layouts; applyLayoutStyle checks the same conditions and both
        // must change together.
        if (rewardStyle == RewardCardLayout.QY_REWARD_LANDSCAPE_IN_PORTRAIT_SLIDE_ACTION_CARD
                || rewardStyle == RewardCardLayout.QY_REWARD_PORTRAIT_IN_PORTRAIT_SLIDE_ACTION_CARD
                || rewardStyle == RewardCardLayout.QY_REWARD_LARGE_SLIDE_ACTION_CARD
                || !adDetail.isEndState()) {
            return;
        }
        if (rewardStyle != RewardCardLayout.QY_REWARD_PORTRAIT_IN_PORTRAIT_ACTION_CARD
                && rewardStyle != RewardCardLayout.QY_REWARD_LANDSCAPE_IN_PORTRAIT_ACTION_CARD
                && rewardStyle != RewardCardLayout.QY_REWARD_LANDSCAPE_IN_LANDSCAPE
                && rewardStyle != RewardCardLayout.QY_REWARD_PORTRAIT_IN_LANDSCAPE) {
            return;
        }

        // breathing circle
        slideView = new BreathingRingView(activity);
        slideView.setId(R.id.qy_card_slide_view);
        // Created invisible; setOverlayVisibility shows it when playback starts and hides it at
        // the end card.
        slideView.setVisibility(INVISIBLE);
        ConstraintLayout.LayoutParams slideParams = new ConstraintLayout.LayoutParams(
                ViewUtils.dpToPx(activity, 100),
                ViewUtils.dpToPx(activity, 100));
        addView(slideView, slideParams);

        slideDescText = new TextView(activity);
        slideDescText.setId(R.id.qy_card_slide_desc);
        // Prompt text shown under the ring.
        slideDescText.setText("多方向滑动");
        slideDescText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        slideDescText.setTextColor(Color.WHITE);
        slideDescText.setVisibility(INVISIBLE);
        ConstraintLayout.LayoutParams slideDescParams = new ConstraintLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addView(slideDescText, slideDescParams);
    }

    /**
     * The countdown, progress bar and index are raised above the card after the end-card layout
     * changes.
     */
    public static void bringOverlaysToFront(RewardAdView view) {
        view.countDownView.bringToFront();
        if (view.progressBar != null) {
            view.progressBar.bringToFront();
        }

        if (view.adIndexText != null) {
            view.adIndexText.bringToFront();
        }
    }

    private void resumeCard() {
        // No animation while unfocused or while a player covers the card.
        if (card == null || !hasWindowFocus()) return;
        // 确保播放互动内容的时候，图文不会动画展出一遍闪一下
        if (player != null && player.isShowing()) return;

        card.onShow();
    }

    private void resumeCountdown() {
        // The countdown stays stopped after the end card and under a show type 1 player, and
        // restarts only while the view is resumed.
        if (countdownTimer == null || finished.get()) {
            return;
        }
        if (player != null && player.isShowing()) {
            if (player.getShowType() == 1) {
                return;
            }
        }
        if (resumed) {
            countdownTimer.resume();
        }
    }

    private void showEndCard() {
        // The end card is set up once; reportImpression at the bottom still runs on every call and
        // is a no-op after the first.
        if (finished.compareAndSet(false, true)) {
            if (videoView != null) {
                videoView.stop();
            }

            setOverlayVisibility(INVISIBLE);

            // The card is reset before its layout params are replaced below.
            card.reset();

            if (player != null) {
                player.destroy();
            }

            //设置播放进度为100%
            setProgress3(true, 100);

            countDownView.onPlayComplete();

            //设置卡片布局
            switch (rewardStyle.ordinal()) {
                case 0:
                case 5:
                case 10:
                case 11:
                case 13:
                case 14: {
                    card.setBackgroundColor(Color.WHITE);
                    ConstraintLayout.LayoutParams layoutParams =
                            new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
                    layoutParams.topToBottom = R.id.qy_trueview_view;
                    layoutParams.leftToLeft = R.id.qy_trueview_view;
                    layoutParams.rightToRight = R.id.qy_trueview_view;
                    // Height follows width: a 1080 px wide card gets 1080 times 457 over 375,
                    // about 1316 px.
                    layoutParams.dimensionRatio = "H,375:457";
                    card.setLayoutParams(layoutParams);
                    ViewUtils.setRoundOutline(card, ViewUtils.dpToPx(activity, 0));
                    card.getBackground().setAlpha(240);
                    card.setTranslationX(0);
                    card.setTranslationY(0);
                    // Slides up by half of top inset plus width over 0.82: width 1080 and inset
                    // 100 give (100 + 1317) / 2, about 708 px.
                    AnimUtils.animate(card, "translationY", 0,
                            -(ViewUtils.getTopInset(getContext()) + getWidth() / 0.82F) / 2.0F,
                            500);
                    break;
                }
                case 1: {
                    card.setBackgroundColor(Color.parseColor("#ffffff"));
                    ConstraintLayout.LayoutParams layoutParams =
                            new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
                    layoutParams.topToBottom = R.id.qy_trueview_player;
                    layoutParams.bottomToBottom = R.id.qy_trueview_view;
                    card.setLayoutParams(layoutParams);
                    ConstraintSet set = new ConstraintSet();
                    set.clone(this);
                    set.clear(R.id.qy_trueview_player);
                    set.constrainWidth(R.id.qy_trueview_player, ViewUtils.getScreenWidth(activity));
                    // The player shrinks to a 16:9 strip at the top: width 1080 gives 607 px of
                    // height.
                    set.constrainHeight(R.id.qy_trueview_player,
                            ViewUtils.getScreenWidth(activity) * 9 / 16);
                    set.connect(R.id.qy_trueview_player, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP);
                    set.connect(R.id.qy_trueview_player, ConstraintSet.LEFT,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.LEFT);
                    set.connect(R.id.qy_trueview_player, ConstraintSet.RIGHT,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.RIGHT);
                    set.setDimensionRatio(R.id.qy_trueview_player, "H,16:9");

                    set.applyTo(this);
                    // The card starts transparent; the transition animates only the player and
                    // passes this view to AlphaFadeTransitionListener.
                    card.setAlpha(0);
                    TransitionSet transitionSet = new AutoTransition();
                    transitionSet.setDuration(500);
                    transitionSet.addTarget(R.id.qy_trueview_player);
                    transitionSet.addListener(new AlphaFadeTransitionListener(this));
                    TransitionManager.beginDelayedTransition(this, transitionSet);
                    break;
                }
                case 2:
                case 3:
                case 15:
                case 16: {
                    card.setBackgroundColor(Color.parseColor("#ffffff"));
                    ConstraintLayout.LayoutParams layoutParams2 =
                            new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(activity, 307), 0);
                    layoutParams2.leftToRight = R.id.qy_trueview_view;
                    layoutParams2.topToTop = R.id.qy_trueview_view;
                    layoutParams2.bottomToBottom = R.id.qy_trueview_view;
                    card.getBackground().setAlpha(240);
                    card.setLayoutParams(layoutParams2);
                    card.setTranslationX(0);
                    card.setTranslationY(0);
                    AnimUtils.animate(card, "translationX", 0,
                            -ViewUtils.dpToPx(activity, 307),
                            500);
                    break;
                }
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                    card.setBackgroundColor(Color.WHITE);
                    break;
                case 12:
                case 17: {
                    ConstraintLayout.LayoutParams layoutParams1 =
                            new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                    LayoutParams.MATCH_PARENT);
                    card.setLayoutParams(layoutParams1);
                    card.setBackgroundColor(ContextCompat.getColor(activity, R.color.qy_dialog_bg));
                    card.setTranslationX(0);
                    break;
                }
                case 18:
                case 19: {
                    ViewUtils.setRoundOutline(card, ViewUtils.dpToPx(activity, 0));
                    ConstraintLayout.LayoutParams webviewParams;
                    // In landscape the card is 351 dp wide on the right; otherwise it is full
                    // width and 330 dp tall, centered between top and bottom.
                    boolean isLandscape = adStyle == Configuration.ORIENTATION_LANDSCAPE;
                    if (isLandscape) {
                        webviewParams =
                                new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(activity, 351),
                                        LayoutParams.MATCH_PARENT);
                        webviewParams.rightToRight = R.id.qy_trueview_view;
                    } else {
                        webviewParams =
                                new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                        ViewUtils.dpToPx(activity, 330));
                    }
                    webviewParams.topToTop = R.id.qy_trueview_view;
                    webviewParams.bottomToBottom = R.id.qy_trueview_view;
                    card.setLayoutParams(webviewParams);
                    break;
                }
                default:
                    break;
            }

            // The card receives the layout again once the end-card layout is in place.
            card.onEvent(8, rewardStyle);

            // -1 selects the completion-phase player config and card state.
            switchPlayer(-1);
            // A non-last ad with completeCountdown seconds set starts a timer for that many
            // seconds after completion.
            if (!isSkippable() && adItem.getAdConfig().completeCountdown > 0) {
                // start countdown after playback completes.
                long delay = adItem.getAdConfig().completeCountdown * 1000L;
                delayTimer = new ComplRewardCountDownTimer(this, delay, delay);

                // The timer is locked while resumed, as in onViewResume.
                synchronized (delayTimer) {
                    delayTimer.resume();
                }
            }

            // the overlay should not be covered by layouts after the playback completes.
            bringOverlaysToFront(this);

            reportGuideImpression("cmpl");
        }
        // Also makes sure an impression exists when completion comes before any start event.
        reportImpression();
    }

    @Override
    public void onViewResume() {
        // Focus is taken so that onKeyDown receives the back and volume keys.
        setFocusable(true);//设置View能够获取焦点
        setFocusableInTouchMode(true);//设置View能够在触摸模式下获取焦点
        requestFocus();//请求获得焦点
        // resume countdown timer
        resumeCountdown();
        // resume the timer started after playback completes
        if (delayTimer != null) {
            synchronized (delayTimer) {
                delayTimer.resume();
            }
        }

        reportImpression();
        long now = SystemClock.elapsedRealtime();
        // Measured before the check; it is used only when a task return is pending.
        long diff = now - downloadReturnTime;
        if (downloadReturnTime != 0) {
            downloadReturnTime = 0;
            if (adDetail.downloadTask == 1) {
                long remainingPlayMillis = this.remainingPlayMillis;

                // Example: 15000 ms left and 12000 ms away leave 3000 ms; 14500 ms away leaves
                // 500, which is under 1000 and completes the task.
                remainingPlayMillis -= diff;
                if (remainingPlayMillis < 1000) {
                    this.remainingPlayMillis = 0;
                    // The completion steps run once per task; later returns skip straight to
                    // verification.
                    if (taskState != TaskState.TASK_STATE_COMPLETE) {
                        taskState = TaskState.TASK_STATE_COMPLETE;
                        card.onProgress(taskState, this.remainingPlayMillis);
                        ResponseCache.getInstance().requestReward(adItem, new TaskResultCallback(this));
                        if (extraCompleteSent.compareAndSet(false, true)) {
                            int duration = getElapsedSeconds();
                            HashMap extras = new HashMap<>();
                            extras.put("extCustom", "dur:" + duration + ";f:2;");
                            MixerReporter.getInstance().report(MixerResult.ST_REWARD_EXTRA_COMPLETE, adItem,
                                    extras);
                        }
                    }
                    // A task return verifies with fromType 2, which is never deferred; verifySent
                    // keeps it to one callback.
                    verifyReward(2);
                } else {
                    this.remainingPlayMillis = remainingPlayMillis;
                    // "%nrt" is replaced by the seconds left rounded up, so 2500 ms shows 3.
                    ToastHelper.show(activity, adDetail.remainTimeTip
                                    .replace("%nrt", (int) Math.ceil(remainingPlayMillis / 1000.0) + "秒"),
                            3000);
                    card.onProgress(TaskState.TASK_STATE_BEGIN, this.remainingPlayMillis);
                }
            }
        }
    }

    @Override
    public void onViewPause() {
        long now = SystemClock.elapsedRealtime();
        // A pending return older than 3 seconds at pause is dropped, so the click must leave the
        // view within 3 seconds to count as task time.
        long loss = now - downloadReturnTime;
        // forget the click time after more than 3 seconds
        if (downloadReturnTime > 0 && loss > 3 * 1000) {
            downloadReturnTime = 0;
        }
        // Both timers stop while the view is paused and restart in onViewResume.
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
        if (delayTimer != null) {
            delayTimer.pause();
        }
    }

    private void initViews() {
        // Video ads use the interactive listener; other ads use the start-only listener plus an
        // image countdown timer.
        if (adItem.isVideoAd()) {
            videoView = VideoPlayerView
                    .create(activity, adItem, adSlot, true, true, true,
                            0.1f, interactiveVideoListener);
            adItem.getImageDuration();
        } else {
            adItem.getImageDuration();
            videoView = VideoPlayerView
                    .create(activity, adItem, adSlot, true, false, false,
                            0.1f, videoListener2);
            // For image ads this timer, not video progress, measures viewing time.
            countdownTimer = new ImageCountDownTimer(this, adItem.getImageDuration());
        }
        // Several layout constraints and the end-card code refer to this id.
        videoView.setId(R.id.qy_trueview_player);
        videoView.setBackgroundColor(Color.BLACK);

        // card
        if (rewardStyle == RewardCardLayout.QY_REWARD_LANDSCAPE_IN_PORTRAIT_AUTO_OPEN
                || rewardStyle == RewardCardLayout.QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN) {
            card = new WebRewardCard(activity, adItem, adDetail);
        } else {
            card = new RewardCardView(activity, adItem, adDetail);
        }

        // The card starts in IDLE with the full task time left.
        card.onProgress(TaskState.TASK_STATE_IDLE, remainingPlayMillis);
        card.setId(R.id.qy_card_view);
        // Card events go to a RewardPresenterListener bound to this view.
        card.setListener(new RewardPresenterListener(this));

        // Mute button
        voiceImage = new ImageView(activity);
        voiceImage.setId(R.id.qy_video_voice_img);
        voiceImage.setImageResource(
                muted ? R.drawable.qy_ic_volume_off_with_bg : R.drawable.qy_ic_volume_on_with_bg);
        voiceImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        voiceImage.setOnClickListener(this);
        // Hidden until playback starts; setOverlayVisibility shows it only once started is true.
        voiceImage.setVisibility(INVISIBLE);
        voiceImage.setForeground(
                ContextCompat.getDrawable(activity, R.drawable.qy_bg_white_stroke_2dp_round));

        // skippable countdown button
        countDownView = new RewardCountDownView(activity, null, 0);
        countDownView.setId(R.id.qy_count_down_btn);
        // The countdown receives whether this is the last ad and the countdown length in
        // milliseconds.
        countDownView.bind(adItem, adSlot, isSkippable(), countdownMillis);

        // for badge layout
        adBadge = new AdLabelView(activity);
        adBadge.setId(R.id.qy_ad_badge);
        adBadge.setTextSize(ViewUtils.dpToPx(activity, 3));
        adBadge.setLabel(adItem.getBadgeText(), adItem.getBadgeSource(), adItem.getBadgeLogo());

        // The bar exists only when showProgress is set; every use checks it for null.
        if (adItem.getAdConfig().showProgress) { // 是否显示进度条
            //进度条
            progressBar =
                    new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setProgress(0);
            progressBar.setMax(100);
            progressBar.setId(R.id.qy_trueview_progress);
            progressBar.setProgressTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.qy_btn_color_red)));
            progressBar.setSecondaryProgressTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.qy_btn_color_red)));
            // Secondary progress shows playback; setProgress3 with true drives it.
            progressBar.setSecondaryProgressTintMode(PorterDuff.Mode.ADD);
        }

        // Prompt with ad index.
        if (adTotal > 1) {
            adIndexText = new TextView(activity);
            adIndexText.setId(R.id.qy_trueview_ad_index);
            adIndexText.setText(activity.getString(R.string.qy_ad_index_format, adIndex, adTotal));
            adIndexText.setTextColor(Color.WHITE);
            adIndexText.setGravity(Gravity.CENTER);
            adIndexText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            adIndexText.setIncludeFontPadding(false);
            adIndexText.setBackground(
                    getResources().getDrawable(R.drawable.qy_bg_corners50_stroke1_white40_solid_black));
            adIndexText.setShadowLayer(1.5f, 0, 0, Color.BLACK);
            adIndexText.setPadding(ViewUtils.dpToPx(getContext(), 12),
                    ViewUtils.dpToPx(getContext(), 6),
                    ViewUtils.dpToPx(getContext(), 12),
                    ViewUtils.dpToPx(getContext(), 6));
            adIndexText.setOnClickListener(this);
        }
    }

    public void bindClickListeners() {
        // Looked up by id among children, which includes views inside the card or countdown; any
        // id not found is skipped.
        View skipContainer = findViewById(R.id.qy_count_down_desc);
        if (skipContainer != null) {
            skipContainer.setOnClickListener(this);
        }

        View closeButton = findViewById(R.id.qy_count_down_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        View downloadBtn = findViewById(R.id.qy_card_download_btn);
        if (downloadBtn != null) {
            downloadBtn.setOnClickListener(this);
        }

        // With a slide ring, the touch listener replaces plain click handling on this view and the
        // card; otherwise the card gets click handling only for interactiveStyle 1.
        if (slideView != null) {
            setOnTouchListener(touchListener);
            card.setOnTouchListener(touchListener);
        } else {
            setOnClickListener(this);
            if (interactiveStyle == 1) {
                card.setOnClickListener(this);
            }
        }
    }

    /**
     * Starts the interactive player configured for the task.
     */
    public static void startExtraPlayer(RewardAdView view) {
        // Shows the extra-config dialog as the current player, replacing any player already
        // showing.
        AdInfo adInfo = view.adItem;
        AdConfig.RewardDialogConfig extraConfig = view.adDetail.extraConfig;
        InteractiveAdView.Callback2 callback;
        // The callback is created lazily under the view's lock and shared with switchPlayer.
        synchronized (view) {
            callback = view.playerCallback;
            if (callback == null) {
                callback = new RewardEventAdapter(view);
                view.playerCallback = callback;
            }
        }
        RewardExtraDialog extraPlayer = new RewardExtraDialog(view, adInfo, extraConfig, callback);
        if (view.player != null) {
            view.player.destroy();
        }
        view.player = extraPlayer;
        extraPlayer.start();
    }

    public void onPlayerChanged(InteractiveAdView view) {
        // Each new player reports a guide impression tagged with its guide type.
        reportGuideImpression(view.getGuideType());
    }

    /**
     * Mute playback.
     */
    public void mute() {
        // videoView and voiceImage always exist after construction, so no null checks are needed
        // here.
        videoView.setMute(true);
        voiceImage.setImageResource(R.drawable.qy_ic_volume_off_with_bg);
        muted = true;
    }

    /**
     * Unmute playback.
     */
    public void unmute() {
        videoView.setMute(false);
        voiceImage.setImageResource(R.drawable.qy_ic_volume_on_with_bg);
        muted = false;
    }

    /**
     * Whether this is the last ad of the group.
     */
    public boolean isSkippable() {
        // True for the last ad of the group: setIndex(1, 2) stores index 2 of 2.
        return adIndex == adTotal;
    }

    public boolean isMuted() {
        return muted;
    }

    private void setOverlayVisibility(int visibility) {
        // After the end card, overlays can be hidden but not shown again.
        if (finished.get() && visibility == VISIBLE) {
            return;
        }
        // The mute button appears only after playback started.
        if (voiceImage != null && started) {
            voiceImage.setVisibility(visibility);
        }
        if (slideView != null) {
            slideView.setVisibility(visibility);
        }
        if (slideDescText != null) {
            slideDescText.setVisibility(visibility);
        }
    }

    private int getElapsedSeconds() {
        if (impressionTime > 0) {
            long now = SystemClock.elapsedRealtime();
            // Example: 45300 ms since impression gives 45.
            return (int) ((now - impressionTime) / 1000);
        }
        return 0;
    }

    /**
     * Constraints are cloned from the current children, and each view is cleared before its new
     * constraints are set, so the layout replaces rather than adds to earlier rules.
     */
    private void applyLayoutStyle(RewardCardLayout layout) {
        // Root view is using constraint layout.
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        set.clear(R.id.qy_trueview_player);
        // Player placement by layout ordinal; the default fills the whole view.
        switch (layout.ordinal()) {
            case 0:
            case 10:
            case 13:
                set.constrainWidth(R.id.qy_trueview_player, LayoutParams.MATCH_PARENT);
                set.constrainHeight(R.id.qy_trueview_player, 0);
                // Full width, height from the 16:9 ratio, pinned to the top.
                set.setDimensionRatio(R.id.qy_trueview_player, "W,16:9");
                set.connect(R.id.qy_trueview_player, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT);
                set.connect(R.id.qy_trueview_player, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT);
                set.connect(R.id.qy_trueview_player, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP);
                set.setVerticalBias(R.id.qy_trueview_player, 0.0f);
                break;
            case 1:
                set.constrainWidth(R.id.qy_trueview_player, LayoutParams.MATCH_PARENT);
                set.constrainHeight(R.id.qy_trueview_player, 0);
                set.connect(R.id.qy_trueview_player, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP);
                set.connect(R.id.qy_trueview_player, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM);
                set.connect(R.id.qy_trueview_player, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT);
                set.connect(R.id.qy_trueview_player, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT);
                set.setDimensionRatio(R.id.qy_trueview_player, "H,16:9");
                break;
            case 11:
            case 14:
                set.constrainWidth(R.id.qy_trueview_player, LayoutParams.MATCH_PARENT);
                set.constrainHeight(R.id.qy_trueview_player, 0);
                set.connect(R.id.qy_trueview_player, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP);
                set.connect(R.id.qy_trueview_player, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM);
                set.connect(R.id.qy_trueview_player, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT);
                set.connect(R.id.qy_trueview_player, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT);
                set.setDimensionRatio(R.id.qy_trueview_player, "W,9:16");
                // A 9:16 player between top and bottom with a vertical bias of 0.38, above center.
                set.setVerticalBias(R.id.qy_trueview_player, 0.38f);
                break;
            case 3:
            case 19:
                set.constrainWidth(R.id.qy_trueview_player, 0);
                set.constrainHeight(R.id.qy_trueview_player, LayoutParams.MATCH_PARENT);
                set.connect(R.id.qy_trueview_player, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP);
                set.connect(R.id.qy_trueview_player, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM);
                set.connect(R.id.qy_trueview_player, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT);
                set.connect(R.id.qy_trueview_player, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT);
                set.setDimensionRatio(R.id.qy_trueview_player, "W,9:16");
                // A 9:16 player across the full height with a horizontal bias of 0.38, left of
                // center.
                set.setHorizontalBias(R.id.qy_trueview_player, 0.38f);
                break;
            case 4:
                set.constrainWidth(R.id.qy_trueview_player, LayoutParams.MATCH_PARENT);
                set.constrainHeight(R.id.qy_trueview_player, 0);
                set.setDimensionRatio(R.id.qy_trueview_player, "H,16:9");
                set.connect(R.id.qy_trueview_player, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT);
                set.connect(R.id.qy_trueview_player, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP);
                // The player fills the space from the top down to the card's top edge.
                set.connect(R.id.qy_trueview_player, ConstraintSet.BOTTOM, R.id.qy_card_view,
                        ConstraintSet.TOP);
                set.connect(R.id.qy_trueview_player, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT);
                break;
            case 5:
            case 8:
            case 9:
                set.constrainWidth(R.id.qy_trueview_player, 0);
                set.constrainHeight(R.id.qy_trueview_player, 0);
                set.connect(R.id.qy_trueview_player, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT);
                set.connect(R.id.qy_trueview_player, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP);
                set.connect(R.id.qy_trueview_player, ConstraintSet.BOTTOM, R.id.qy_card_view,
                        ConstraintSet.TOP);
                set.connect(R.id.qy_trueview_player, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT);
                break;
            case 6:
                set.constrainWidth(R.id.qy_trueview_player, 0);
                set.constrainHeight(R.id.qy_trueview_player, 0);
                set.connect(R.id.qy_trueview_player, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT);
                set.connect(R.id.qy_trueview_player, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP);
                set.connect(R.id.qy_trueview_player, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM);
                // The player fills the space from the left up to the card's left edge.
                set.connect(R.id.qy_trueview_player, ConstraintSet.RIGHT, R.id.qy_card_view,
                        ConstraintSet.LEFT);
                break;
            case 7:
                set.constrainWidth(R.id.qy_trueview_player, 0);
                set.constrainHeight(R.id.qy_trueview_player, LayoutParams.MATCH_PARENT);
                set.setDimensionRatio(R.id.qy_trueview_player, "W,9:16");
                set.connect(R.id.qy_trueview_player, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT);
                set.connect(R.id.qy_trueview_player, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP);
                set.connect(R.id.qy_trueview_player, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM);
                set.connect(R.id.qy_trueview_player, ConstraintSet.RIGHT, R.id.qy_card_view,
                        ConstraintSet.LEFT);
                break;
            default:
                set.constrainWidth(R.id.qy_trueview_player, LayoutParams.MATCH_PARENT);
                set.constrainHeight(R.id.qy_trueview_player, LayoutParams.MATCH_PARENT);
                break;
        }

        // The gradient is pinned to the bottom of this view, half the real screen height tall.
        if ((layout == RewardCardLayout.QY_REWARD_PORTRAIT_IN_LANDSCAPE
                || layout == RewardCardLayout.QY_REWARD_LANDSCAPE_IN_LANDSCAPE)
                && adItem.isDirectAction()) {
            set.clear(R.id.qy_trueview_gradient_overlay);
            set.constrainWidth(R.id.qy_trueview_gradient_overlay, LayoutParams.MATCH_PARENT);
            set.constrainHeight(R.id.qy_trueview_gradient_overlay,
                    ViewUtils.getRealScreenHeight(activity) / 2);
            set.connect(R.id.qy_trueview_gradient_overlay, ConstraintSet.BOTTOM,
                    getId(),
                    ConstraintSet.BOTTOM);
        }
        // Card layout
        set.clear(R.id.qy_card_view);
        // Card placement by the same ordinals.
        switch (layout.ordinal()) {
            case 1:
                card.setBackgroundColor(Color.BLACK);
                set.constrainWidth(R.id.qy_card_view, LayoutParams.MATCH_PARENT);
                set.constrainHeight(R.id.qy_card_view, LayoutParams.MATCH_PARENT);
                break;
            case 2:
            case 3:
                set.constrainWidth(R.id.qy_card_view, 0);
                set.constrainHeight(R.id.qy_card_view, ViewUtils.dpToPx(activity, 130));
                // The card's top is tied to the parent bottom, so it starts off screen and slides
                // up 135 dp into view over 800 ms.
                set.connect(R.id.qy_card_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM);
                set.connect(R.id.qy_card_view, ConstraintSet.RIGHT, R.id.qy_count_down_btn,
                        ConstraintSet.RIGHT);
                set.connect(R.id.qy_card_view, ConstraintSet.LEFT, R.id.qy_video_voice_img,
                        ConstraintSet.LEFT);

                // 增加卡片动效
                card.getBackground().setAlpha(0xF0);
                AnimUtils.animate(card, "translationY", 0,
                        -ViewUtils.dpToPx(activity, 135),
                        800);
                break;
            case 4:
            case 5:
                set.constrainWidth(R.id.qy_card_view, 0);
                set.constrainHeight(R.id.qy_card_view, 0);
                set.connect(R.id.qy_card_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT);
                set.connect(R.id.qy_card_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT);
                set.connect(R.id.qy_card_view, ConstraintSet.TOP, R.id.qy_trueview_player,
                        ConstraintSet.BOTTOM);
                set.connect(R.id.qy_card_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM);
                break;
            case 6:
            case 7:
                set.constrainWidth(R.id.qy_card_view, 0);
                set.constrainHeight(R.id.qy_card_view, 0);
                set.connect(R.id.qy_card_view, ConstraintSet.LEFT, R.id.qy_trueview_player,
                        ConstraintSet.RIGHT);
                set.connect(R.id.qy_card_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT);
                set.connect(R.id.qy_card_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP);
                set.connect(R.id.qy_card_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM);
                break;
            case 8:
                set.constrainWidth(R.id.qy_card_view, 0);
                // Height is what is left below a 16:9 player: 2400 minus 80 minus 1080 times 9/16
                // gives 2400 - 80 - 607 = 1713 px.
                set.constrainHeight(R.id.qy_card_view,
                        ViewUtils.getRealScreenHeight(activity) - ViewUtils
                                .getStatusBarHeight(activity)
                                - ViewUtils.getScreenWidth(activity) * 9 / 16);
                set.connect(R.id.qy_card_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT);
                set.connect(R.id.qy_card_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT);
                set.connect(R.id.qy_card_view, ConstraintSet.TOP, R.id.qy_trueview_player,
                        ConstraintSet.BOTTOM);
                set.connect(R.id.qy_card_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM);
                break;
            case 9:
                set.constrainWidth(R.id.qy_card_view, 0);
                set.constrainHeight(R.id.qy_card_view,
                        ViewUtils.getRealScreenHeight(activity) * 4 / 10);
                set.connect(R.id.qy_card_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT);
                set.connect(R.id.qy_card_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT);
                set.connect(R.id.qy_card_view, ConstraintSet.TOP, R.id.qy_trueview_player,
                        ConstraintSet.BOTTOM);
                set.connect(R.id.qy_card_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM);
                break;
            case 12:
                set.constrainWidth(R.id.qy_card_view, LayoutParams.WRAP_CONTENT);
                set.constrainHeight(R.id.qy_card_view, LayoutParams.WRAP_CONTENT);
                set.connect(R.id.qy_card_view, ConstraintSet.BOTTOM, R.id.qy_ad_badge,
                        ConstraintSet.TOP);
                set.connect(R.id.qy_card_view, ConstraintSet.RIGHT, R.id.qy_count_down_btn,
                        ConstraintSet.RIGHT);
                // 增加卡片动效
                card.getBackground().setAlpha(0xF0);
                // The card sits above the badge at the countdown's right edge and slides in from
                // 430 dp to the right.
                AnimUtils.animate(card,
                        "translationX", ViewUtils.dpToPx(activity, 430), 0,
                        800);
                break;
            case 15:
            case 16:
            case 17:
                set.constrainWidth(R.id.qy_card_view, ViewUtils.dpToPx(activity, 335));
                set.constrainHeight(R.id.qy_card_view, LayoutParams.WRAP_CONTENT);
                set.connect(R.id.qy_card_view, ConstraintSet.BOTTOM, R.id.qy_ad_badge,
                        ConstraintSet.TOP);
                set.connect(R.id.qy_card_view, ConstraintSet.RIGHT, R.id.qy_count_down_btn,
                        ConstraintSet.RIGHT);
                // 增加卡片动效
                card.getBackground().setAlpha(0xF0);
                AnimUtils.animate(card,
                        "translationX", ViewUtils.dpToPx(activity, 430), 0,
                        800);
                break;
            case 18:
            case 19: {
                int orientation = adStyle;
                boolean isLargeScreen = ViewUtils.isLargeScreen(activity);
                ViewUtils.setRoundOutline(card, ViewUtils.dpToPx(activity, 17.5f));
                // Landscape or large screens get a 351 dp card in the bottom-right corner; others
                // get a full-width 175 dp card above the bottom.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE || isLargeScreen) {
                    set.constrainWidth(R.id.qy_card_view, ViewUtils.dpToPx(activity, 351));
                    set.constrainHeight(R.id.qy_card_view, LayoutParams.WRAP_CONTENT);
                    set.connect(R.id.qy_card_view, ConstraintSet.RIGHT,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.RIGHT);
                    set.connect(R.id.qy_card_view, ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM);
                    // These margins are passed as pixels, without dpToPx.
                    set.setMargin(R.id.qy_card_view, ConstraintSet.RIGHT, 24);
                    set.setMargin(R.id.qy_card_view, ConstraintSet.BOTTOM, 22);
                } else {
                    set.constrainWidth(R.id.qy_card_view, 0);
                    set.constrainHeight(R.id.qy_card_view, ViewUtils.dpToPx(activity, 175));
                    set.connect(R.id.qy_card_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                            ConstraintSet.LEFT);
                    set.connect(R.id.qy_card_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                            ConstraintSet.RIGHT);
                    set.connect(R.id.qy_card_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM);
                    int margin = ViewUtils.dpToPx(activity, 12);
                    set.setMargin(R.id.qy_card_view, ConstraintSet.LEFT, margin);
                    set.setMargin(R.id.qy_card_view, ConstraintSet.RIGHT, margin);
                    set.setMargin(R.id.qy_card_view, ConstraintSet.BOTTOM, ViewUtils.dpToPx(activity,
                            49));
                }
                break;
            }
            default:
                set.constrainWidth(R.id.qy_card_view, 0);
                set.constrainHeight(R.id.qy_card_view, LayoutParams.WRAP_CONTENT);
                set.connect(R.id.qy_card_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT);
                set.connect(R.id.qy_card_view, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT);
                set.connect(R.id.qy_card_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM);
                set.setMargin(R.id.qy_card_view, ConstraintSet.LEFT, ViewUtils.dpToPx(activity,
                        16));
                set.setMargin(R.id.qy_card_view, ConstraintSet.RIGHT, ViewUtils.dpToPx(activity,
                        16));
                set.setMargin(R.id.qy_card_view, ConstraintSet.BOTTOM, ViewUtils.dpToPx(activity,
                        26));

                // 增加进场动效
                card.setTranslationX(-ViewUtils.getScreenWidth(activity));
                AnimUtils.animate(card,
                        "translationX", -ViewUtils.getScreenWidth(activity), 0,
                        700);
                break;
        }

        // Mute button
        set.clear(R.id.qy_video_voice_img);
        set.constrainWidth(R.id.qy_video_voice_img, ViewUtils.dpToPx(activity, 30));
        set.constrainHeight(R.id.qy_video_voice_img, ViewUtils.dpToPx(activity, 30));
        // The mute button sits 12 dp from the left, level with the top of the countdown button.
        set.connect(R.id.qy_video_voice_img, ConstraintSet.LEFT, getId(), ConstraintSet.LEFT);
        set.connect(R.id.qy_video_voice_img, ConstraintSet.TOP, R.id.qy_count_down_btn,
                ConstraintSet.TOP);
        set.setMargin(R.id.qy_video_voice_img, ConstraintSet.LEFT,
                ViewUtils.dpToPx(activity, 12));
        // Ad index left of the countdown button.
        if (adIndexText != null) {
            set.clear(R.id.qy_trueview_ad_index);
            set.constrainWidth(R.id.qy_trueview_ad_index, LayoutParams.WRAP_CONTENT);
            // Height 0 with top and bottom tied to the countdown button gives it the button's
            // height.
            set.constrainHeight(R.id.qy_trueview_ad_index, 0);
            set.connect(R.id.qy_trueview_ad_index, ConstraintSet.RIGHT,
                    R.id.qy_count_down_btn,
                    ConstraintSet.LEFT);
            set.connect(R.id.qy_trueview_ad_index, ConstraintSet.TOP, R.id.qy_count_down_btn,
                    ConstraintSet.TOP);
            set.connect(R.id.qy_trueview_ad_index, ConstraintSet.BOTTOM,
                    R.id.qy_count_down_btn,
                    ConstraintSet.BOTTOM);
            set.setMargin(R.id.qy_trueview_ad_index, ConstraintSet.RIGHT,
                    ViewUtils.dpToPx(activity, 8));
        }

        //跳过广告的倒计时按钮
        set.clear(R.id.qy_count_down_btn);
        // The countdown button sits 12 dp from the top-right corner.
        set.constrainWidth(R.id.qy_count_down_btn, LayoutParams.WRAP_CONTENT);
        set.constrainHeight(R.id.qy_count_down_btn, ViewUtils.dpToPx(activity, 30));
        set.connect(R.id.qy_count_down_btn, ConstraintSet.RIGHT, getId(), ConstraintSet.RIGHT);
        set.connect(R.id.qy_count_down_btn, ConstraintSet.TOP, getId(), ConstraintSet.TOP);
        set.setMargin(R.id.qy_count_down_btn, ConstraintSet.RIGHT,
                ViewUtils.dpToPx(activity, 12));
        set.setMargin(R.id.qy_count_down_btn, ConstraintSet.TOP, ViewUtils.dpToPx(activity, 12));

        set.clear(R.id.qy_ad_badge);
        set.constrainWidth(R.id.qy_ad_badge, LayoutParams.WRAP_CONTENT);
        set.constrainHeight(R.id.qy_ad_badge, LayoutParams.WRAP_CONTENT);
        set.connect(R.id.qy_ad_badge, ConstraintSet.LEFT, R.id.qy_video_voice_img,
                ConstraintSet.LEFT);
        // The badge sits 8 dp above the bottom, aligned with the mute button's left edge.
        set.connect(R.id.qy_ad_badge, ConstraintSet.BOTTOM, getId(), ConstraintSet.BOTTOM);
        set.setMargin(R.id.qy_ad_badge, ConstraintSet.BOTTOM, ViewUtils.dpToPx(activity, 8));

        if (progressBar != null) {
            set.clear(R.id.qy_trueview_progress);
            set.constrainWidth(R.id.qy_trueview_progress, LayoutParams.MATCH_PARENT);
            set.constrainHeight(R.id.qy_trueview_progress, ViewUtils.dpToPx(activity, 1));
            // A 1 px bar along the top edge.
            set.connect(R.id.qy_trueview_progress, ConstraintSet.TOP, getId(), ConstraintSet.TOP);
        }

        // The same conditions that decided in addChildViews whether the ring and its text exist.
        if ((layout != RewardCardLayout.QY_REWARD_LANDSCAPE_IN_PORTRAIT_SLIDE_ACTION_CARD)
                && (layout != RewardCardLayout.QY_REWARD_PORTRAIT_IN_PORTRAIT_SLIDE_ACTION_CARD)
                && (layout != RewardCardLayout.QY_REWARD_LARGE_SLIDE_ACTION_CARD)
                && adDetail.isEndState()) {
            if ((layout == RewardCardLayout.QY_REWARD_PORTRAIT_IN_PORTRAIT_ACTION_CARD)
                    || (layout == RewardCardLayout.QY_REWARD_LANDSCAPE_IN_PORTRAIT_ACTION_CARD)
                    || (layout == RewardCardLayout.QY_REWARD_LANDSCAPE_IN_LANDSCAPE)
                    || (layout == RewardCardLayout.QY_REWARD_PORTRAIT_IN_LANDSCAPE)) {

                // In the landscape-screen layouts the ring and text form a packed chain centered
                // on screen; in the action-card layouts the text sits just above the card.
                if ((layout != RewardCardLayout.QY_REWARD_PORTRAIT_IN_PORTRAIT_ACTION_CARD)
                        && (layout
                        != RewardCardLayout.QY_REWARD_LANDSCAPE_IN_PORTRAIT_ACTION_CARD)) {
                    set.clear(R.id.qy_card_slide_view);
                    set.constrainWidth(R.id.qy_card_slide_view,
                            ViewUtils.dpToPx(activity, 100));
                    set.constrainHeight(R.id.qy_card_slide_view,
                            ViewUtils.dpToPx(activity, 100));
                    set.connect(R.id.qy_card_slide_view, ConstraintSet.BOTTOM,
                            R.id.qy_card_slide_desc,
                            ConstraintSet.TOP);
                    set.connect(R.id.qy_card_slide_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                            ConstraintSet.LEFT);
                    set.connect(R.id.qy_card_slide_view, ConstraintSet.RIGHT,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.RIGHT);
                    set.connect(R.id.qy_card_slide_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP);
                    set.setVerticalChainStyle(R.id.qy_card_slide_view, ConstraintSet.CHAIN_PACKED);

                    set.setMargin(R.id.qy_card_slide_view, ConstraintSet.BOTTOM,
                            ViewUtils.dpToPx(activity, 5));
                    set.clear(R.id.qy_card_slide_desc);
                    set.constrainWidth(R.id.qy_card_slide_desc, LayoutParams.WRAP_CONTENT);
                    set.constrainHeight(R.id.qy_card_slide_desc, LayoutParams.WRAP_CONTENT);
                    set.connect(R.id.qy_card_slide_desc, ConstraintSet.TOP,
                            R.id.qy_card_slide_view,
                            ConstraintSet.BOTTOM);
                    set.connect(R.id.qy_card_slide_desc, ConstraintSet.LEFT,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.LEFT);
                    set.connect(R.id.qy_card_slide_desc, ConstraintSet.RIGHT,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.RIGHT);
                    set.connect(R.id.qy_card_slide_desc, ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM);
                    set.setMargin(R.id.qy_card_slide_desc, ConstraintSet.BOTTOM,
                            ViewUtils.dpToPx(activity, 10));
                } else {
                    set.clear(R.id.qy_card_slide_view);
                    set.constrainWidth(R.id.qy_card_slide_view,
                            ViewUtils.dpToPx(activity, 100));
                    set.constrainHeight(R.id.qy_card_slide_view,
                            ViewUtils.dpToPx(activity, 100));
                    set.connect(R.id.qy_card_slide_view, ConstraintSet.BOTTOM,
                            R.id.qy_card_slide_desc,
                            ConstraintSet.TOP);
                    set.connect(R.id.qy_card_slide_view, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                            ConstraintSet.LEFT);
                    set.connect(R.id.qy_card_slide_view, ConstraintSet.RIGHT,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.RIGHT);

                    set.setMargin(R.id.qy_card_slide_view, ConstraintSet.BOTTOM,
                            ViewUtils.dpToPx(activity, 5));
                    set.clear(R.id.qy_card_slide_desc);
                    set.constrainWidth(R.id.qy_card_slide_desc, LayoutParams.WRAP_CONTENT);
                    set.constrainHeight(R.id.qy_card_slide_desc, LayoutParams.WRAP_CONTENT);
                    set.connect(R.id.qy_card_slide_desc, ConstraintSet.BOTTOM, R.id.qy_card_view,
                            ConstraintSet.TOP);
                    set.connect(R.id.qy_card_slide_desc, ConstraintSet.LEFT,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.LEFT);
                    set.connect(R.id.qy_card_slide_desc, ConstraintSet.RIGHT,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.RIGHT);
                    set.setMargin(R.id.qy_card_slide_desc, ConstraintSet.BOTTOM,
                            ViewUtils.dpToPx(activity, 10));
                }
            }

        }
        // apply layout changes.
        set.applyTo(this);

        // Read after applyTo, which has already put ConstraintLayout params on the card.
        ConstraintLayout.LayoutParams cardParams =
                (ConstraintLayout.LayoutParams) card.getLayoutParams();
        // Limit the card width on large screens.
        if (layout == RewardCardLayout.QY_REWARD_LARGE_SCREEN_ACTION_CARD) {
            // Large-screen cards stretch between 320 and 420 dp.
            cardParams.matchConstraintMaxWidth = ViewUtils.dpToPx(activity, 420);
            cardParams.matchConstraintMinWidth = ViewUtils.dpToPx(activity, 320);
            card.setLayoutParams(cardParams);
        }
        if (layout == RewardCardLayout.QY_REWARD_LANDSCAPE_IN_PORTRAIT) {
            // The player is raised above the card in this layout.
            videoView.bringToFront();
        }
    }

    /**
     * Handles every click: reports it, may verify the reward, may start the download task timer,
     * launches the ad's action or pauses an interactive countdown, and finally notifies the
     * callback.
     */
    public void onAdClick(@NonNull AdClickEvent clickEvent) {
        // Components with no interaction only record the click in the Mixer report.
        if (clickEvent.getComponentType().isNoInteraction()) {
            reportClick(clickEvent);
            return;
        }
        // Any player other than InteractiveRewardView is closed by a click; that one stays and has
        // its countdown paused below.
        if (player != null) {
            if (!(player instanceof InteractiveRewardView)) {
                player.destroy();
            }
        }

        // Verify the reward once the incentive threshold is reached or the countdown has finished.
        if (incentiveThreshold > 0 && elapsedSeconds >= incentiveThreshold || countdownFinished.get()) {
            verifyReward(1);
        }
        // A click while the task is IDLE or BEGIN starts timing time away; direct downloads check
        // the installed state before timing, or show a toast instead.
        if (adDetail.downloadTask == 1) {
            if (taskState == TaskState.TASK_STATE_IDLE
                    || taskState
                    == TaskState.TASK_STATE_BEGIN) {
                if (adItem.isInteractiveAd() || adItem.getActionType()
                        != ActionType.DIRECT_DOWNLOAD) {
                    downloadReturnTime = SystemClock.elapsedRealtime();
                } else {
                    if (DeeplinkOpener.isAppInstalled(adItem.getPackageName())) {
                        FeedbackManager.getInstance().report("ssp_reward",
                                adItem.getPackageName() + " not exist", null);
                        downloadReturnTime = SystemClock.elapsedRealtime();
                    } else {
                        ToastHelper.show(AppContext.getContext(),
                                "请先安装" + adItem.getAppName() + "，再点击参与！", 3000);
                    }
                }
            } else if (taskState == TaskState.TASK_STATE_ERROR) { // reset download error status
                // After an error, a click requests the reward again.
                ResponseCache.getInstance().requestReward(adItem, new TaskResultCallback(this));
            }
        }

        // The stored touch is used once, so a later click without a new touch sends none.
        if (touchRecorded) {
            touchRecorded = false;

            clickEvent.setTouchPoints(touchDownX, touchDownY, touchUpX, touchUpY);
            // Record the touched position.
            clickEvent.setRawTouchPoint(rawTouchDownX, rawTouchDownY);
        }

        if (card != null) {
            DownloadButtonView downloadButton = card.downloadButton;
            // Button state is 0 and text null when the card has no download button.
            clickEvent.setButtonState(
                    downloadButton != null ? downloadButton.getState() : 0);
            clickEvent.setButtonText(
                    card.downloadButton != null ? card.downloadButton.getButtonText() : null);
        }

        clickEvent.setAdView(this);

        // The same extras are built separately for the click and trueview events.
        AdManager.getInstance().report(adItem, AdEvent.AD_EVENT_CLICK,
                CacheKeyUtils.buildClickExtras(clickEvent, this));
        AdManager.getInstance().report(adItem, AdEvent.AD_EVENT_TRUEVIEW,
                CacheKeyUtils.buildClickExtras(clickEvent, this));
        reportClick(clickEvent);

        if (!adItem.isInteractiveAd()) {
            int code = LaunchHandler.launch(activity, adItem, clickEvent);
            // A NONE launch ends here, so rewardCallback never sees this click. A DEEPLINK
            // launch adds a deeplink report.
            if (code == LaunchHandler.NONE) {
                return;
            } else if (code == LaunchHandler.DEEPLINK) {
                AdManager.getInstance().report(adItem, AdEvent.AD_EVENT_DEEPLINK, null);
            }
        } else {
            // If an interactive player with a countdown is showing, pause the countdown.
            if (player instanceof InteractiveRewardView && player.isShowing()) {
                InteractiveRewardView reward = (InteractiveRewardView) player;
                if (reward.countDownTimer != null) {
                    reward.countDownTimer.pause();
                    reward.countDownTimer = null;
                }
                // The click time is stored on the interactive view.
                reward.clickTime = SystemClock.elapsedRealtime();
            }
        }

        rewardCallback.onAdClick(clickEvent);
    }

    /**
     * Example: delay 2500 ms gives "dur:12;ddur:2;cla:button;"; delays under 1000 ms leave out
     * ddur.
     */
    void reportClick(@NonNull AdClickEvent clickEvent) {
        HashMap<String, String> extras = new HashMap<>();
        long delay = clickEvent.getDelayDuration() / 1000;
        extras.put("extCustom",
                "dur:" + getElapsedSeconds() + ";"
                        + (delay > 0 ?
                        ("ddur:" + delay + ";") : "")
                        + "cla:" + clickEvent.getAreaName() + ";");
        MixerReporter.getInstance().report(MixerResult.ST_REWARD_CLICK, adItem, extras);
    }

    /**
     * playTime is -1 at completion or a playback second. A new player starts only at completion,
     * or at least 2 seconds after the last start while the countdown runs, and only if a config
     * exists for that second.
     */
    private void switchPlayer(int playTime) {
        if (playTime == -1
                || (playTime - currentAdIndex >= 2 && !countdownFinished.get())) {
            // active player
            AdConfig.FullScreenAdConfig config = null;
            if (adDetail.interactiveConfigs != null) {
                config = adDetail.interactiveConfigs.get(playTime);
            }
            if (config != null) {
                int rewardType = 0;
                // rewardType is -1 at completion, 1 once the incentive threshold is reached,
                // otherwise 0.
                if (playTime == -1) {
                    rewardType = -1;
                } else if (incentiveThreshold > 0 && playTime >= incentiveThreshold) {
                    rewardType = 1;
                }

                if (player != null) {
                    player.destroy();
                }
                InteractiveAdView.Callback2 callback;
                synchronized (this) {
                    callback = playerCallback;
                    if (callback == null) {
                        callback = new RewardEventAdapter(this);
                        playerCallback = callback;
                    }
                }
                // Players get the remaining task time, or the config's nextRepeatTime when none is
                // left.
                long duration = remainingPlayMillis;
                if (duration <= 0) {
                    duration = config.nextRepeatTime;
                }
                // active actual player
                if (config.type == 1) {
                    player = new RewardWelfareBanner(this, adItem, rewardType, adSlot.getExtraInfo(), config,
                            callback);
                    currentAdIndex = playTime;
                    player.start();
                } else if (config.type == 3) {
                    player = new InteractiveRewardView2(this, adItem, rewardType, adSlot.getExtraInfo(), config,
                            callback);
                    currentAdIndex = playTime;
                    player.start();
                } else if (config.type == 4) {
                    player = new InteractiveRewardView(this, adItem, duration, config, callback);
                    currentAdIndex = playTime;
                    player.start();
                } else if (config.type == 5) {
                    player = new RewardInteractiveView(this, adItem, duration, config, callback);
                    currentAdIndex = playTime;
                    player.start();
                } else if (config.type == 6) {
                    player = new GoldRewardView(this, adItem, duration, config, callback);
                    currentAdIndex = playTime;
                    player.start();
                }
            }
        }

        // Modify card states
        int state = adDetail.getCardState(playTime);
        if (state != 0) {
            if (card != null) {
                card.updateState(state);
            }
        }
    }

    private void reportGuideImpression(String tag) {
        HashMap extras = new HashMap<>();
        StringBuilder builder = new StringBuilder()
                .append("dur:").append(getElapsedSeconds()).append(";")
                .append("type:").append(tag).append(";");
        // Example: tag "cmpl" 40 seconds in gives "dur:40;type:cmpl;".
        extras.put("extCustom", builder.toString());
        MixerReporter.getInstance().report(MixerResult.ST_REWARD_GUIDE_IMPRESSION, adItem, extras);
    }

    /**
     * true drives the secondary progress and false the primary; values above 100 are capped.
     */
    private void setProgress3(boolean inform, int progress) {
        if (inform) {
            if (progressBar == null) {
                return;
            }
            if (progress > 100) {
                progress = 100;
            }
            progressBar.setSecondaryProgress(progress);
        } else {
            if (progressBar == null) {
                return;
            }
            if (progress > 100) {
                progress = 100;
            }
            progressBar.setProgress(progress);
        }
    }

    public static void setProgress2(RewardAdView view, int currentTime, int totalTime) {
        view.countDownView.updateCountDown(currentTime);
        view.elapsedSeconds = currentTime / 1000; // in second.
        // Percentage with a small offset: 15000 of 30000 gives (1500000 + 10) / 30000 = 50.
        view.setProgress3(true, (currentTime * 100 + 10) / totalTime);

        // Reaching rewardSeconds verifies through the playback path on every later tick; the flags
        // keep it to one effect.
        if (view.elapsedSeconds >= view.rewardSeconds) {
            view.verifyReward(0);
        }
        // Pre-verify fires ahead of time: a 30 s reward with 2000 ms ahead fires at 28000 ms.
        if (view.adItem.getRewardVerifyMode() == 1
                && currentTime >= view.rewardSeconds * 1000 - view.adItem.getPreVerifyAheadMillis()) {
            view.reportPreVerify(0);
        }

        AdManager.getInstance().reportProgress(view.adItem, currentTime);
        // Each tick may start the player or card state configured for this second.
        view.switchPlayer(view.elapsedSeconds);
    }

    /**
     * fromType 0 comes from the countdown text, 1 from the close button or back key.
     */
    private void handleSkip(int fromType) {
        if (isSkippable()) {
            // intercept skip click event during completion phase
            if (fromType == 0) {
                // When configured, a skip on the countdown text during or after playback counts as
                // a graphic click instead of closing.
                if ((finished.get() && adItem.getAdConfig().clickOnCompleteSkip == 1)
                        || (!finished.get() && countdownFinished.get()
                        && adItem.getAdConfig().clickOnSkip == 1)) {
                    AdClickEvent clickEvent = new AdClickEvent.AdClickEventBuilder()
                            .setView(countDownView)
                            .setComponentType(AdComponentType.GRAPHIC)
                            .setViewCoordinate(CacheKeyUtils.getViewCoordinate(countDownView))
                            .build();
                    onAdClick(clickEvent);
                    return;
                }
            }
            // On the last ad, once verified or with the countdown done, closing is direct;
            // otherwise the exit dialog opens.
            if (verifySent.get()) {
                reportClose();
                return;
            } else if (countdownFinished.get()) {
                verifyReward(1);
                reportClose();
                return;
            }
        }

        exitDialog = new QYExitDialog(activity);
        // change dialog content according to the playing component.
        if (player != null && player.isShowing() && player.getExitInfo() != null) {
            exitDialog.style = 4;
            exitDialog.setData(adItem, player.getExitInfo());
        } else {
            exitDialog.style =
                    adItem.getExitStyle() == 0 || interactiveStyle == 2 ? 0 : 1;
            exitDialog.setData(adItem, adDetail.exitDialogInfo);
        }
        if (player != null && player.isShowing()) {
            exitDialog.setTagPrefix(player.getGuideType());
        }

        if (exitListener == null) {
            exitListener = new ExitPresenterListener(this);
        }
        exitDialog.setListener(exitListener);
        // The dialog receives the ad index and the seconds watched.
        exitDialog.rewardType = adIndex;
        exitDialog.timeOffset = elapsedSeconds;
        exitDialog.show();

        // The dialog's tag prefix names the guide impression.
        reportGuideImpression(exitDialog.getTagPrefix());
    }

    private void reportClose() {
        // With rewardOnClose, closing before the countdown ends still sends one real verify,
        // without pre-verify or slot ids.
        if (adItem.getAdConfig().rewardOnClose == 1) {
            if (!countdownFinished.get()) {
                if (verifySent.compareAndSet(false, true)) {
                    HashMap extras = new HashMap<>();
                    extras.put("verifyType", "real");
                    extras.put("risk", RiskManager.getInstance().getRiskInfo());
                    extras.put("impressionId", adItem.getImpressionId());
                    if (adItem.getRewardAmount() > 0) {
                        extras.put("rewardAmount", "" + adItem.getRewardAmount());
                    }
                    if (!TextUtils.isEmpty(adItem.getRewardMessage())) {
                        extras.put("rewardMsg", adItem.getRewardMessage());
                    }

                    rewardCallback.onRewardVerify(extras);
                }
            }
        }
        // The close report is sent once; onAdClose runs on every call.
        if (closeSent.compareAndSet(false, true)) {
            int duration = getElapsedSeconds();
            HashMap<String, String> extras = new HashMap<>();
            StringBuilder builder = new StringBuilder()
                    .append("dur:").append(duration).append(";");
            if (rewardGiven.get()) {
                // Example: a rewarded close with an extra task gives "dur:40;rwd:1;erwd:1;".
                builder.append("rwd:" + 1 + ";");
            }
            if (extraCompleteSent.get()) {
                builder.append("erwd:" + 1 + ";");
            }
            extras.put("extCustom", builder.toString());
            MixerReporter.getInstance().report(MixerResult.ST_REWARD_CLOSE, adItem, extras);
        }
        rewardCallback.onAdClose();
    }

    private void reportPreVerify(int fromType) {
        // Deferred like verifyReward when delayRewardVerify is 1 and the call comes from playback.
        if (fromType == 0) {
            if (adItem.getAdConfig().delayRewardVerify == 1) {
                return;
            }
        }
        if (preVerifySent.compareAndSet(false, true)) {
            // Only the last ad also sends the incentive-task tracking event.
            if (isSkippable()) {
                AdManager.getInstance().report(adItem, AdEvent.AD_EVENT_INCENTIVETASK, null);
            }

            HashMap extras = new HashMap<>();
            extras.put("verifyType", "pre");
            extras.put("checkInfo", adItem.getCheckInfo(TrackingEvent.TRACKING_INCENTIVETASK));
            extras.put("impressionId", adItem.getImpressionId());
            if (adItem.getRewardAmount() > 0) {
                extras.put("rewardAmount", "" + adItem.getRewardAmount());
            }
            if (!TextUtils.isEmpty(adItem.getRewardMessage())) {
                extras.put("rewardMsg", adItem.getRewardMessage());
            }
            extras.put("risk", RiskManager.getInstance().getRiskInfo());
            rewardCallback.onRewardPreVerify(extras);
        }
    }

    /**
     * Plain holder of public fields read directly by the constructor; index and total default to
     * 1, a single ad.
     */
    public static class Builder<T extends Builder<T>> {

        public boolean muted;
        public Activity activity;
        public AdInfo adItem;
        public QyAdSlot adSlot;
        public int style;
        public RewardCallback callback;
        public int index = 1;
        public int total = 1;
        public boolean mustWatch = false;

        /**
         * No checks are made; activity and adItem must be set, since the constructor uses them at
         * once.
         */
        public RewardAdView build() {
            return new RewardAdView(this);
        }

        public Builder<T> setCallback(RewardCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder<T> setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder<T> setAdItem(AdInfo adItem) {
            this.adItem = adItem;
            return this;
        }

        public Builder<T> setIndex(int index, int total) {
            // Converts a zero-based index to 1-based: setIndex(0, 3) stores index 1 of 3.
            this.index = index + 1;
            this.total = total;
            return this;
        }

        public Builder<T> setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder<T> setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder<T> setAdSlot(QyAdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder<T> setMustWatch(boolean mustWatch) {
            this.mustWatch = mustWatch;
            return this;
        }
    }

}
