/*
 * Builds and runs a full-screen ad page. bind() stores the ad, slot, listener and close callback,
 * and copies the countdown length and close-touch radius from the ad's config. setMainCreative()
 * supplies the main view and its aspect ratio, and buildLayout() then adds every child view and
 * hands positioning to one of three layout strategies. show() starts or resumes the close
 * countdown and reports to the listener, while release() and pauseCountdown() stop it. Taps on the
 * close icon either close the ad through the callback or count as an ad click, and configuration
 * changes reapply the chosen strategy.
 */
package com.norvabex.sspsdk.ssp.fullscreen;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.AdLabelView;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview2.QYImageView2;
import com.norvabex.sspsdk.component.interaction.GestureInteractionView;
import com.norvabex.sspsdk.component.interaction.InteractionView;
import com.norvabex.sspsdk.component.interaction.LargeTwistInteractionView;
import com.norvabex.sspsdk.component.interaction.ShakeInteractionView;
import com.norvabex.sspsdk.component.interaction.TwistInteractionView;
import com.norvabex.sspsdk.component.webview.DeveloperInfoLoader;
import com.norvabex.sspsdk.adtype.ActionType;
import com.norvabex.sspsdk.core.action.CountdownTimer;
import com.norvabex.sspsdk.launch.DirectDownloadHandler;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.core.view.BaseAdView;
import com.norvabex.sspsdk.core.callback.ResultCallback;
import com.norvabex.sspsdk.view.AppContext;
import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.ViewUtils;

/**
 * Acts as its own touch listener for the close and volume icons; subclasses override onTouch to
 * handle more icon ids.
 */
class FullScreenAdView extends BaseAdView implements View.OnTouchListener {
    @DrawableRes
    private static final int gradientBackgroundRes = R.drawable.qy_gradient_black_100_to_0_bg;
    /**
     * 8dp converted to pixels, handed to whichever layout strategy is chosen as its margin.
     */
    public final int margin;
    /**
     * 24dp in pixels: the default close-icon size and the fixed volume-icon size.
     */
    public final int closeIconSize;
    public AdInfo creative;
    public FullScreenAdListener listener;
    public QyAdSlot slot;
    public View mainCreativeView;
    public ConstraintLayout backgroundLayout;
    public DownloadButtonView downloadButton;
    public InteractionView interactionView;
    public TextView titleView;
    /**
     * Width over height of the main creative; the default 0.5625 is 9/16, a portrait frame. Values
     * above 1 select the large interaction variants, and values below 1 select the detail layout
     * when closeType is not 0.
     */
    public volatile float aspectRatio = 0.5625f;
    /**
     * Read by the video subclass: when false, the title is hidden once playback starts.
     */
    public boolean titleAlwaysVisible = false;
    public boolean videoStarted = false;
    private FullScreenLayoutStrategy layoutStrategy;
    private AdConfig creativeSettings;
    /**
     * Countdown length in seconds; zero or less, including the -1 held before bind(), means show()
     * starts no countdown.
     */
    private int countdownSeconds = -1;
    /**
     * Close-icon touch radius; 100 or more makes every tap on the close icon close the ad.
     */
    private int clickRadius = 100;
    private CountdownTimer countdown;
    private ResultCallback<Integer> closeCallback;

    public FullScreenAdView(@NonNull Context context) {
        this(context, null);
    }

    public FullScreenAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, null);
        margin = ViewUtils.dpToPx(context, 8.0F);
        closeIconSize = ViewUtils.dpToPx(context, 24.0F);
    }

    /**
     * Must run before buildLayout() and show(), since both read the config and the listener stored
     * here. Example: a config with pageId 5 and hideThreshold 40 gives a 5-second countdown and a
     * close radius of 40.
     */
    public void bind(AdInfo ad, QyAdSlot slot, FullScreenAdListener listener,
                     ResultCallback<Integer> closeCallback) {
        setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT));
        this.creative = ad;
        this.listener = listener;
        this.slot = slot;
        creativeSettings = ad.getSettings();
        countdownSeconds = creativeSettings.pageId;
        clickRadius = creativeSettings.hideThreshold;
        this.closeCallback = closeCallback;
    }

    @Override
    public void show() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        // The timer is built once, with the length in milliseconds (5 seconds becomes 5000). Later
        // calls only resume the existing timer instead of building a new one.
        if (countdownSeconds > 0) {
            if (countdown == null) {
                CountdownTimer newCountdown = new CloseCountdown(this, countdownSeconds * 1000L);
                synchronized (newCountdown) {
                    newCountdown.resume();
                }
                countdown = newCountdown;
            } else {
                countdown.resume();
            }
        }
        listener.onShow();
    }

    /**
     * Requires bind() and setMainCreative() first, because creative, the config and
     * mainCreativeView are all read here. Children are added in drawing order, so later views such
     * as the close and volume icons sit above the creative and the background.
     */
    public void buildLayout() {
        Context context = getContext();
        backgroundLayout = new ConstraintLayout(context);
        backgroundLayout.setId(R.id.qy_full_screen_background);
        backgroundLayout.setBackgroundColor(Color.WHITE);
        addView(backgroundLayout);

        addView(mainCreativeView);

        // create gradient background
        View gradientView = new View(context);
        gradientView.setId(R.id.qy_full_screen_gradient);
        gradientView.setBackgroundResource(gradientBackgroundRes);
        gradientView.setVisibility(GONE);
        addView(gradientView);

        // create app icon
        QYImageView2 appIcon = new QYImageView2(context);
        appIcon.setId(R.id.qy_full_screen_app_icon);
        appIcon.setCorner(12, 1, ContextCompat.getColor(context,
                R.color.qy_text_color_white_60alpha));
        appIcon.loadImage(creative.getAppIconUrl());
        addView(appIcon);

        // create app name
        TextView appName = new TextView(context);
        appName.setId(R.id.qy_full_screen_app_name);
        appName.setTextColor(Color.BLACK);
        appName.setTypeface(null, Typeface.BOLD);
        appName.setSingleLine();
        appName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        appName.setGravity(Gravity.CENTER);
        appName.setEllipsize(TextUtils.TruncateAt.END);
        appName.setText(creative.getAppName());
        appName.setIncludeFontPadding(false);
        addView(appName);

        // create download button
        downloadButton = new DownloadButtonView(AppContext.get());
        downloadButton.setId(R.id.qy_full_screen_ad_button);
        downloadButton.setButtonText(creative.isAppDownload() ? "立即下载" : creative.getButtonTitle());
        downloadButton.setTextColor(Color.WHITE);
        downloadButton.setProgressTextColor(Color.WHITE);
        downloadButton.setTypeface(null, Typeface.BOLD);
        downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        downloadButton.setBackgroundColor(
                ContextCompat.getColor(getContext(), R.color.qy_button_color_green_new));
        downloadButton.setProgressBackgroundColor(ContextCompat.getColor(getContext(),
                R.color.qy_text_color_black_15alpha));
        downloadButton.setCornerRadius(ViewUtils.dpToPx(getContext(), 6f));
        downloadButton.setHeight(ViewUtils.dpToPx(getContext(), 36f));
        // Only direct-download ads get a handler, fed the download URL and the apkName from the
        // ad's extra JSON; other click types leave the button without one.
        if (ActionType.DIRECT_DOWNLOAD.equals(creative.getClickType())) {
            DirectDownloadHandler handler = new DirectDownloadHandler(downloadButton);
            handler.setDownloadInfo(creative.getDownloadUrl(), creative.getExtraJson().optString("apkName"));
            downloadButton.setDownloadHandler(handler);
        }
        addView(downloadButton);

        // create interaction bar
        String prefix = "";
        // Config state 2 picks a twist interaction and state 1 a shake interaction. Any other
        // state adds no interaction view, so interactionView stays null and the block below is
        // skipped.
        if (creativeSettings.getState() == 2) {
            prefix = "扭动/点击";
            if (aspectRatio > 1f) {
                interactionView = new LargeTwistInteractionView(getContext(), null, 0);
            } else {
                interactionView = new TwistInteractionView(getContext(), null, 0);
            }
            ((TwistInteractionView) interactionView).setStyle(creativeSettings.touchWindowStyle);
            ((TwistInteractionView) interactionView).setSwipeAngle(creativeSettings.swipeAngle);
            interactionView.start();
        } else if (creativeSettings.getState() == 1) {
            prefix = "摇动/点击";
            if (aspectRatio > 1f) {
                interactionView = new GestureInteractionView(getContext(), null, 0);
            } else {
                interactionView = new ShakeInteractionView(getContext(), null, 0);
            }
            ((ShakeInteractionView) interactionView).setStyle(0);
            ((ShakeInteractionView) interactionView)
                    .setShakeParams(
                            creativeSettings.duration,
                            creativeSettings.maxAngle,
                            creativeSettings.count);
            interactionView.start();
        }
        if (interactionView != null) {
            // Wide creatives show the prefix plus creativeTitle as action text, falling back to
            // the button title. Other creatives get the gradient background and a title that falls
            // back to a fixed text.
            if (aspectRatio > 1f) {
                interactionView.setActionText(prefix + creative.getExtraJson()
                        .optString("creativeTitle", creative.getButtonTitle()));
            } else {
                interactionView.setBackgroundResource(gradientBackgroundRes);
                interactionView.setTitle(creative.getExtraJson()
                        .optString("creativeTitle", "跳转详情页或第三方应用"));
            }
            interactionView.setId(R.id.qy_full_screen_action);
            interactionView.setInteractionListener(new InteractionActionListener(this));
            addView(interactionView);
        }

        // create title
        titleView = new TextView(context);
        titleView.setId(R.id.qy_full_screen_ad_title);
        titleView.setText(creative.getExtraJson().optString("title"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);
        titleView.setIncludeFontPadding(false);
        titleView.setTextColor(ContextCompat.getColor(context,
                R.color.qy_text_color_black_65alpha));
        addView(titleView);

        // create ad badge
        AdLabelView adBadge = new AdLabelView(context);
        adBadge.setId(R.id.qy_full_screen_ad_badge);
        adBadge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        adBadge.setLabel(creative.getBadgeText(), creative.getBadgeSource(), creative.getBadgeLogo());
        adBadge.setShadowLayer(4f, 0f, 0f, 0x6601050D);
        // The badge stays visible when needAdBadge is absent; only an explicit false hides it.
        if (!creative.getExtraJson().optBoolean("needAdBadge", true)) {
            adBadge.setVisibility(GONE);
        }
        addView(adBadge);

        // create developer info
        TextView developerInfo = new TextView(context);
        developerInfo.setId(R.id.qy_card_app_developer_info);
        // Short-circuit: non-download ads never call the loader and keep the text hidden. Download
        // ads show it only when the loader reports that it bound the info.
        if (!creative.isAppDownload()
                || !DeveloperInfoLoader.bindDeveloperInfo(context,
                creative.getDeveloperInfo(),
                developerInfo)) {
            developerInfo.setVisibility(GONE);
        } else {
            developerInfo.setTextColor(getResources().getColor(R.color.qy_text_color_white_60alpha));
            developerInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        }
        addView(developerInfo);

        // create closeIcon
        ImageView closeIcon = new ImageView(context);
        closeIcon.setId(R.id.qy_full_screen_ad_close_icon);
        closeIcon.setImageResource(R.drawable.qy_ic_close_36_icon);
        closeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeIcon.setOnTouchListener(this);
        int width = closeIconSize;
        int height = closeIconSize;
        // A config clipSize with at least two entries overrides the 24dp default, and its first
        // two values are used directly as pixel width and height; for example, {60, 60} gives a
        // 60x60 px icon.
        if (creativeSettings != null && creativeSettings.clipSize != null
                && creativeSettings.clipSize.length >= 2) {
            width = creativeSettings.clipSize[0];
            height = creativeSettings.clipSize[1];
        }
        addView(closeIcon, new ViewGroup.LayoutParams(width, height));

        // create volumeIcon
        ImageView volumeIcon = new ImageView(context);
        volumeIcon.setId(R.id.qy_full_screen_ad_video_volume);
        volumeIcon.setImageResource(R.drawable.qy_ic_volume_off_with_bg);
        volumeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        volumeIcon.setOnTouchListener(this);
        volumeIcon.setVisibility(GONE);
        // Starts hidden; only the video subclass shows it and reacts to taps on it.
        addView(volumeIcon, new ViewGroup.LayoutParams(closeIconSize, closeIconSize));

        // closeType 0 always selects the compact layout. Otherwise, portrait (aspectRatio < 1)
        // gets the detail layout, whose card and panel fit a tall creative, and anything else gets
        // the applier layout, which fits a wide one. A ratio of exactly 1 gets the applier layout
        // but the non-large interaction views, because those test > 1.
        boolean isPortrait = aspectRatio < 1f;
        if (creativeSettings.closeType == 0) {
            layoutStrategy = new FullScreenCompactLayout(this, margin);
        } else if (isPortrait) {
            layoutStrategy = new FullScreenDetailLayout(this, margin);
        } else {
            layoutStrategy = new FullScreenLayoutApplier(this, margin);
        }
        // The strategy is chosen once here; later configuration changes reapply it but never
        // switch to a different layout class.
        Configuration configuration = getResources().getConfiguration();
        if (layoutStrategy != null) {
            ConstraintSet constraintSet = new ConstraintSet();
            layoutStrategy.applyLayout(constraintSet, configuration, FullScreenAdView.this);
        }

        // The listener is told only after all children exist and constraints have been applied.
        listener.onViewCreated(this);
    }

    /**
     * Base version for still images: the creative fills its frame with center-crop. Must precede
     * buildLayout(), which adds this view and reads the ratio.
     */
    public void setMainCreative(ImageView mainCreativeView, float aspectRatio) {
        mainCreativeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.aspectRatio = aspectRatio;
        this.mainCreativeView = mainCreativeView;
        mainCreativeView.setId(R.id.qy_full_screen_main_creative);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees every event before the child views get it, including events the
        // children consume.
        listener.onDispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Dropping the timer means a later show() builds a fresh countdown at the full configured
     * length.
     */
    public void release() {
        if (countdown != null) {
            countdown.pause();
            countdown = null;
        }

        listener.onRelease();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Constraints are reapplied in a posted task, on a later message-loop pass rather than
        // inside this callback, using the new configuration.
        post(new Runnable() {
            @Override
            public void run() {
                FullScreenAdView.applyLayout(FullScreenAdView.this, newConfig);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // All non-down events are consumed without action, so each tap is handled once.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }

        int viewId = v.getId();
        if (viewId == R.id.qy_full_screen_ad_close_icon) {
            // Closes when the radius is 100 or more, when listener.isClicked() is true, or when
            // the helper finds the touch inside the area for this radius; otherwise the tap counts
            // as an ad click. Example: with radius 40, no earlier click and a touch outside that
            // area, the tap goes to listener.onClick.
            if (clickRadius >= 100
                    || listener.isClicked()
                    || CacheKeyUtils
                    .isInTouchArea(v, event.getX(), event.getY(), clickRadius)) {
                if (closeCallback != null) {
                    closeCallback.onResult(1);
                }
            } else {
                listener.onClick(v);
            }
        }
        return true;
    }

    /**
     * Does nothing before buildLayout() because the strategy is still null; each call starts from
     * an empty ConstraintSet.
     */
    public static void applyLayout(FullScreenAdView FullScreenVideoAdView, Configuration newConfig) {
        if (FullScreenVideoAdView.layoutStrategy != null) {
            ConstraintSet constraintSet = new ConstraintSet();
            FullScreenVideoAdView.layoutStrategy.applyLayout(constraintSet, newConfig, FullScreenVideoAdView);
        }
    }

    @Override
    public void pauseCountdown() {
        // A no-op when no countdown was ever created or after release() cleared it.
        if (countdown != null) {
            countdown.pause();
        }
    }

    /**
     * Returns the AdConfig stored by bind(), not the AdInfo. It is null before bind().
     */
    public AdConfig getCreative() {
        return creativeSettings;
    }
}
