/*
 * Fills a second-jump interstitial with the ad's icon, app name, description and either its video
 * or a center-cropped image, then sizes the layout just before the view first draws. renderContent
 * only binds content into views the superclass provides. onShow puts every size calculation in a
 * pre-draw listener because the media height cap subtracts the bottom bar's measured height. That
 * listener derives the content width from the screen width and the media height from that width,
 * and only after those layout params are set does it add close views, apply the second-jump style
 * and set the ad height.
 */
package com.calrizo.interstitial.template;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.biz.utils.ViewUtils;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.ad.interstitial.InterstitialAdContainer;
import com.calrizo.resource.InterstitialSecondJumpIds;

public class AppInterstitialView extends InterstitialSecondJumpView {

    public AppInterstitialView(InterstitialAdContainer adContainer, InterstitialAdInfo adInfo) {
        super(adContainer, adInfo);
    }

    @Override
    public void renderContent() {
        // Without ad data there is nothing to bind, so the icon, texts and media container stay as
        // inflated.
        if (adInfo == null || adInfo.getAdData() == null) return;
        CalrizoSDK.getInstance().getImageLoader().loadImage(
                context, adInfo.getAdData().getAppIconUrl(), iconView);
        descView.setText(adInfo.getAdData().getDescription());
        appNameView.setText(adInfo.getAdData().getAppName());
        // A video ad supplies its own view, sized to fill the container; any other ad gets a new
        // ImageView that fills the container and crops the image to cover it.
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
        AppInterstitialView self = this;
        // Sizes depend on the measured bottom bar, so layout waits for the first pre-draw pass.
        mediaContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener can fire after the view is torn down. A null container or dead
                // observer skips the whole layout step; the listener is then not removed and still
                // returns true so drawing goes on.
                if (self.mediaContainer != null) {
                    ViewTreeObserver observer = self.mediaContainer.getViewTreeObserver();
                    if (observer.isAlive()) {
                        int paddingH = DensityUtils.dpToPx(120);
                        int paddingBottom = DensityUtils.dpToPx(120);
                        int sidePadding = DensityUtils.dpToPx(50);
                        // Content width leaves sidePadding on both sides, e.g. a 1080 px screen
                        // with a 150 px sidePadding gives 780 px.
                        self.viewWidth = DensityUtils.getScreenWidth() - sidePadding * 2;
                        int screenHeight = DensityUtils.getScreenHeight();
                        RelativeLayout.LayoutParams contentParams =
                                (RelativeLayout.LayoutParams) self.contentLayout.getLayoutParams();
                        contentParams.width = self.viewWidth;
                        contentParams.leftMargin = sidePadding;
                        contentParams.rightMargin = sidePadding;
                        // Only in second-jump mode is the content pinned to the parent top with
                        // the top margin; otherwise contentLayout keeps its existing vertical
                        // rules.
                        if (self.isSecondJumpSupported()) {
                            contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            contentParams.topMargin = paddingH;
                        }
                        self.contentLayout.setLayoutParams(contentParams);
                        // Removing the listener here makes this block run once, even though the
                        // layout param changes below cause another layout and pre-draw pass.
                        observer.removeOnPreDrawListener(this);
                        // Height is 16/9 of the width less 12 dp, capped so top margin, bottom
                        // padding, bottom bar and media fit the screen height; e.g. width 780 px
                        // with 12 dp = 36 px gives 744 * 16 / 9 = 1322 px, kept unless the cap is
                        // smaller.
                        int mediaHeight = (self.viewWidth - DensityUtils.dpToPx(12)) * 16 / 9;
                        int maxHeight = screenHeight - paddingH - paddingBottom - self.bottomBar.getHeight();
                        if (mediaHeight > maxHeight) mediaHeight = maxHeight;
                        ViewGroup.LayoutParams mediaParams = self.mediaContainer.getLayoutParams();
                        mediaParams.height = mediaHeight;
                        self.mediaContainer.setLayoutParams(mediaParams);
                        // The extra close view is aligned to the bottom-right of the closeAnchor
                        // view, lifted 80 dp from its bottom edge.
                        if (self.shouldShowCloseButton()) {
                            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            closeParams.addRule(RelativeLayout.ALIGN_BOTTOM, InterstitialSecondJumpIds.closeAnchor);
                            closeParams.addRule(RelativeLayout.ALIGN_RIGHT, InterstitialSecondJumpIds.closeAnchor);
                            closeParams.bottomMargin = DensityUtils.dpToPx(80);
                            closeParams.rightMargin = DensityUtils.dpToPx(2);
                            self.attachRoot(self.rootView, closeParams);
                        }
                        self.showSecondJumpStyle();
                        if (self.rootContainer != null && !self.isPortrait()) {
                            self.rootContainer.setBackgroundColor(Color.WHITE);
                        }
                        self.addCloseButton();
                        self.addCloseViewTo(self.topContainer, self.topContainer, 12, 12, self.getCloseOffset());
                        // Runs only after all layout params above have been applied.
                        self.setAdHeight(-1);
                    }
                }
                return true;
            }
        });
    }
}
