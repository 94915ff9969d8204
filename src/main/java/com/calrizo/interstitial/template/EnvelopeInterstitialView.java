/*
 * Builds an envelope-style interstitial whose flap, body and inner media card are sized from the
 * screen height, then moves the media, title and optionally the interaction layout up and back in
 * a short entrance animation. inflateViews binds the view references and applies compact values;
 * onShow relies on them. onShow computes width and height, sizes the envelope and inner card, adds
 * and configures the tips bar and close views and lays out the media. It then schedules the ad
 * height after 100 ms and the animations after 1000 ms. releaseAnimations cancels any animators
 * still held.
 */
package com.calrizo.interstitial.template;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.biz.bean.InterstitialStyleBean;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.biz.widget.AdTargetView;
import com.calrizo.biz.widget.EnvelopeView;
import com.calrizo.biz.widget.TipsView;
import com.calrizo.ad.interstitial.InterstitialAdContainer;
import com.calrizo.resource.InterstitialEnvelopeIds;
import com.calrizo.resource.SwayDrawableIds;

/**
 * Envelope-shaped interstitial template view.
 */
public class EnvelopeInterstitialView extends BaseInterstitialView {

    /**
     * Distance in dp that the media and title travel in the entrance animation, and the extra
     * height given to bodyLayout for that travel; inflateViews lowers it to 18 in compact mode
     * before onShow reads it.
     */
    private int animDistance = 48;

    private RelativeLayout bodyLayout;
    private ObjectAnimator titleAnimator;
    private ObjectAnimator mediaAnimator;
    private ObjectAnimator footerAnimator;

    /**
     * Media top offset in dp, set by layoutContent to animDistance + 10 and reused as the title's
     * resting Y in startEntranceAnimations.
     */
    private int mediaTopOffset;

    /**
     * Pixel sizes written by sizeEnvelope and layoutInnerSize.
     */
    public int contentWidth;
    public int envelopeHeight;
    public int innerWidth;
    public int innerHeight;
    public int mediaWidth;
    public int mediaHeight;

    private TipsView tipsView;

    // When set, the interaction layout takes part in the entrance animation.
    public boolean showCloseButton;
    public View closeButton;
    /**
     * Gap above and below the content, stored in dp and turned back into px for the envelope
     * body's bottom margin.
     */
    private int bottomMarginDp;

    public FrameLayout mediaContainer;

    public EnvelopeInterstitialView(InterstitialAdContainer adContainer, InterstitialAdInfo adInfo) {
        super(adContainer, adInfo);
    }

    /**
     * Height is getContentRatio of the screen height and width keeps a 357:507 ratio to it; e.g. a
     * 2000 px screen outside compact mode gives height 1200, width 1200 * 357 / 507 = 844 and a
     * 400 px gap above and below.
     */
    public void computeSizes() {
        int screenHeight = DensityUtils.getScreenHeight();
        height = (int) (screenHeight * getContentRatio());
        width = height * 357 / 507;
        int margin = (screenHeight - height) / 2;
        DensityUtils.pxToDp(margin);
        bottomMarginDp = DensityUtils.pxToDp(margin);
    }

    /**
     * Needs width from computeSizes; with width 844 the flap becomes 844 * 253 / 357 = 598 px tall
     * and the body 844 * 217 / 357 = 513 px tall, both 844 px wide.
     */
    private void sizeEnvelope() {
        View envelopeFlap = rootView.findViewById(InterstitialEnvelopeIds.envelopeTop);
        EnvelopeView envelopeBody = (EnvelopeView) rootView.findViewById(InterstitialEnvelopeIds.envelopeView);

        ViewGroup.LayoutParams flapParams = envelopeFlap.getLayoutParams();
        contentWidth = width;
        envelopeHeight = width * 253 / 357;
        flapParams.width = contentWidth;
        flapParams.height = envelopeHeight;
        envelopeFlap.setLayoutParams(flapParams);

        RelativeLayout.LayoutParams bodyParams = (RelativeLayout.LayoutParams) envelopeBody.getLayoutParams();
        bodyParams.width = width;
        bodyParams.height = width * 217 / 357;
        bodyParams.bottomMargin = DensityUtils.dpToPx(bottomMarginDp);
        envelopeBody.setLayoutParams(bodyParams);
    }

    /**
     * The inner card is 34 dp narrower than the envelope and as tall as the content; bodyLayout
     * gets animDistance dp more height than the media container it holds.
     */
    public void layoutInnerSize() {
        innerWidth = width - DensityUtils.dpToPx(34);
        innerHeight = height;

        // Extra height leaves room for the media to slide out of the envelope.
        RelativeLayout.LayoutParams bodyParams = (RelativeLayout.LayoutParams) bodyLayout.getLayoutParams();
        bodyParams.width = innerWidth;
        bodyParams.height = innerHeight + DensityUtils.dpToPx(animDistance);
        bodyLayout.setLayoutParams(bodyParams);

        RelativeLayout.LayoutParams mediaParams = (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
        mediaWidth = innerWidth;
        mediaHeight = innerHeight;
        mediaParams.width = mediaWidth;
        mediaParams.height = mediaHeight;
        mediaContainer.setLayoutParams(mediaParams);
    }

    /**
     * Builds the tips bar from the given prefix plus the ad's action text and aligns it to the
     * bottom and both sides of contentLayout, with tighter margins in compact mode. A positive
     * padding is passed to setIcon; onShow passes -1 when no icon is wanted. Nothing is added when
     * ad data is missing.
     */
    public void addTipsView(int padding, String text, float textSize) {
        if (adInfo == null || adInfo.getAdData() == null) return;
        int defaultMargin = DensityUtils.dpToPx(47);
        int margin = compact ? DensityUtils.dpToPx(30) : defaultMargin;
        tipsView = new TipsView(rootContainer.getContext(), text + adInfo.getAdData().getActionText());
        setupClickArea(tipsView);
        tipsView.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsView.setBackgroundRes(SwayDrawableIds.tipsBackground);
        tipsView.setTipsTextSize(textSize);
        tipsView.setMargin(margin);
        if (padding > 0) tipsView.setIcon(padding);

        RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsParams.addRule(RelativeLayout.ALIGN_BOTTOM, contentLayout.getId());
        tipsParams.addRule(RelativeLayout.ALIGN_LEFT, contentLayout.getId());
        tipsParams.addRule(RelativeLayout.ALIGN_RIGHT, contentLayout.getId());
        tipsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (compact) {
            tipsParams.leftMargin = DensityUtils.dpToPx(22);
            tipsParams.rightMargin = DensityUtils.dpToPx(22);
            tipsParams.bottomMargin = DensityUtils.dpToPx(23);
        } else {
            tipsParams.leftMargin = DensityUtils.dpToPx(35);
            tipsParams.rightMargin = DensityUtils.dpToPx(35);
            tipsParams.bottomMargin = DensityUtils.dpToPx(33);
        }
        rootContainer.addView(tipsView, tipsParams);
    }

    @Override
    public void updateTips() {
        // Relies on addTipsView having created tipsView earlier in onShow.
        tipsView.reset();
        if (adInfo != null && adInfo.getAdData() != null) {
            tipsView.setText(adInfo.getAdData().getActionText());
        }
    }

    /**
     * Interaction type 6 passes a null style to addTipsWithStyle; every other type, including 0
     * when ad data is missing, gets the bold size-15 style built here.
     */
    public void configureTips() {
        int type = 0;
        if (adInfo != null && adInfo.getAdData() != null) {
            type = adInfo.getAdData().getInteractionType();
        }
        InterstitialStyleBean style = null;
        if (type != 6) {
            style = new InterstitialStyleBean();
            style.setTipsSize(15);
            style.setTipsColor("#ff333333");
            style.setShade(false);
            style.setTipsMargin(0);
            style.setTipsStyle(Typeface.DEFAULT_BOLD);
        }
        // Reads baseWidth, which onShow sets just before calling this; compact mode uses 60% of
        // it, otherwise half.
        int padding = compact ? (int) (baseWidth * 0.6) : baseWidth / 2;
        addTipsWithStyle(padding, "#000000", style, compact ? 70 : 86, !compact, false);
        // For interaction types 1, 2 and 5 with a non-null interstitialAd, the close button is
        // shown now and hidden again after closeDelay milliseconds, with a null check when the
        // delay ends.
        if ((type == 1 || type == 2 || type == 5) && interstitialAd != null) {
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
                EnvelopeInterstitialView self = this;
                new Handler().postDelayed(new java.lang.Runnable() {
                    @Override public void run() {
                        if (self.closeButton != null) self.closeButton.setVisibility(View.GONE);
                    }
                }, closeDelay);
            }
        }
    }

    private void layoutContent() {
        // The media sits animDistance + 10 dp down inside bodyLayout, leaving room above it for
        // the title to rise during the animation.
        mediaTopOffset = animDistance + 10;
        layoutMedia(bodyLayout, bodyLayout, mediaContainer, mediaTopOffset, 10, getCloseOffset());
    }

    /**
     * Each animator runs once for 600 ms with linear timing over three keyframes, so every view
     * ends where it started: the media goes from animDistance to 0 and back, and the title and
     * interaction layout rise by animDistance and return. Nothing animates when the media
     * container is null.
     */
    private void startEntranceAnimations() {
        if (mediaContainer != null) {
            mediaAnimator = ObjectAnimator.ofFloat(mediaContainer, View.Y,
                    DensityUtils.dpToPx(animDistance), 0, DensityUtils.dpToPx(animDistance));
            mediaAnimator.setInterpolator(new LinearInterpolator());
            mediaAnimator.setRepeatCount(0);
            mediaAnimator.setDuration(600);
            mediaAnimator.start();

            if (bodyView != null) {
                titleAnimator = ObjectAnimator.ofFloat(bodyView, View.Y,
                        DensityUtils.dpToPx(mediaTopOffset), DensityUtils.dpToPx(mediaTopOffset) - DensityUtils.dpToPx(animDistance), DensityUtils.dpToPx(mediaTopOffset));
                titleAnimator.setInterpolator(new LinearInterpolator());
                titleAnimator.setRepeatCount(0);
                titleAnimator.setDuration(600);
                titleAnimator.start();
            }

            if (showCloseButton && adInteractLayout != null) {
                // Reads the interaction layout's current Y at start time, so it returns to
                // wherever it was laid out.
                footerAnimator = ObjectAnimator.ofFloat(adInteractLayout, View.Y,
                        adInteractLayout.getY(), adInteractLayout.getY() - DensityUtils.dpToPx(animDistance), adInteractLayout.getY());
                footerAnimator.setInterpolator(new LinearInterpolator());
                footerAnimator.setRepeatCount(0);
                footerAnimator.setDuration(600);
                footerAnimator.start();
            }
        }
    }

    /**
     * Nulling each animator after cancelling makes later calls no-ops.
     */
    private void cancelAnimations() {
        if (mediaAnimator != null) {
            mediaAnimator.cancel();
            mediaAnimator = null;
        }
        if (titleAnimator != null) {
            titleAnimator.cancel();
            titleAnimator = null;
        }
        if (footerAnimator != null) {
            footerAnimator.cancel();
            footerAnimator = null;
        }
    }

    @Override
    public void releaseAnimations() {
        super.releaseAnimations();
        cancelAnimations();
    }

    /**
     * Fraction of the screen height used for the envelope content height.
     */
    public double getContentRatio() {
        return compact ? 0.8 : 0.6;
    }

    @Override
    public ViewGroup getTopContainer() { return topContainer; }

    @Override
    public ViewGroup getRootContainer() { return rootContainer; }

    @Override
    public View getRootView() { return rootView; }

    @Override
    public void inflateViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        rootView = (ViewGroup) inflater.inflate(InterstitialEnvelopeIds.layout, parentView, false);
        rootContainer = (RelativeLayout) rootView.findViewById(InterstitialEnvelopeIds.rootContainer);
        topContainer = (ViewGroup) rootView.findViewById(InterstitialEnvelopeIds.topContainer);
        contentLayout = (RelativeLayout) rootView.findViewById(InterstitialEnvelopeIds.contentLayout);
        bodyLayout = (RelativeLayout) rootView.findViewById(InterstitialEnvelopeIds.bodyLayout);
        mediaContainer = (FrameLayout) rootView.findViewById(InterstitialEnvelopeIds.mediaContainer);
        adTarget = (AdTargetView) rootView.findViewById(InterstitialEnvelopeIds.adTarget);
        adInteractLayout = (RelativeLayout) rootView.findViewById(InterstitialEnvelopeIds.interactLayout);
        closeButton = rootView.findViewById(InterstitialEnvelopeIds.closeButton);
        // Compact mode sets the ad height to 9/16 of the ad width, shortens the animation distance
        // to 18 dp and hides the decoration view.
        setupClickArea(rootContainer);
        if (compact) {
            adHeight = adWidth * 9 / 16;
            animDistance = 18;
            rootView.findViewById(InterstitialEnvelopeIds.decorView).setVisibility(View.GONE);
        }
    }

    @Override
    public void attachMedia() {
        super.attachMedia();
        addMediaOrImage();
    }

    /**
     * A video goes in at full width and wrapped height with gravity 16 over the media background;
     * other ads get a center-cropped image that fills the container and is also registered as a
     * click area. Nothing is added when adInfo is null.
     */
    public void addMediaOrImage() {
        if (adInfo == null) return;
        if (adInfo.isVideo()) {
            View mediaView = adInfo.getMediaView(mediaContainer, new ViewGroup.LayoutParams(-1, -1), 0);
            FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(-1, -2);
            mediaParams.gravity = 16;
            mediaContainer.setBackgroundResource(SwayDrawableIds.mediaBackground);
            mediaContainer.addView(mediaView, mediaParams);
        } else {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaContainer.addView(image);
            image.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            CalrizoSDK.getInstance().getImageLoader().loadImage(context, imageUrl, image, placeholder);
            setupClickArea(image);
        }
    }

    public static void playEntranceAnimations(EnvelopeInterstitialView view) {
        view.startEntranceAnimations();
    }

    @Override
    public void onShow() {
        // In landscape the root container gets a white background.
        if (!isPortrait()) {
            rootContainer.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        computeSizes();
        sizeEnvelope();
        layoutInnerSize();
        int type = 0;
        if (adInfo != null && adInfo.getAdData() != null) {
            type = adInfo.getAdData().getInteractionType();
        }
        // Interaction type 6 gets the tips icon and, in compact mode, a 14 text size; other types
        // use 20 and -1, so no icon is set.
        float tipsSize = 20.0f;
        int tipsBg = -1;
        if (type == 6) {
            tipsBg = SwayDrawableIds.tipsIcon;
            if (compact) tipsSize = 14.0f;
        }
        addTipsView(tipsBg, "", tipsSize);
        // Must be set before configureTips, which reads baseWidth for the tips padding.
        baseWidth = width;
        baseHeight = height;
        configureTips();
        if (!compact) addCloseButton();
        layoutContent();
        EnvelopeInterstitialView self = this;
        // Entrance animations start 1000 ms after showing; the ad height is set after 100 ms, to
        // 160 dp in compact mode and -1 otherwise.
        new Handler().postDelayed(new java.lang.Runnable() {
            @Override public void run() { EnvelopeInterstitialView.playEntranceAnimations(self); }
        }, 1000);
        new Handler().postDelayed(new java.lang.Runnable() {
            @Override public void run() { self.setAdHeight(self.compact ? DensityUtils.dpToPx(160) : -1); }
        }, 100);
        // In compact mode the extra close view sits at the parent's bottom-right, 80 dp up;
        // otherwise it sits 9 dp below contentLayout, aligned to its right edge. Both get a 9 dp
        // right margin.
        if (shouldShowCloseButton()) {
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (compact) {
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                closeParams.bottomMargin = DensityUtils.dpToPx(80);
            } else {
                closeParams.addRule(RelativeLayout.BELOW, InterstitialEnvelopeIds.contentLayout);
                closeParams.addRule(RelativeLayout.ALIGN_RIGHT, InterstitialEnvelopeIds.contentLayout);
                closeParams.topMargin = DensityUtils.dpToPx(9);
            }
            closeParams.rightMargin = DensityUtils.dpToPx(9);
            attachRoot(rootView, closeParams);
        }
    }
}
