/*
 * Lays out a wide card with the media on top and the title, description and action button below,
 * inflated from a template. After initViews binds the views, setupLayoutListener waits for the
 * first pre-draw to read the media container's width. It sizes the media at 16:9, narrows the card
 * to match and stores the size in width and height. Only then does it add the close view or play
 * the entry animation, and add the interaction, target and bottom views. onResume fills the action
 * button text, and deliveryContent puts a video or image into the media container.
 */
package com.calrizo.interstitial.template;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.biz.bean.InterstitialStyleBean;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.biz.utils.ViewUtils;
import com.calrizo.ad.interstitial.InterstitialAdContainer;
import com.calrizo.resource.InterstitialPicIds;
import com.calrizo.resource.InterstitialTopPicIds;

public class InterstitialSplitView extends BaseInterstitialView {

    public FrameLayout mediaContainer;
    public TextView titleView;

    public InterstitialSplitView(InterstitialAdContainer adContainer, InterstitialAdInfo adInfo) {
        super(adContainer, adInfo);
    }

    private void showSplitStyle() {
        // The interaction view is half the card width. It is called after width is set to the
        // media width, so a 900px media width gives 450.
        addInteractionView(width / 2, "", new InterstitialStyleBean(), 100, true, true);
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (ViewGroup) inflater.inflate(InterstitialTopPicIds.layout, parent, false);
        topParent = rootView.findViewById(InterstitialTopPicIds.topParent);
        contentParent = rootView.findViewById(InterstitialTopPicIds.contentParent);
        contentLayout = rootView.findViewById(InterstitialTopPicIds.contentLayout);
        mediaContainer = rootView.findViewById(InterstitialTopPicIds.mediaContainer);
        descText = rootView.findViewById(InterstitialTopPicIds.desc);
        titleText = rootView.findViewById(InterstitialTopPicIds.title);
        adTargetView = rootView.findViewById(InterstitialTopPicIds.adTarget);
        titleView = rootView.findViewById(InterstitialTopPicIds.actionButton);
        setActionView(titleView);
        interactLayout = rootView.findViewById(InterstitialPicIds.interactLayout);
    }

    /**
     * Static entry point to the private showSplitStyle, used from inside the pre-draw listener.
     */
    public static void callShowSplitStyle(InterstitialSplitView view) {
        view.showSplitStyle();
    }

    @Override
    public void setupLayoutListener() {
        final InterstitialSplitView self = this;
        mediaContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (mediaContainer != null) {
                    ViewTreeObserver obs = mediaContainer.getViewTreeObserver();
                    if (obs.isAlive()) {
                        // Removed first so the sizing runs once; the isAlive check above avoids an
                        // IllegalStateException on a dead observer.
                        obs.removeOnPreDrawListener(this);
                        int mediaWidth = mediaContainer.getWidth();
                        // At 16:9, a 900px wide container gets 900 * 9 / 16 = 506 tall, and the
                        // card is then set to that same width.
                        int mediaHeight = mediaWidth * 9 / 16;
                        ViewGroup.LayoutParams layoutParams = mediaContainer.getLayoutParams();
                        layoutParams.height = mediaHeight;
                        mediaContainer.setLayoutParams(layoutParams);

                        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                        params.width = mediaWidth;
                        contentLayout.setLayoutParams(params);

                        width = mediaWidth;
                        // Height is the card's current laid-out height plus 20dp. It is read
                        // before the new params above take effect, because setLayoutParams only
                        // requests a layout.
                        height = contentLayout.getHeight() + DensityUtils.dp2px(20);

                        // With a close view, the added view sits 20dp below the card and
                        // right-aligned. Without one, the root gets the entry animation instead.
                        if (isShowCloseView()) {
                            RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            closeLp.addRule(RelativeLayout.BELOW, InterstitialTopPicIds.contentLayout);
                            closeLp.addRule(RelativeLayout.ALIGN_RIGHT, InterstitialTopPicIds.contentLayout);
                            closeLp.topMargin = DensityUtils.dp2px(20);
                            addToRoot(rootView, closeLp);
                        } else {
                            animateIn(rootView, DensityUtils.dp2px(100), DensityUtils.dp2px(32), -1, 800L);
                        }

                        callShowSplitStyle(self);

                        if (topParent != null && !isLandscape()) {
                            topParent.setBackgroundColor(Color.WHITE);
                        }

                        updateLayout();

                        addTargetView(contentParent, contentParent, 5, 5, isCloseEnabled());

                        addBottomView(contentParent);

                        setTopOffset(-1);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void bindClickViews() {
        setClickListeners(titleText, descText);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The action button text is refreshed from actionText on each resume. titleView here is
        // the action button, not titleText.
        titleView.setText(actionText);
    }

    @Override
    public void deliveryContent() {
        // Skips when the container or the ad is missing. For images, the URL comes from the
        // imageUrl field rather than from the ad data.
        if (mediaContainer == null || adInfo == null) {
            return;
        }

        if (adInfo.isVideo()) {
            View mediaView = adInfo.getMediaView(mediaContainer);
            ViewUtils.addMediaView(mediaContainer, mediaView);
        } else {
            ImageView imageView = new ImageView(mediaContainer.getContext());
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            CalrizoSDK.getInstance().getImageLoader().loadImage(mediaContainer.getContext(), imageUrl, imageView, placeholder);
            mediaContainer.addView(imageView);
        }
    }

    @Override
    public ViewGroup getContentParent() {
        return contentParent;
    }

    @Override
    public ViewGroup getTopParent() {
        return topParent;
    }

    @Override
    public View getRootView() {
        return rootView;
    }


}
