/*
 * Builds and runs a full-screen splash ad: bindAd reads the ad data and slot settings and creates
 * the main video or image view, then buildLayout adds the background, creative, interaction hints,
 * ad label and close button around it. bindAd must run before buildLayout, and the aspect ratio
 * must be set through the static aspectRatio helper before buildLayout, because it picks between
 * two layouts. onMeasure resizes a portrait creative to the screen's shape. Touches, sensor
 * interactions and countdown updates all end up as calls on the shared AdEventListener.
 */
package com.norvabex.sspsdk.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Constraints;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.AdLabelView;
import com.norvabex.sspsdk.component.button.RoundCountDownView;
import com.norvabex.sspsdk.component.imageview2.QYImageView2;
import com.norvabex.sspsdk.component.interaction.GestureInteractionView;
import com.norvabex.sspsdk.component.interaction.InteractionView;
import com.norvabex.sspsdk.component.interaction.LargeTwistInteractionView;
import com.norvabex.sspsdk.component.interaction.ShakeInteractionView;
import com.norvabex.sspsdk.component.interaction.TiltInteractionView;
import com.norvabex.sspsdk.component.interaction.TwistInteractionView;
import com.norvabex.sspsdk.component.webview.DeeplinkOpener;
import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.core.view.AdClickEvent;
import com.norvabex.sspsdk.core.view.AdEventListener;
import com.norvabex.sspsdk.core.view.BaseAdView;
import com.norvabex.sspsdk.media.resource.AdResourceCache;
import com.norvabex.sspsdk.media.resource.VideoSurfaceView;
import com.norvabex.sspsdk.ssp.utils.AnimUtils;
import com.norvabex.sspsdk.ssp.utils.GradientConfig;
import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.ViewUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * Splash ad view that lays out the creative, the interaction hints, the ad label and the close button.
 */
class SplashAdView extends BaseAdView implements View.OnTouchListener,
        InteractionView.InteractionListener {

    /**
     * Width divided by height of the creative. At 1 or more the blurred-background layout is used;
     * below 1 the creative fills the parent and onMeasure fits it. It stays 0 until the static
     * aspectRatio helper sets it, and 0 gives the full-screen layout.
     */
    private float aspectRatio;
    private View mainView;
    private AdEventListener eventListener;
    private AdInfo adItem;
    private JSONObject creativeJson;
    private AdConfig adConfig;
    /**
     * Time of the last accepted tap, used by onTouch to drop any touch that comes within 500 ms of
     * it.
     */
    private volatile long lastClickTime = 0L;
    private int duration;
    private RoundCountDownView closeButton;
    private boolean closeEnabled = true;
    /**
     * 1 shows whole seconds before the close text, 2 drives the close button's progress ring, and
     * any other value shows only the close text.
     */
    private int timerStyle = 0;
    /**
     * 0 means only a sensor action view, 1 means a pill button, and 2 means a large image button.
     * It is set in bindAd.
     */
    private int interactiveStyle = 0;
    private int touchStyle = 0;
    /**
     * Percentage of the close button that accepts a plain close. At 100 or more the whole button
     * counts.
     */
    private int clickRadius = 100;
    private int logoResId;
    /**
     * Set once any click or interaction has been reported. After that, every later close tap is
     * reported as a plain close.
     */
    private boolean clicked = false;
    /**
     * Press position in this container's coordinates. It is recorded in dispatchTouchEvent, and
     * -999 means no press has been seen yet.
     */
    private float downX = -999, downY = -999;
    private float rawDownX = -999, rawDownY = -999;
    /**
     * Set once onMeasure has applied a size for lastWidth x lastHeight. It stops onMeasure from
     * redoing the work when the size has not changed.
     */
    private boolean sizeApplied = false;
    private ConstraintSet constraintSet = null;
    private int lastWidth = 0, lastHeight = 0;

    public SplashAdView(@NonNull Context context,
                        @Nullable AttributeSet attrs) {
        this(context, null, 0);
    }

    public SplashAdView(@NonNull Context context,
                        @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setId(R.id.qy_splash_contain);
    }

    /**
     * The listener is called directly in bindAd's html branch, so set it before bindAd.
     */
    public void setEventListener(@NonNull AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Copies the ad's settings into fields and creates mainView, but does not add it to the
     * layout. A timerStyle in the creative JSON takes priority over the slot's value. For example,
     * JSON {"timerStyle":2} gives 2, and a missing key falls back to slot.getTimerStyle().
     */
    public void bindAd(@NonNull AdInfo item, boolean closeEnable,
                        @NonNull QyAdSlot slot) {
        this.closeEnabled = closeEnable;
        creativeJson = item.getCreativeJson();
        adConfig = item.getAdConfig();
        adItem = item;
        duration = (int) item.getDuration();

        touchStyle = adConfig.touchStyle;
        clickRadius = adConfig.clickRadius;
        timerStyle = creativeJson.optInt("timerStyle", -1);
        if (timerStyle == -1) {
            timerStyle = slot.getTimerStyle();
        }
        logoResId = slot.getSplashLogo();

        // Only the entry stored under key 0 is read. If the map is null or empty, or the key has
        // no entry, the style stays 0.
        Map<Integer, Integer> interMap = adConfig.interactionStyles;
        int interStyle = 0;
        if (interMap != null && !interMap.isEmpty()) {
            Integer ins = interMap.get(0);
            if (ins != null) {
                interStyle = ins;
            }
        }
        // Chooses interactiveStyle. An explicit style, or a config state outside 1..3, gives a
        // button: style 4 picks the large image button (2), and anything else picks the pill
        // button (1). For example, style 0 with state 2 gives 0, style 0 with state 5 gives 1, and
        // style 4 gives 2.
        if (interStyle != 0 || (adConfig.getState() != 1 &&
                adConfig.getState() != 2 &&
                adConfig.getState() != 3)) {
            if (interStyle != 4) {
                interactiveStyle = 1;
            } else {
                interactiveStyle = 2;
            }
        } else {
            interactiveStyle = 0;
        }

        String mainUrl = adItem.getCreativeUrl();
        String typeId = adItem.getCreativeKind();
        String localUrl = null;
        // Video uses the cached file only if the cache returns a path and the file is still on
        // disk. Otherwise it streams from the remote URL.
        if ("video".equals(typeId)) {
            VideoSurfaceView video = new VideoSurfaceView(getContext());
            mainView = video;
            localUrl = AdResourceCache.getInstance().getLocalPath(mainUrl, typeId);
            if (localUrl != null) {
                File localFile = new File(localUrl);
                if (localFile.exists()) {
                    video.setVideoPath(localUrl);
                } else {
                    video.setVideoPath(mainUrl);
                }
            } else {
                video.setVideoPath(mainUrl);
            }
            video.prepare();
            video.setPlayListener(new VideoStateListener(this));
            video.setErrorListener(new VideoErrorListener(this, mainUrl, typeId));
        } else if ("image".equals(typeId)) {
            // An image uses the cached path only when it is non-empty and counts as a local file.
            // Otherwise the image view loads the remote URL.
            localUrl = AdResourceCache.getInstance().getLocalPath(mainUrl, typeId);
            QYImageView2 img = new QYImageView2(getContext());
            mainView = img;
            img.setLoadCallback(new ImageLoadListener(this));
            if (TextUtils.isEmpty(localUrl) || !DeeplinkOpener.isLocalFile(localUrl)) {
                img.loadImage(mainUrl);
            } else {
                img.setImageFile(localUrl);
            }
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if ("html".equals(typeId)) {
            Log.e("ssp_splash", "interactiveStyle_1: error type");
            eventListener.onEvent(0);
        }

        // The id lets the layout and onMeasure's ConstraintSet refer to the creative.
        if (mainView != null) {
            mainView.setId(R.id.qy_splash_main_creative);
        }
    }

    /**
     * Stores the ratio on the view and returns it unchanged. Call it before buildLayout so the
     * right layout branch is chosen.
     */
    public static float aspectRatio(SplashAdView view, float ratio) {
        view.aspectRatio = ratio;
        return ratio;
    }

    public static View getMainView(SplashAdView view) {
        return view.mainView;
    }

    public static void notifyEvent(SplashAdView view, int event) {
        AdEventListener listener = view.eventListener;
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    /**
     * Builds the hint view that pairs with a button title. A shake config gets a gesture view with
     * the shake duration, angle and count; every other config gets a large twist view with the
     * swipe angle. This view registers itself as the listener, so completed gestures arrive in
     * onInteraction.
     */
    private InteractionView createInteractionView(Context context) {
        InteractionView interact;
        if (adConfig.isShake()) {
            GestureInteractionView shake = new GestureInteractionView(context, null, 0);
            interact = shake;
            shake.setStyle(0);
            shake.setShakeParams(adConfig.duration, adConfig.maxAngle, adConfig.count);
        } else {
            LargeTwistInteractionView twist = new LargeTwistInteractionView(context, null, 0);
            interact = twist;
            twist.setStyle(0);
            twist.setSwipeAngle(adConfig.swipeAngle);
        }
        interact.setInteractionListener(this);
        return interact;
    }

    /**
     * Adds all child views in z-order, so later additions sit on top. Constraints may name ids
     * that are added further down, because ConstraintLayout resolves them at layout time. It ends
     * by calling updateCountdown so the close button shows its first text straight away.
     */
    public void buildLayout() {
        Context context = getContext();
        // Landscape creative: a blurred copy of the background image fills the screen, and the
        // creative sits below a centred app icon, name and title block.
        if (aspectRatio >= 1.0f) {
            QYImageView2 icon = new QYImageView2(context);
            icon.setBlurEnabled(true);
            icon.setId(R.id.qy_splash_background);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String localUrl = AdResourceCache.getInstance().getLocalPath(adItem.getBackgroundUrl(), "image");
            if (TextUtils.isEmpty(localUrl) || !DeeplinkOpener.isLocalFile(localUrl)) {
                icon.loadImage(adItem.getBackgroundUrl());
            } else {
                icon.setImageFile(localUrl);
            }

            addView(icon, new Constraints.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            Constraints.LayoutParams mainParams =
                    new Constraints.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            mainParams.topMargin = ViewUtils.dp2px(context, 7);
            mainParams.topToBottom = R.id.qy_splash_title;
            mainParams.rightToRight = ConstraintSet.PARENT_ID;
            mainParams.leftToLeft = ConstraintSet.PARENT_ID;
            // Height 0 with an "H,r:1" ratio makes the height follow the width. For example,
            // aspectRatio 1.5 on a 1080 px wide screen gives a 720 px tall creative.
            mainParams.dimensionRatio = "H," + aspectRatio + ":1";

            addView(mainView, mainParams);

            QYImageView2 logo = new QYImageView2(context);
            logo.loadImage(adItem.getAppIcon());
            logo.setCorner(10, 0, 0);
            logo.setId(R.id.qy_splash_app_icon);
            Constraints.LayoutParams logoParams =
                    new Constraints.LayoutParams(ViewUtils.dp2px(context, 54),
                            ViewUtils.dp2px(context, 54));
            // The icon sits 108 dp below the top, with the name below it and the title below the
            // name. That chain sets the creative's vertical position.
            logoParams.topMargin = ViewUtils.dp2px(context, 108);
            logoParams.topToTop = ConstraintSet.PARENT_ID;
            logoParams.rightToRight = ConstraintSet.PARENT_ID;
            logoParams.leftToLeft = ConstraintSet.PARENT_ID;
            addView(logo, logoParams);

            TextView appName = new TextView(context);
            appName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            appName.setTypeface(null, Typeface.BOLD);
            appName.setTextColor(Color.WHITE);
            appName.setGravity(Gravity.CENTER);
            appName.setSingleLine(true);
            appName.setText(adItem.getAppName());
            appName.setId(R.id.qy_splash_app_name);
            appName.setShadowLayer(4, 0, 4, 0x4C000000);
            Constraints.LayoutParams nameParams =
                    new Constraints.LayoutParams(ViewUtils.dp2px(context, 150), LayoutParams.WRAP_CONTENT);
            nameParams.topMargin = ViewUtils.dp2px(context, 9);
            nameParams.topToBottom = R.id.qy_splash_app_icon;
            nameParams.rightToRight = ConstraintSet.PARENT_ID;
            nameParams.leftToLeft = ConstraintSet.PARENT_ID;
            addView(appName, nameParams);

            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            title.setTypeface(null, Typeface.BOLD);
            title.setTextColor(ContextCompat.getColor(context, R.color.qy_text_color_white_60alpha));
            title.setGravity(Gravity.CENTER);
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setText(adItem.getCreativeJson().optString("title"));
            title.setId(R.id.qy_splash_title);
            Constraints.LayoutParams titleParams =
                    new Constraints.LayoutParams(ViewUtils.dp2px(context, 250), LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = ViewUtils.dp2px(context, 7);
            titleParams.topToBottom = R.id.qy_splash_app_name;
            titleParams.rightToRight = ConstraintSet.PARENT_ID;
            titleParams.leftToLeft = ConstraintSet.PARENT_ID;
            addView(title, titleParams);
        } else {
            // Portrait or unset ratio: the creative is constrained to all four parent edges.
            // onMeasure may later replace this size with an exact one.
            Constraints.LayoutParams mainParams =
                    new Constraints.LayoutParams(LayoutParams.MATCH_CONSTRAINT,
                            LayoutParams.MATCH_CONSTRAINT);
            mainParams.topToTop = ConstraintSet.PARENT_ID;
            mainParams.bottomToBottom = ConstraintSet.PARENT_ID;
            mainParams.leftToLeft = ConstraintSet.PARENT_ID;
            mainParams.rightToRight = ConstraintSet.PARENT_ID;
            addView(mainView, mainParams);
        }

        // A dark gradient (alpha 0x99, about 60% black) covering the lower half of the screen,
        // behind the buttons and the label. The 0.5 height percent with vertical bias 1.0 pins it
        // to the bottom edge.
        View area = new View(context);
        area.setId(R.id.qy_splash_c_background);
        GradientConfig gradientConfig = new GradientConfig();
        gradientConfig.colors = new int[]{0x00000000, 0x99000000};
        gradientConfig.angle = 270;
        area.setBackground(AnimUtils.createGradientDrawable(gradientConfig));
        LayoutParams bgParams = new Constraints.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        bgParams.bottomToBottom = ConstraintSet.PARENT_ID;
        bgParams.topToTop = ConstraintSet.PARENT_ID;
        bgParams.matchConstraintPercentHeight = 0.5f;
        bgParams.verticalBias = 1.0f;
        addView(area, bgParams);

        Context logoContext = getContext();
        // The publisher logo appears only when the slot supplied a resource. It is 40 dp tall and
        // stretches between the ad label's left edge and the close button.
        if (logoResId != 0) {
            ImageView splashLogo = new ImageView(logoContext);
            splashLogo.setImageResource(logoResId);
            splashLogo.setScaleType(ImageView.ScaleType.FIT_START);
            splashLogo.setId(R.id.qy_splash_app_logo);
            LayoutParams logoParams = new Constraints.LayoutParams(0, ViewUtils.dp2px(logoContext, 40));
            logoParams.topToTop = ConstraintSet.PARENT_ID;
            logoParams.rightToLeft = R.id.qy_splash_countdown;
            logoParams.leftToLeft = R.id.qy_splash_ad_logo;
            logoParams.topMargin = ViewUtils.dp2px(logoContext, 35);
            addView(splashLogo, logoParams);
        }

        Context buttonContext = getContext();
        // Large image button at the bottom, 321 x 187.5 dp. Its title is stacked 45 dp above the
        // image's bottom edge, and with slide enabled a tilt hint is placed 21 dp above the image.
        if (interactiveStyle == 2) {
            QYImageView2 shakeImg = new QYImageView2(buttonContext);
            shakeImg.loadImage("https://static.example/images/splash_button.webp");
            shakeImg.setId(R.id.qy_splash_button);
            shakeImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            shakeImg.setOnTouchListener(this);
            LayoutParams shakeParams = new Constraints.LayoutParams(ViewUtils.dp2px(buttonContext, 321),
                    ViewUtils.dp2px(buttonContext, 187.5f));
            shakeParams.leftToLeft = ConstraintSet.PARENT_ID;
            shakeParams.rightToRight = ConstraintSet.PARENT_ID;
            shakeParams.bottomToBottom = ConstraintSet.PARENT_ID;
            addView(shakeImg, shakeParams);

            View btnTitle;
            // Interactive configs show a gesture view whose title names the gesture (shake or
            // twist) and whether a free swipe also works. Other configs show plain two-line text.
            if (adConfig.isInteractive()) {
                InteractionView interactTitle = createInteractionView(buttonContext);
                btnTitle = interactTitle;
                interactTitle.setTitle(adConfig.isSlide() ? String.format("点击、%s或随意滑动手机"
                        , adConfig.isShake() ? "摇动" : "扭动") :
                        String.format("点击或%s", adConfig.isShake() ? "摇动" : "扭动"));
                interactTitle.setTitleSize(16.0f);
                interactTitle.setSubtitle("跳转详情页或第三方应用");
                interactTitle.setSubtitleSize(13.0f);
                interactTitle.setTitleVisibility(0);
                interactTitle.setIcon(null, 0);
            } else {
                TextView btnText = new TextView(buttonContext);
                btnTitle = btnText;
                btnText.setText(String.format("点击%s跳转详情页或第三方应用"
                        , adConfig.isSlide() ? "或随意滑动手机\n" : "按钮\n"));
                btnText.setMaxLines(2);
                btnText.setLineSpacing(16.0f, 1.0f);
                btnText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                btnText.setTypeface(null, Typeface.BOLD);
                btnText.setTextColor(Color.WHITE);
                btnText.setGravity(Gravity.CENTER);
            }
            btnTitle.setId(R.id.qy_splash_button_title);
            Constraints.LayoutParams titleParams =
                    new Constraints.LayoutParams(LayoutParams.MATCH_CONSTRAINT,
                            LayoutParams.WRAP_CONTENT);
            titleParams.leftToLeft = R.id.qy_splash_button;
            titleParams.rightToRight = R.id.qy_splash_button;
            titleParams.bottomToBottom = R.id.qy_splash_button;
            titleParams.bottomMargin = ViewUtils.dp2px(buttonContext, 45);
            addView(btnTitle, titleParams);

            // Only slide configs add this extra hint. createActionView then returns a tilt view,
            // with its own title and subtitle hidden so the button title above does the
            // explaining.
            if (adConfig.isSlide()) {
                InteractionView shakeAction = createActionView(buttonContext);
                if (shakeAction != null) {
                    shakeAction.setId(R.id.qy_splash_action_view);
                    shakeAction.setSubtitleVisibility(View.GONE);
                    shakeAction.setTitleVisibility(View.GONE);
                    shakeAction.setInteractionListener(this);
                    Constraints.LayoutParams shakeWrapParams =
                            new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                    shakeWrapParams.leftToLeft = ConstraintSet.PARENT_ID;
                    shakeWrapParams.rightToRight = ConstraintSet.PARENT_ID;
                    shakeWrapParams.bottomToTop = R.id.qy_splash_button;
                    shakeWrapParams.bottomMargin = ViewUtils.dp2px(buttonContext, 21);
                    addView(shakeAction, shakeWrapParams);
                }
            }
        } else if (interactiveStyle == 1) {
            View btn;
            if (adConfig.getState() == 4
                    || adConfig.getState() == 5) {
                InteractionView interact = createInteractionView(buttonContext);
                btn = interact;
                interact.setTitle(String.format("点击或%s跳转详情页或第三方应用"
                        , adConfig.isShake() ? "摇动" : "扭动"));
                interact.setTitleSize(14.0f);
                btn.setPadding(ViewUtils.dp2px(buttonContext, 27), 0,
                        ViewUtils.dp2px(buttonContext, 27), 0);
            } else {
                TextView btnText = new TextView(buttonContext);
                btn = btnText;
                btnText.setText("点击跳转详情页或第三方应用");
                btnText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                btnText.setPadding(ViewUtils.dp2px(buttonContext, 27), 0,
                        ViewUtils.dp2px(buttonContext, 27), 0);
                btnText.setSingleLine(true);
                btnText.setGravity(Gravity.CENTER);
                btnText.setEllipsize(TextUtils.TruncateAt.END);
                btnText.setIncludeFontPadding(false);
                btnText.setTextColor(ContextCompat.getColor(buttonContext, R.color.qy_text_color_white_90alpha));
            }
            btn.setId(R.id.qy_splash_button);
            btn.setOnTouchListener(this);
            btn.setBackgroundResource(R.drawable.qy_bg_splash_rectify_button);
            ConstraintLayout.LayoutParams btnParams =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtils.dp2px(buttonContext, 55));
            btnParams.leftToLeft = ConstraintSet.PARENT_ID;
            btnParams.rightToRight = ConstraintSet.PARENT_ID;
            btnParams.bottomToBottom = ConstraintSet.PARENT_ID;
            btnParams.bottomMargin = ViewUtils.dp2px(buttonContext, 67);
            addView(btn, btnParams);

            // A sensor hint above the pill button, with its title hidden. It is skipped when
            // createActionView finds no slide, shake or twist setting.
            InteractionView action = createActionView(buttonContext);
            if (action != null) {
                action.setId(R.id.qy_splash_action_view);
                action.setTitleVisibility(View.GONE);
                action.setInteractionListener(this);
                Constraints.LayoutParams actionParams =
                        new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                actionParams.leftToLeft = ConstraintSet.PARENT_ID;
                actionParams.rightToRight = ConstraintSet.PARENT_ID;
                actionParams.bottomToTop = R.id.qy_splash_button;
                actionParams.bottomMargin = ViewUtils.dp2px(buttonContext, 21);
                addView(action, actionParams);
            }
        } else {
            // No button: only the sensor hint, 57.5 dp above the bottom edge and with its title
            // left visible.
            InteractionView action = createActionView(buttonContext);
            if (action != null) {
                action.setId(R.id.qy_splash_action_view);
                action.setInteractionListener(this);
                Constraints.LayoutParams actionParams =
                        new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                actionParams.leftToLeft = ConstraintSet.PARENT_ID;
                actionParams.rightToRight = ConstraintSet.PARENT_ID;
                actionParams.bottomToBottom = ConstraintSet.PARENT_ID;
                actionParams.bottomMargin = ViewUtils.dp2px(buttonContext, 57.5f);
                addView(action, actionParams);
            }
        }

        // The container itself reacts to touches unless touch style 2 is set without slide. With
        // style 2 and slide, the container still listens so that onTouch can measure swipes.
        if (touchStyle != 2 || adConfig.isSlide()) {
            setOnTouchListener(this);
        }
        AdLabelView status = new AdLabelView(context);
        status.setLabel(adItem.getBadgeText(), adItem.getBadgeSource(), adItem.getBadgeLogo());
        status.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        status.setId(R.id.qy_splash_ad_logo);
        Constraints.LayoutParams statusParams =
                new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusParams.leftMargin = statusParams.bottomMargin = ViewUtils.dp2px(context, 20);
        statusParams.bottomToBottom = ConstraintSet.PARENT_ID;
        statusParams.leftToLeft = ConstraintSet.PARENT_ID;
        addView(status, statusParams);

        if (closeEnabled) {
            Context counterContext = getContext();
            closeButton = new RoundCountDownView(counterContext, null);
            closeButton.setText("关闭");
            closeButton.setId(R.id.qy_splash_countdown);
            // Creative sizes are halved before dp conversion. The default 28 gives 14 dp text, and
            // the default padding 38 gives 19 dp.
            int titleSize = ViewUtils.dp2px(getContext(), creativeJson.optInt("closeTitleSize", 28) / 2f);
            if (titleSize > 0) {
                closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }
            int paddingSize = ViewUtils.dp2px(getContext(), creativeJson.optInt("closePaddingLeft", 38) / 2f);
            if (paddingSize > 0) {
                closeButton.setPadding(paddingSize, 0, paddingSize, 0);
            }
            int minHeight;
            // Height comes from the second clip size value halved, for example 80 gives 40 dp. If
            // that value is missing or not positive, 40 dp is used.
            if (adConfig != null && adConfig.clipSize != null
                    && adConfig.clipSize.length > 1 && adConfig.clipSize[1] > 0) {
                minHeight = ViewUtils.dp2px(getContext(), adConfig.clipSize[1] / 2f);
            } else {
                minHeight = ViewUtils.dp2px(getContext(), 40);
            }
            Constraints.LayoutParams closeParams =
                    new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, minHeight);
            // Position codes: 1 is top-left, 2 top-right, 3 bottom-right, 4 bottom-left. Any other
            // value, and 2 when there is no config, gives top-right. Bottom placement sits 84.5 dp
            // up, top placement 35 dp down, and both keep 20 dp from the side.
            int closePos = adConfig != null ? adConfig.closePosition : 2;
            int closeRight = ViewUtils.dp2px(counterContext, 20);
            boolean closeBottom = closePos == 3 || closePos == 4;
            boolean closeLeft = closePos == 1 || closePos == 4;
            if (closeBottom) {
                closeParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                closeParams.bottomMargin = ViewUtils.dp2px(counterContext, 84.5f);
            } else {
                closeParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                closeParams.topMargin = ViewUtils.dp2px(counterContext, 35);
            }
            if (closeLeft) {
                closeParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                closeParams.leftMargin = closeRight;
            } else {
                closeParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                closeParams.rightMargin = closeRight;
            }
            addView(closeButton, closeParams);
            // closeButton must hold the instance that received this touch listener, because
            // onTouch recognises the close button by reference.
            closeButton = findViewById(R.id.qy_splash_countdown);
            closeButton.setOnTouchListener(this);
        }

        updateCountdown(duration);
    }

    /**
     * Showing and hiding need no extra work here; playback and countdown are driven from outside
     * through updateCountdown.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    /**
     * Records the press position before any child sees the event, so onTouch can report where a
     * press began, whichever view consumes it. getX/getY are relative to this container, and the
     * raw values are relative to the screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            rawDownX = ev.getRawX();
            rawDownY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs only for portrait creatives (ratio between 0 and 1). It runs once per distinct non-zero
     * size, because applyTo asks for a new layout and would otherwise repeat the work on every
     * pass.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int currentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int currentHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (currentWidth == 0 || currentHeight == 0) {
            return;
        }

        if (sizeApplied && currentWidth == lastWidth && currentHeight == lastHeight) {
            return;
        }

        if (mainView == null || aspectRatio <= 0f || aspectRatio >= 1f) {
            return;
        }

        // Screen height over width, compared with 16:9 (1.7777778). For example, 1080 x 1800 gives
        // 1.667, which is shorter than 16:9.
        float screenRatio = (float) currentHeight / currentWidth;
        boolean isVideo = mainView instanceof VideoSurfaceView;
        boolean isImage = mainView instanceof ImageView;

        if (isVideo) {
            if (constraintSet == null) {
                constraintSet = new ConstraintSet();
            }
            constraintSet.clone(this);
            int mainId = mainView.getId();
            int finalWidth, finalHeight;

            // On a screen shorter than 16:9, the creative fills the height and takes the matching
            // width. For example, ratio 0.5625 on 1080 x 1800 gives 1012 x 1800, leaving side
            // bars.
            if (screenRatio < 1.7777778f) {
                finalWidth = (int) (currentHeight * aspectRatio);
                finalHeight = currentHeight;
                constraintSet.constrainWidth(mainId, finalWidth);
                constraintSet.constrainHeight(mainId, finalHeight);
            } else {
                // On a taller screen, the creative takes whichever size covers the whole screen.
                // For ratio 0.4 on 1080 x 2400 the expected height is 2700, more than 2400, so the
                // result is 1080 x 2700. For ratio 0.5625 the expected height is 1920, so the
                // result is 1350 x 2400 and the extra is cropped.
                float expectedWidth = currentHeight * aspectRatio;
                float expectedHeight = currentWidth / aspectRatio;
                if (expectedHeight > currentHeight) {
                    finalWidth = currentWidth;
                    finalHeight = (int) expectedHeight;
                } else {
                    finalWidth = (int) expectedWidth;
                    finalHeight = currentHeight;
                }
                constraintSet.constrainWidth(mainId, finalWidth);
                constraintSet.constrainHeight(mainId, finalHeight);
            }
            constraintSet.applyTo(this);

            // Matches the surface buffer to the new view size so video frames are not scaled to
            // the old size. This is only done once the surface's view is attached.
            if (mainView.isAttachedToWindow() && mainView instanceof VideoSurfaceView
                    && finalWidth > 0 && finalHeight > 0) {
                android.view.SurfaceHolder holder = ((VideoSurfaceView) mainView).getHolder();
                holder.setFixedSize(finalWidth, finalHeight);
            }

            lastWidth = currentWidth;
            lastHeight = currentHeight;
            sizeApplied = true;
        } else if (isImage) {
            // Images use FIT_CENTER on screens shorter than 16:9, showing the whole image, and
            // CENTER_CROP on taller ones. This replaces the CENTER_CROP set in bindAd.
            ImageView imageView = (ImageView) mainView;
            if (screenRatio < 1.7777778f) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            lastWidth = currentWidth;
            lastHeight = currentHeight;
            sizeApplied = true;
        }
    }

    /**
     * ACTION_DOWN is consumed without a click so that the rest of the gesture keeps coming here.
     * Every later action, moves included, reaches the click checks. The method always returns
     * true, so touches on views using it never pass through to views behind.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }

        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }

        // A close tap is a plain CLOSE if any click was already reported, if the radius is 100 or
        // more, or if the tap falls inside the allowed area. Otherwise it is CLOSE_ACT with the
        // view info and press points. Both cases mark the ad as clicked.
        if (closeEnabled && v == closeButton) {
            lastClickTime = now;
            AdClickEvent clickEvent;
            if (clicked || clickRadius >= 100 ||
                    CacheKeyUtils.isInTouchArea(v, event.getX(), event.getY(), clickRadius)) {
                clickEvent = new AdClickEvent.AdClickEventBuilder().setView(v)
                        .setComponentType(AdComponentType.CLOSE).build();
                clicked = true;
                if (eventListener != null) {
                    eventListener.onClick(clickEvent);
                }
            } else {
                clickEvent = new AdClickEvent.AdClickEventBuilder().setView(v)
                        .setViewInfo(CacheKeyUtils.getViewInfo(v)).setComponentType(AdComponentType.CLOSE_ACT)
                        .setRawPoint(rawDownX, rawDownY)
                        .setTouchPoints(downX, downY, downX, downY).build();
                clicked = true;
                if (eventListener != null) {
                    eventListener.onClick(clickEvent);
                }
            }
            return true;
        }

        // With touch style 2 only the button, or a swipe on the container longer than the configured distance, counts as a click
        int viewId = v.getId();
        // Touches on the button always count, and so do touches on any view when touch style is
        // not 2. For the container under style 2, only an ACTION_UP whose distance from the press
        // is longer than slideDistance in dp counts. For example, a 150 px move against a 100 px
        // threshold is a click.
        if (viewId == R.id.qy_splash_button || touchStyle != 2 ||
                (viewId == R.id.qy_splash_contain && event.getAction() == MotionEvent.ACTION_UP
                        && PointF.length(event.getX() - downX, event.getY() - downY)
                        > ViewUtils.dp2px(getContext(), adConfig.slideDistance))) {

            lastClickTime = now;
            AdClickEvent clickEvent = new AdClickEvent.AdClickEventBuilder().setView(v)
                    .setViewInfo(CacheKeyUtils.getViewInfo(v)).setComponentType(AdComponentType.GRAPHIC)
                    .setRawPoint(rawDownX, rawDownY)
                    .setTouchPoints(downX, downY, downX, downY).build();
            clicked = true;
            if (eventListener != null) {
                eventListener.onClick(clickEvent);
            }
        }
        return true;
    }

    /**
     * Updates the close button's text and progress for the time left. It does nothing until
     * buildLayout has created the button.
     */
    @SuppressLint("SetTextI18n")
    public void updateCountdown(int remainingMillis) {
        if (closeButton == null) {
            return;
        }
        String closeText = creativeJson != null
                ? creativeJson.optString("closeTitle", "关闭") : "关闭";
        if (timerStyle == 1) {
            // Rounds up so partial seconds still show. For example, 4200 ms gives 5, and 0 or
            // negative values show 0.
            int seconds = (int) Math.ceil(remainingMillis / 1000.0);
            if (seconds > 0) {
                closeButton.setText(closeEnabled ? seconds + " " + closeText : String.valueOf(seconds));
            } else {
                closeButton.setText(closeEnabled ? "0 " + closeText : "0");
            }
        } else {
            closeButton.setText(closeText);
            if (timerStyle == 2) {
                // Progress is the fraction of the ad time left. For example, 2500 of a 5000 ms
                // duration gives 0.5.
                closeButton.setProgress(remainingMillis * 1.0f / duration);
            }
        }
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Picks one sensor hint, checked in this order: slide gives a tilt view, then shake, then
     * twist. It returns null when none of them is set, so callers must check the result before
     * adding it.
     */
    private InteractionView createActionView(Context context) {
        InteractionView comp = null;
        if (adConfig.isSlide()) {
            TiltInteractionView rotate = new TiltInteractionView(context, null, 0);
            comp = rotate;
            rotate.setStyle(0);
        } else if (adConfig.isShake()) {
            ShakeInteractionView shake = new ShakeInteractionView(context, null, 0);
            comp = shake;
            shake.setStyle(0);
            shake.setShakeParams(adConfig.duration, adConfig.maxAngle, adConfig.count);
        } else if (adConfig.isTwist()) {
            TwistInteractionView twist = new TwistInteractionView(context, null, 0);
            comp = twist;
            twist.setStyle(0);
            twist.setSwipeAngle(adConfig.swipeAngle);
        }
        return comp;
    }

    /**
     * Sensor gestures are forwarded as clicks. Setting clicked means a later close tap skips the
     * touch area check.
     */
    @Override
    public void onInteraction(AdClickEvent adClickEvent) {
        clicked = true;
        if (eventListener != null) {
            eventListener.onClick(adClickEvent);
        }
    }
}
