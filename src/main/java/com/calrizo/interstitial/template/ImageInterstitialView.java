/*
 * Shows the ad's video or center-cropped image in a media container, sizing the content as a tall
 * 16:9 card in portrait or to the full screen in landscape. inflateViews binds the views and
 * renderContent fills the media container. onShow sizes the content and may animate it into place,
 * then adds the tips bar, close button, click area, media layout and close view. isPortrait and
 * shouldShowCloseButton are read more than once there and decide both the sizes and where the
 * close view goes.
 */
package com.calrizo.interstitial.template;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.biz.bean.InterstitialStyleBean;
import com.calrizo.biz.utils.ViewUtils;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.biz.widget.AdTargetView;
import com.calrizo.ad.interstitial.InterstitialAdContainer;
import com.calrizo.resource.InterstitialPicIds;

/**
 * Interstitial template view that shows the ad's image or video in a full-size container.
 */
public class ImageInterstitialView extends BaseInterstitialView {

    /** Holds the ad's image or video. */
    public FrameLayout mediaContainer;

    public ImageInterstitialView(InterstitialAdContainer adContainer, InterstitialAdInfo adInfo) {
        super(adContainer, adInfo);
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
        rootView = (ViewGroup) inflater.inflate(InterstitialPicIds.layout, parentView, false);
        rootContainer = (RelativeLayout) rootView.findViewById(InterstitialPicIds.rootContainer);
        topContainer = (ViewGroup) rootView.findViewById(InterstitialPicIds.topContainer);
        contentLayout = (RelativeLayout) rootView.findViewById(InterstitialPicIds.contentLayout);
        mediaContainer = (FrameLayout) rootView.findViewById(InterstitialPicIds.mediaContainer);
        adTarget = (AdTargetView) rootView.findViewById(InterstitialPicIds.adTarget);
        adInteractLayout = (RelativeLayout) rootView.findViewById(InterstitialPicIds.interactLayout);
    }

    /**
     * Adds the video view or the ad image to the media container.
     */
    @Override
    public void renderContent() {
        // With no ad data the media container stays empty; the image case crops to cover the
        // container.
        if (adInfo == null || adInfo.getAdData() == null) return;
        if (adInfo.isVideo()) {
            View videoView = adInfo.getMediaView(mediaContainer, new ViewGroup.LayoutParams(-1, -1), 0);
            ViewUtils.addViewSafely(mediaContainer, videoView);
        } else {
            ImageView image = new ImageView(mediaContainer.getContext());
            image.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            CalrizoSDK.getInstance().getImageLoader().loadImage(
                    context, adInfo.getAdData().getImageUrl(), image, imageOptions);
            mediaContainer.addView(image);
        }
    }

    @Override
    public void onShow() {
        if (isPortrait()) {
            // The portrait card is the screen width less 52 dp, with a height 16/9 of that; e.g.
            // 1080 px wide with 52 dp = 156 px gives 924 x 1642 px.
            baseHeight = baseWidth = DensityUtils.getScreenWidth() - DensityUtils.dpToPx(52);
            baseHeight = baseWidth * 16 / 9;
            ViewGroup.LayoutParams topParams = topContainer.getLayoutParams();
            topParams.width = baseWidth;
            topParams.height = baseHeight;
            topContainer.setLayoutParams(topParams);
            ViewGroup.LayoutParams contentParams = contentLayout.getLayoutParams();
            contentParams.width = baseWidth;
            contentParams.height = baseHeight;
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.setLayoutParams(contentParams);
            // Without the extra close view the content animates in, offset by 32 dp plus half the
            // height left around the card; e.g. 96 + (2340 - 1642) / 2 = 445 px.
            if (!shouldShowCloseButton()) {
                int topOffset = DensityUtils.dpToPx(32) + (DensityUtils.getScreenHeight() - baseHeight) / 2;
                int bottomMargin = DensityUtils.dpToPx(39);
                animateMoveTo(topOffset, bottomMargin, baseWidth);
            }
        } else {
            // Landscape uses the full screen as the base size and passes -1 as the third argument
            // of animateMoveTo.
            contentLayout.setVisibility(View.VISIBLE);
            setBottomSize(20, 20);
            baseWidth = DensityUtils.getScreenWidth();
            baseHeight = DensityUtils.getScreenHeight();
            animateMoveTo(DensityUtils.dpToPx(60), DensityUtils.dpToPx(20), -1);
        }
        // The extra close view aligns with the top-right of contentLayout and drops 60% of the
        // base height, e.g. 985 px for a 1642 px card.
        if (shouldShowCloseButton()) {
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            closeParams.addRule(RelativeLayout.ALIGN_TOP, InterstitialPicIds.contentLayout);
            closeParams.addRule(RelativeLayout.ALIGN_RIGHT, InterstitialPicIds.contentLayout);
            closeParams.topMargin = (baseHeight * 6) / 10;
            closeParams.rightMargin = DensityUtils.dpToPx(9);
            attachRoot(rootView, closeParams);
        }
        setupBottomStyle();
        addCloseButton();
        setupClickArea(contentLayout);
        // In landscape the media sits 50 dp further down than the bottom offset, and the close
        // view offsets grow from 5 to 50 horizontally and 30 vertically.
        int mediaTopMargin = isPortrait() ? getBottomOffset() : getBottomOffset() + DensityUtils.dpToPx(50);
        int topPadding = DensityUtils.dpToPx(10);
        int bottomPadding = DensityUtils.dpToPx(10);
        setupMediaLayout(-1, true, mediaTopMargin, topPadding, bottomPadding, 0, 3);
        RelativeLayout content = contentLayout;
        int closeOffsetH = isPortrait() ? 5 : 50;
        int closeOffsetV = isPortrait() ? 5 : 30;
        addCloseView(content, content, closeOffsetH, closeOffsetV, getCloseOffset());
    }

    /**
     * Adds the tips bar with a default style bean and a 150 dp value as its first argument.
     */
    public void setupBottomStyle() {
        InterstitialStyleBean style = new InterstitialStyleBean();
        int tipsWidth = DensityUtils.dpToPx(150);
        addTipsWithStyle(tipsWidth, "", style, 140, true, false);
    }

    /**
     * Does nothing when shouldAnimate returns false; otherwise forwards the three values to
     * animateTo on rootView with 0 as the last argument.
     */
    public void animateMoveTo(int offset, int targetY, int duration) {
        if (shouldAnimate()) {
            animateTo(rootView, offset, targetY, duration, 0);
        }
    }
}
