/*
 * Builds and runs a splash ad view from an ad data object, in either a video layout or an image
 * layout, and adds interaction widgets, a description line, tags and click areas on top. The
 * constructor stores the tracker and listener, and onShow builds the layout through setupViews.
 * createHelper then loads the image, starts video and adds tags into the views that setupViews
 * created, so it depends on onShow having run first. Every click route ends in onAdClicked, which
 * reports a click once per focus cycle. clicked is set there and cleared when window focus
 * returns. onDetach releases the widgets and sensor helpers.
 */
package com.calrizo.core.ad.splash.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.SplashAd;
import com.calrizo.ad.bean.SplashAdInfo;
import com.calrizo.biz.activity.TargetViewFeedbackActivity;
import com.calrizo.biz.bean.InterstitialStyleBean;
import com.calrizo.biz.listener.ItemClickListener;
import com.calrizo.biz.listener.SingleClickListener;
import com.calrizo.biz.utils.AdTextUtils;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.biz.utils.ViewUtils;
import com.calrizo.biz.widget.AdVideoView;
import com.calrizo.biz.widget.AdWidget;
import com.calrizo.biz.widget.BannerAdView;
import com.calrizo.biz.widget.InterstitialAdWidget;
import com.calrizo.biz.widget.SplashAdListener;
import com.calrizo.biz.widget.SwipeHintView;
import com.calrizo.biz.widget.gravityrotation.GravityRotationHelper;
import com.calrizo.biz.widget.gravityrotation.GravityRotationView;
import com.calrizo.biz.widget.interaction.InteractionBaseView;
import com.calrizo.biz.widget.tag.TagLayoutView;
import com.calrizo.core.ad.splash.view.base.SplashAdEventListener;
import com.calrizo.ad.config.AbstractCalrizoAd;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.core.model.AdConfig;
import com.calrizo.core.presenter.AdPresenter2;
import com.calrizo.core.resource.ImageAdIds;
import com.calrizo.core.resource.SplashLayoutIds;
import com.calrizo.resource.SwayDrawableIds;
import com.calrizo.core.resource.ViewResourceIds;
import com.calrizo.core.status.AdStatusManager;
import com.calrizo.core.ad.entity.AdInfo;
import com.calrizo.core.video.player.strategy.DefaultVideoStrategy;
import com.calrizo.core.video.player.strategy.ShortVideoStrategy;
import com.calrizo.core.video.player.strategy.VideoStrategy;

public class SplashAdView extends com.calrizo.ad.splash.view.SplashAdView {

    public InteractionBaseView choiceView;

    public AdWidget adWidget;

    private final SplashAdListener adListener;

    private BannerAdView bannerView;

    private View contentView;

    private ImageView imageView;

    private AdVideoView videoView;

    /**
     * Slot position stored by setPosition and passed to ViewUtils.addClickArea when bindClickAreas
     * runs, so it must be set before onShow to take effect.
     */
    private int slotPosition;

    private boolean paused = false;

    /**
     * Guards onAdClicked so repeated taps report only one click; reset to false in
     * onWindowFocusChanged when the window regains focus.
     */
    private boolean clicked; // 标识是否已触发点击

    private TagLayoutView tagView; // 标签

    private SwipeHintView swipeHint; // 交互式组件

    /**
     * Three gradient backgrounds; addSimpleLayout picks one at random for the video layout.
     */
    private int[] backgroundRes = new int[]{SwayDrawableIds.splashGradient1, SwayDrawableIds.splashGradient2, SwayDrawableIds.splashGradient3};

    /**
     * Ad data read by nearly every method; may be null, and most methods check for that before
     * using it.
     */
    private final AdActionTracker adData;

    private GravityRotationHelper gravityHelper; // 重力旋转

    private GravityRotationView gravityView; // 重力旋转视图

    private GravityRotationView gravityViewAlt; // 重力旋转视图

    /**
     * Shared by the interstitial and widget builders: it stores the click info under the ad key,
     * then reports the click with the widget's category. onDetach sets it to null.
     */
    private ItemClickListener clickListener = new ItemClickListener() {

        @Override
        public void onClick(View clickView, int category, AdInfo info) {
            if (adData != null) {
                AdStatusManager.getInstance().saveClickInfo(adData.getAdKey(), info);
            }
            onAdClicked(category);
        }
    };

    /**
     * The listener is used as a SplashAdListener, a SplashAdEventListener and an AdPresenter2, so
     * its type must satisfy all three.
     */
    public SplashAdView(@NonNull SplashAd splashAd, @NonNull SplashAdInfo splashAdInfo,
                        @NonNull AdActionTracker nativeAdData, @NonNull SplashAdListener adListener) {
        super(splashAd, splashAdInfo);
        this.adData = nativeAdData;
        this.adListener = adListener;
        init();
    }

    /**
     * Builds the whole view tree; must run before createHelper fills imageView and contentView.
     */
    public void onShow() {
        setupViews();
    }

    /**
     * Called from the constructor; onPrepare currently has an empty body.
     */
    public void init() {
        onPrepare();
    }

    public void setPosition(int position) {
        slotPosition = position;
    }

    @Override
    public void notifyError(int code, String errorMsg) {
        if (adListener != null) {
            adListener.onError(code, errorMsg);
        }
    }

    /**
     * Clearing clicked on focus return re-arms onAdClicked, so a user who comes back from a click
     * target can click again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (clicked && hasWindowFocus) {
            clicked = false;
            SplashAdEventListener eventListener = adListener;
            if (eventListener != null) {
                eventListener.onWindowFocusRegained();
            }
        }
    }

    /**
     * Resumes the video whenever the window becomes visible again, then forwards the visibility to
     * the listener.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE && videoView != null) {
            videoView.resume();
        }
        SplashAdEventListener eventListener = adListener;
        if (eventListener != null) {
            eventListener.onWindowVisibilityChanged(visibility);
        }
    }

    /**
     * Releases widgets, sensor helpers and hint views, then removes all children. The video view
     * is released but its reference is kept.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Listener set to null here so widgets keep no callback into this view after detach.
        clickListener = null;
        if (gravityHelper != null) {
            gravityHelper.release();
            gravityHelper = null;
        }
        if (tagView != null) {
            tagView.release();
            tagView = null;
        }
        if (swipeHint != null) {
            swipeHint.clearListener();
            swipeHint = null;
        }
        if (choiceView != null) {
            choiceView.clearListener();
            choiceView = null;
        }
        if (adWidget != null) {
            adWidget.release();
            adWidget = null;
        }
        if (bannerView != null) {
            bannerView.release();
            bannerView = null;
        }
        if (videoView != null) {
            videoView.release();
        }
        ViewUtils.releaseViews(new View[]{this});
        this.removeAllViews();
    }

    /**
     * Runs after the base class setup: tags, image and video all use views created by setupViews.
     */
    @Override
    public void createHelper() {
        super.createHelper();
        addTags();
        loadImage();
        playVideo();
    }

    public void addTags() {
        addTagView();
    }

    /**
     * 视频播放，两种方式，AdVideoView
     */
    private void playVideo() {
        // Returns early when there is no data or the ad is not a video. Playback is set up only
        // when the data is an AbstractCalrizoAd, because setAd and the strategy choice need that
        // type.
        if (adData == null || !adData.isVideo()) return;
        if (adData instanceof AbstractCalrizoAd) {
            videoView = contentView.findViewById(SplashLayoutIds.videoId);
            // 初始化视频
            videoView.setAd((AbstractCalrizoAd) adData);
            // Short videos get ShortVideoStrategy; all other videos get DefaultVideoStrategy.
            VideoStrategy videoStrategy;
            if (((AbstractCalrizoAd) adData).isShortVideo()) {
                videoStrategy = ShortVideoStrategy.create();
            } else {
                videoStrategy = DefaultVideoStrategy.create();
            }
            videoView.setVideoStrategy(videoStrategy);
            // Start, pause, completion and error are forwarded to the base class with the ad.
            // Position, prepare and replay events are ignored.
            videoView.setVideoEventListener(new AdVideoView.VideoEventListener() {
                @Override
                public void onVideoPosition(int currentPosition, int duration) {
                }

                @Override
                public void onVideoCompletion(int duration) {
                    if (adData == null) {
                        return;
                    }
                    if (adData instanceof AbstractCalrizoAd) {
                        SplashAdView.super.onVideoFinish((AbstractCalrizoAd) adData);
                    }
                }

                @Override
                public void onVideoError() {
                    if (adData == null) {
                        return;
                    }
                    if (adData instanceof AbstractCalrizoAd) {
                        SplashAdView.super.onVideoError((AbstractCalrizoAd) adData);
                    }
                }

                @Override
                public void onVideoPause(int position) {
                    if (adData == null) {
                        return;
                    }
                    if (adData instanceof AbstractCalrizoAd) {
                        SplashAdView.super.onVideoPause((AbstractCalrizoAd) adData);
                    }
                }

                @Override
                public void onVideoPrepared(long duration) {
                }

                @Override
                public void onVideoReplay() {
                }

                @Override
                public void onVideoStart() {
                    if (adData == null) {
                        return;
                    }
                    if (adData instanceof AbstractCalrizoAd) {
                        SplashAdView.super.onVideoStart((AbstractCalrizoAd) adData);
                    }
                }
            });
            // Mute follows the SplashAd setting before start, so playback begins at the right
            // volume.
            videoView.setMute(getSplashAd().isMute());
            videoView.start();
            videoView.setVisibility(VISIBLE);
            // A video ad that is not of ad style 4 gets a fixed aspect ratio of 1.7.
            if (!isVideoAdType()) {
                videoView.setAspectRatio(1.7);
            }
        }
    }

    /**
     * 视频 - 添加内容区域
     */
    private void addSimpleLayout() {
        // Video layout: inflates the video content, sizes the video box, sets the title and picks
        // a random background.
        if (adData == null) return;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(SplashLayoutIds.layoutId, SplashAdView.this, false);
        // Width is the screen width less 76dp. Example: 1080px at density 3 gives 1080 - 228 =
        // 852.
        int ivWidth = getContext().getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(76);
        RelativeLayout videoLayout = contentView.findViewById(SplashLayoutIds.videoContainerId);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
        layoutParams.width = ivWidth;
        // 16:9 box by integer division: 852 * 9 / 16 = 7668 / 16 = 479px.
        layoutParams.height = ivWidth * 9 / 16;
        videoLayout.setLayoutParams(layoutParams);
        imageView = contentView.findViewById(SplashLayoutIds.imageId);
        TextView title = contentView.findViewById(SplashLayoutIds.titleId);
        // Description takes priority; title is the fallback when the description is empty.
        String titleStr = TextUtils.isEmpty(adData.getDesc())
                ? adData.getTitle() : adData.getDesc();
        title.setText(titleStr);
        // Math.random() is in [0, 1), so r is 0, 1 or 2. For example 0.5 * 3 = 1.5, cast to 1,
        // selects the second gradient.
        int r = (int) (Math.random() * (2 - 0 + 1) + 0);
        this.setBackgroundResource(backgroundRes[r]);
        addView(contentView);
    }

    /**
     * Any exception, including a null imageView or null data, is swallowed, so a failed load
     * leaves the image blank.
     */
    private void loadImage() {
        try {
            // Video ads load the cover without a listener; image ads pass imageLoadListener so the
            // base class hears the load result.
            if (adData.isVideo()) {
                CalrizoSDK.getInstance().getImageLoader().loadImage(getContext(), adData.getImageUrl(), imageView);
            } else {
                CalrizoSDK.getInstance().getImageLoader().loadImage(getContext(), adData.getImageUrl(), imageView, imageLoadListener);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * 图片 - 添加内容区域
     */
    private void addImageLayout() {
        // Image layout: for style "0003" the content is wrapped in a rotation view, otherwise it
        // is added directly.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(ImageAdIds.layoutId, SplashAdView.this, false);
        imageView = contentView.findViewById(ImageAdIds.imageId);
        String styleType = getStyleType();
        addView("0003".equals(styleType) ? getGravityView() : contentView);
    }

    /**
     * Created once and cached; contentView is added to it only on that first call.
     */
    private View getGravityView() {
        if (gravityViewAlt == null) {
            gravityViewAlt = new GravityRotationView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            // Negative margins of 15dp horizontally and 6dp vertically make the rotation view
            // extend past the parent on each side.
            params.setMargins(-DensityUtils.dp2px(15), -DensityUtils.dp2px(6), -DensityUtils.dp2px(15), -DensityUtils.dp2px(6));
            gravityViewAlt.setLayoutParams(params);
            gravityViewAlt.addView(contentView);
        }
        return gravityViewAlt;
    }

    /**
     * Ad style 4 selects the video layout; every other value, and null data, selects the image
     * layout.
     */
    private void addContentView() {
        if (isVideoAdType()) {
            addSimpleLayout();
        } else {
            addImageLayout();
        }
    }

    /**
     * Order matters: content first, so style widgets, the description and click areas are layered
     * above it, and so the 0003 rotation view exists before startGravityRotation looks for it.
     */
    private void setupViews() {
        addContentView();
        setupByStyle();
        addDescriptionText();
        bindClickAreas();
    }

    private void onPrepare() {
    }

    /**
     * 布局相关
     */
    private void setupByStyle() {
        // Style "0001" adds the widget and banner, "0002" adds the swipe hint and interstitial,
        // and "0003" adds the widget and starts rotation. Any other value adds none of these.
        clearClickListener();
        String styleType = getStyleType();
        switch (styleType) {
            case "0001":
                showWidget();
                break;
            case "0002":
                addSwipeHint();
                showInterstitial();
                break;
            case "0003":
                showWidget();
                startGravityRotation();
                break;
        }
    }

    /**
     * 文字描述
     */
    private void addDescriptionText() {
        try {
            // 0003 -> 旋转  0002 -> 交互式
            String styleType = getStyleType();
            // Nothing is shown without config or when the config hides the text.
            if (adData == null || !(adData.hasConfig())) return;
            AdConfig adConfig = adData.getConfig();
            if (adConfig == null || adConfig.isTextHidden()) return;
            SpannableStringBuilder adText = AdTextUtils.buildAdText(getContext(), adConfig, false,
                    new AdTextUtils.OnTextClickListener() {
                        @Override
                        public void onClick() {
                            if (adListener != null) {
                                adListener.onAdLeave();
                            }
                        }
                    }, false);
            // Pinned to the bottom, full width. The 67dp right padding keeps the text clear of the
            // bottom-right corner.
            LayoutParams adParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            adParams.addRule(ALIGN_PARENT_BOTTOM);
            TextView adTextView = new TextView(getContext());
            adTextView.setTextSize(12);
            adTextView.setTextColor(0xCCFFFFFF);
            adTextView.setPadding(DensityUtils.dp2px(15), DensityUtils.dp2px(5), DensityUtils.dp2px(67), DensityUtils.dp2px(15));
            adTextView.setLayoutParams(adParams);
            // The interactive style 0002 draws the text without the description background.
            if (!"0002".equals(styleType)) {
                adTextView.setBackgroundResource(ViewResourceIds.descriptionBackground);
            }
            // Needed for the clickable spans from buildAdText to receive taps.
            adTextView.setMovementMethod(LinkMovementMethod.getInstance());
            adTextView.setText(adText);
            addView(adTextView);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * 绑定视图点击产生广告点击
     *
     * @param back 为 true 时绑定点击
     */
    private void bindViewClick(View view, boolean back) {
        // When back is false the view gets no listener. SingleClickListener reports category 0.
        if (back) {
            view.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onAdClicked(0);
                }
            });
        }
    }

    private void clearClickListener() {
        this.setOnClickListener(null);
    }

    /**
     * Falls back to "0001" when the style or its type cannot be read, because the exception is
     * caught.
     */
    private String getStyleType() {
        String styleType = "0001";
        try {
            styleType = adData.getStyle().getType();
        } catch (Exception e) {
            // ignored
        }
        return styleType;
    }

    /**
     * True only for ad style 4.
     */
    private boolean isVideoAdType() {
        return adData != null && 4 == adData.getAdStyle();
    }

    /**
     * 综合banner （包含交互式）
     */
    private void addBannerView(String adId, int shakeRes) {
        // Full-size banner added above existing children. Its click view reports a click through
        // bindViewClick.
        bannerView = new BannerAdView(getContext(), adId);
        bannerView.setIconResource(shakeRes);
        // If paused is set when the banner is created, the banner starts paused.
        if (paused) {
            bannerView.pause();
        }
        bannerView.setOffset(200);
        this.addView(bannerView, ViewUtils.matchParentParams());
        bindViewClick(bannerView.getClickView(), true);
    }

    /**
     * False when there is no SplashAd, so sensors count as enabled by default.
     */
    private boolean isSensorDisabled() {
        return getSplashAd() != null && getSplashAd().sensorDisable();
    }

    private void bindClickAreas() {
        // 长按事件
        if (adData != null && !TextUtils.isEmpty(adData.getLongPressArea())) {
            // The long press opens the feedback page only when a feedback URL exists. It returns
            // false otherwise, so the event is not consumed.
            View.OnLongClickListener longClick = new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (adData == null || TextUtils.isEmpty(adData.getFeedbackUrl())) return false;
                    TargetViewFeedbackActivity.startActivity(getContext(), adData.getFeedbackUrl());
                    if (adListener != null) {
                        adListener.onAdLeave();
                    }
                    return true;
                }
            };
            ViewUtils.addLongPressArea(adData.getLongPressArea(), this, 20, longClick);
        }
        // 点击事件
        if (adData != null && !TextUtils.isEmpty(adData.getClickArea())) {
            // Uses 50 instead of 25 for immersive splash ads; the other two arguments are 20 and
            // slotPosition.
            ViewUtils.addClickArea(adData.getClickArea(), this,
                    (getSplashAd() != null && getSplashAd().isImmersive()) ? 50 : 25, 20, slotPosition);
        }
    }

    /**
     * 交互提示语
     */
    private void addSwipeHint() {
        // Created only once, so repeated calls do not stack hints. It sits at the bottom, starts
        // at once and counts as a click.
        if (swipeHint == null) {
            swipeHint = new SwipeHintView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            swipeHint.setLayoutParams(params);
            addView(swipeHint);
            // Distance of 36dp converted to pixels.
            swipeHint.setDistance((long) DensityUtils.dp2px(36));
            swipeHint.start();
            bindViewClick(swipeHint, true);
        }
    }

    /**
     * 交互式
     */
    private void showChoice(boolean fromInteractive) {
        // Does nothing if addSwipeHint has not run. The attach callback reports the interaction
        // type as the click category.
        if (swipeHint != null) {
            swipeHint.setMode(0);
            swipeHint.attachTo(this, fromInteractive);
            swipeHint.attachTo(swipeHint, true);
            swipeHint.setOnAttachListener(new InteractionBaseView.OnAttachListener() {
                @Override
                public void onAttach(ViewGroup interactionLayout, int type, AdInfo info) {
                    onAdClicked(type);
                }
            });
        }
    }

    /**
     * 插屏展示
     */
    private void showInterstitial() {
        int adType;
        int adSize;
        // Without a SplashAd or data no interstitial is built; only the choice hookup runs.
        if (getSplashAd() == null || adData == null) {
            showChoice(false);
            return;
        } else {
            adType = adData.getInteractionType();
            adSize = adData.getInteractionStyle();
        }
        RelativeLayout rootView = new RelativeLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, params);
        // Interstitial widget filling the screen with a close button. Its area height is a third
        // of the screen and its size is 100 percent.
        adWidget = new AdWidget.AdWidgetBuilder<>(InterstitialAdWidget.class)
                .setContainer(rootView).setScene("splash").setInteractionType(adType).setInteractionStyle(adSize)
                .setWidth(LayoutParams.WRAP_CONTENT).setHeight(LayoutParams.WRAP_CONTENT)
                .setAreaHeight(DensityUtils.getScreenHeight() / 3)
                .setItemClickListener(clickListener)
                .setAdId(adData.getAdId())
                .setInteractionConfig(adData.getInteractionConfig())
                .setSensorDisabled(getSplashAd().sensorDisable()).setSizePercent(100)
                .setTouchEnabled(true)
                .setStyle(new InterstitialStyleBean())
                .setShowClose(true).setFullScreen(true).build();
        ((InterstitialAdWidget) adWidget).setOnActionListener(new InterstitialAdWidget.OnActionListener() {
            // The widget asks for the tap hint text at the bottom.
            @Override
            public void onShowClickHint() {
                addTapHint();
            }

            @Override
            public void onInteraction(boolean fromInteraction) {
                showChoice(fromInteraction);
            }
        });
        // show then start, the same order used in showWidget.
        adWidget.show();
        adWidget.start();
    }

    private void showWidget() {
        int adType;
        int adSize;
        // Without a SplashAd or data only a plain banner is added, with no widget.
        if (getSplashAd() == null || adData == null) {
            addBannerAd();
            return;
        } else {
            adType = adData.getInteractionType();
            adSize = adData.getInteractionStyle();
        }
        RelativeLayout rootView = new RelativeLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, params);
        boolean showClose;
        // Interaction type 6 gets a banner with the shake icon and no close button, unless sensors
        // are disabled, in which case it gets a plain banner. Every other type gets a plain banner
        // with a close button.
        if (adType == 6) {
            if (getSplashAd().sensorDisable()) {
                addBannerAd();
            } else {
                addBannerView(getAdId() + "", SwayDrawableIds.shakePhone);
            }
            showClose = false;
        } else {
            addBannerAd();
            showClose = true;
        }
        // Same builder as the interstitial but with a plain AdWidget, size 150 percent, and no
        // touch setting.
        adWidget = new AdWidget.AdWidgetBuilder<>(AdWidget.class)
                .setContainer(rootView).setScene("splash").setInteractionType(adType).setInteractionStyle(adSize)
                .setWidth(LayoutParams.WRAP_CONTENT).setHeight(LayoutParams.WRAP_CONTENT)
                .setAreaHeight(DensityUtils.getScreenHeight() / 3)
                .setItemClickListener(clickListener)
                .setAdId(adData.getAdId())
                .setInteractionConfig(adData.getInteractionConfig())
                .setSensorDisabled(getSplashAd().sensorDisable()).setSizePercent(150)
                .setStyle(new InterstitialStyleBean())
                .setShowClose(showClose)
                .setFullScreen(true).build();
        adWidget.show();
        adWidget.start();
    }

    /**
     * Hint text added 75dp above the bottom, centred horizontally.
     */
    private void addTapHint() {
        TextView tapHint = new TextView(getContext());
        tapHint.setText("点击前往三方应用或查看详情页");
        tapHint.setTextSize(18);
        tapHint.setTextColor(Color.WHITE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = DensityUtils.dp2px(75);
        tapHint.setLayoutParams(params);
        addView(tapHint);
    }

    /**
     * Icon resource -1 passes no icon.
     */
    private void addBannerAd() {
        addBannerView(getAdId(), -1);
    }

    /**
     * Skipped entirely when sensors are disabled.
     */
    private void startGravityRotation() {
        if (isSensorDisabled()) {
            return;
        }
        // Front view taken from the banner; the back view comes from getGravityView.
        if (bannerView != null && gravityView == null) {
            gravityView = bannerView.getGravityRotationView();
        }
        if (gravityHelper == null) {
            gravityHelper = new GravityRotationHelper(getContext());
        }
        // Rotation starts only when both views exist. For a video layout there is no back view, so
        // the helper is created but never started.
        if (gravityView != null && gravityViewAlt != null) {
            gravityView.setMainView(false);
            gravityViewAlt.setMainView(true);
            gravityHelper.start();
            gravityHelper.bindViews(gravityView, gravityViewAlt);
        }
    }

    /**
     * Returns the swipe hint for "0002" and the banner otherwise. Either may be null if it was not
     * created.
     */
    public View getActiveView() {
        switch (getStyleType()) {
            case "0002":
                return swipeHint;
            default:
                return bannerView;
        }
    }

    /**
     * Null when there is no data.
     */
    private String getAdId() {
        return adData != null ? adData.getAdId() : null;
    }

    private void addTagView() {
        // tag 标签view
        if (adData == null || adData.getTags() == null || adData.getTags().size() == 0) {
            return;
        }
        // Full-size tag overlay, added only when the data has at least one tag.
        tagView = new TagLayoutView(getContext());
        tagView.setTags(adData.getTags());
        tagView.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View clickView, int category, AdInfo info) {
                // Any tag click is reported with category 999.
                onAdClicked(999);
            }
        });

        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(tagView, tagParams);
    }

    /**
     * All click routes land here. clicked makes it run once until focus returns.
     */
    private void onAdClicked(int category) {
        if (!clicked) {
            clicked = true;
            // Marks the status entry for this ad key as clicked, if one exists.
            if (getSplashAdInfo() != null && adData != null && getSplashAdInfo().getAdInfoStatus(adData.getAdKey()) != null) {
                getSplashAdInfo().getAdInfoStatus(adData.getAdKey()).setClicked(true);
            }
            // Base handling first, then the SplashAd callback, then the listener.
            handleAdClick();
            if (getSplashAd() != null) {
                getSplashAd().onAdClick(this, getSplashAdInfo(), category);
            }
            // Reported, dispatched and finished are called in that order.
            AdPresenter2 presenter2 = adListener;
            if (presenter2 != null) {
                presenter2.onClickReported();
                presenter2.onClickDispatched();
                presenter2.onClickFinished();
            }
        }
    }
}
