/*
 * Builds an interstitial card with an app icon, name, description and a video or image media area,
 * laid out from an inflated template. initViews must run first to bind the fields.
 * setupLayoutListener then waits for the first pre-draw pass, sizes the media at 16:9 from the
 * measured content width and stores that width in viewWidth. The same pass adds the close view.
 * Its show callback swaps the card contents for an AppInfoView sized from viewWidth and recentres
 * the layout, and its close callback is forwarded to the ad click listener.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.biz.bean.InterstitialStyleBean;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.biz.utils.ViewUtils;
import com.calrizo.biz.widget.AppInfoView;
import com.calrizo.biz.widget.InterstitialCloseView;
import com.calrizo.ad.interstitial.InterstitialAdContainer;
import com.calrizo.resource.InterstitialSecondJumpIds;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

public class InterstitialSecondJumpView extends BaseInterstitialView {

    /**
     * Holds either the ad's video view or a centre-cropped image, filled by deliveryContent. Its
     * height is set in the pre-draw pass.
     */
    public FrameLayout mediaContainer;
    public TextView actionButton;
    public ImageView iconView;
    public TextView appNameView;
    public TextView descView;
    public LinearLayout bottomBar;
    /**
     * Content width in pixels, captured in the first pre-draw pass. The close view's show callback
     * reads it and caps it at 284dp. It stays 0 until that pass runs.
     */
    public int viewWidth;

    public InterstitialSecondJumpView(InterstitialAdContainer adContainer, InterstitialAdInfo adInfo) {
        super(adContainer, adInfo);
    }

    @Override
    public void deliveryContent() {
        // Nothing is bound when the ad or its data is missing, which leaves the inflated views
        // empty.
        if (adInfo != null && adInfo.getAdData() != null) {
            CalrizoSDK.getInstance().getImageLoader().loadRoundImage(context, 5, adInfo.getAdData().getAppIconUrl(), iconView, new FitCenter());
            descView.setText(adInfo.getAdData().getDesc());
            appNameView.setText(adInfo.getAdData().getAppName());
            // Video ads supply their own media view. Other ads get a new ImageView that fills the
            // container, crops to centre and shows placeholder until the image URL loads.
            if (adInfo.isVideo()) {
                View mediaView = adInfo.getMediaView(mediaContainer);
                ViewUtils.addMediaView(mediaContainer, mediaView);
            } else {
                ImageView imageView = new ImageView(mediaContainer.getContext());
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                CalrizoSDK.getInstance().getImageLoader().loadImage(context, adInfo.getAdData().getImageUrl(), imageView, placeholder);
                mediaContainer.addView(imageView);
            }
        }
    }

    /**
     * Adds the interaction view only for qualifying ads, at half of width, using a style with tip
     * size 16 and a tip margin of -20.
     */
    public void showSecondJump() {
        if (isSecondJumpStyle()) {
            InterstitialStyleBean styleBean = new InterstitialStyleBean();
            styleBean.setTipsMargin(-20);
            styleBean.setTipsSize(16);
            styleBean.setInteractionViewStyle(InterstitialStyleBean.INTERACTION_VIEW_STYLE_SECOND_JUMP);
            addInteractionView(width / 2, "", styleBean, 0, true, true);
        }
    }

    /**
     * Reads the interaction type and style from the ad data. Type 1 qualifies with any style,
     * types other than 1 or 5 never do, and a missing ad or missing data yields false.
     */
    public boolean isSecondJumpStyle() {
        if (adInfo == null || adInfo.getAdData() == null) {
            return false;
        }
        int interactionType = adInfo.getAdData().getInteractionType();
        int interactionStyle = adInfo.getAdData().getInteractionStyle();
        // Type 5 only qualifies together with style 51.
        return (interactionType == 1 || interactionType == 5)
                && (interactionType != 5 || interactionStyle == 51);
    }

    @Override
    public void release() {
        // Base cleanup runs first. closeView is null when addCloseView never ran or returned
        // early, hence the check.
        super.release();
        if (closeView != null) {
            closeView.release();
        }
    }

    /**
     * Creates the close view and positions it with RelativeLayout rules against the given views'
     * ids; margin and rightMargin are dp values converted to pixels. A gravity of 1 aligns it to
     * the content's left edge and reuses rightMargin as the left margin, while any other value
     * aligns it right. Both views must be non-null, otherwise nothing is created.
     */
    public void addCloseView(ViewGroup topParent, ViewGroup contentLayout, int margin, int rightMargin,
                             int gravity) {

        if (topParent == null || contentLayout == null) {
            return;
        }


        final int topParentId = topParent.getId();
        final int contentLayoutId = contentLayout.getId();
        closeView = new InterstitialCloseView(context, true);
        // A positive closeRadius overrides the close view's radius; zero or a negative value keeps
        // the view's own radius.
        if (closeRadius > 0) {
            closeView.setRadius(closeRadius);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_TOP, topParentId);
        int marginTop = 0;
        int marginRight = rightMargin;
        int rightDp = (DensityUtils.dp2px(marginRight));
        int leftDp = 0;
        if (gravity == 1) {
            leftDp = DensityUtils.dp2px(rightMargin);
            marginTop = DensityUtils.dp2px(margin);
            lp.addRule(RelativeLayout.ALIGN_LEFT, contentLayoutId);
            rightDp = 0;
        } else {
            marginTop = DensityUtils.dp2px(margin);
            lp.addRule(RelativeLayout.ALIGN_RIGHT, contentLayoutId);
        }
        // For gravity 1 with 12dp margins at 3x density, this gives margins 36, 36, 0, 0 (left,
        // top, right, bottom); for any other gravity it gives 0, 36, 36, 0.
        lp.setMargins(leftDp, marginTop, rightDp, 0);
        // The view is attached only when a top parent exists, though the listeners below are still
        // set.
        if (getTopParent() != null) {
            getTopParent().addView(closeView, lp);
        }

        final InterstitialSecondJumpView self = this;

        // Closing is reported as a click through adClickListener, so the click handler receives
        // the close view as the clicked view.
        closeView.setOnCloseListener(new InterstitialCloseView.OnCloseListener() {
            @Override
            public void close() {
                if (self.adClickListener != null && self.closeView != null) {
                    self.adClickListener.onClick(self.closeView);
                }
            }
        });

        closeView.setOnShowListener(new InterstitialCloseView.OnShowListener() {
            @Override
            public void onShow() {
                // Replaces whatever the content layout held with an AppInfoView, so the media and
                // text bound earlier are removed.
                if (self.contentLayout != null) {
                    self.contentLayout.removeAllViews();

                    AppInfoView infoView = new AppInfoView(self.context);

                    // Caps the width at 284dp; at 3x density a 960px card becomes 852px.
                    if (viewWidth > DensityUtils.dp2px(284)) {
                        viewWidth = DensityUtils.dp2px(284);
                    }

                    RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) self.contentLayout.getLayoutParams());
                    params.leftMargin = (DensityUtils.getScreenWidth() - viewWidth) / 2;
                    params.width = viewWidth;

                    // The card keeps an 11:7 height and is centred on screen. For example, 852px
                    // wide gives 852 * 11 / 7 = 1338 tall, and the left margin is (1080 - 852) / 2
                    // = 114 on a 1080px wide screen.
                    int viewHeight = viewWidth * 11 / 7;

                    params.topMargin = (DensityUtils.getScreenHeight() - viewHeight) / 2;

                    self.contentLayout.setLayoutParams(params);
                    self.contentLayout.addView(infoView, new FrameLayout.LayoutParams(viewWidth, viewHeight));
                    if (adInfo != null && adInfo.getAdData() != null) {
                        infoView.setAppInfo(adInfo.getAdData().getAppIconUrl(), adInfo.getAdData().getAppName(), adInfo.getAdData().getPrivacyUrl());
                        infoView.setAdData(adInfo.getAdData());
                    }

                    // The bottom view is recentred and pinned 50dp above the bottom of the content
                    // layout by id, so it follows the resized card.
                    if (bottomView != null) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        lp.addRule(RelativeLayout.ALIGN_BOTTOM, InterstitialSecondJumpIds.contentLayout);
                        lp.bottomMargin = DensityUtils.dp2px(50);
                        bottomView.setLayoutParams(lp);
                    }

                    // Taps on the info view's content are routed to clickListener, so the replaced
                    // card still responds to clicks.
                    infoView.getContentView().setOnClickListener(clickListener);
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Inflates without attaching to parent, so parent only supplies layout params and the root
        // is not added to it here.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (ViewGroup) inflater.inflate(InterstitialSecondJumpIds.layout, parent, false);
        topParent = rootView.findViewById(InterstitialSecondJumpIds.topParent);
        contentParent = rootView.findViewById(InterstitialSecondJumpIds.contentParent);
        contentLayout = rootView.findViewById(InterstitialSecondJumpIds.contentLayout);
        mediaContainer = rootView.findViewById(InterstitialSecondJumpIds.mediaContainer);
        adTargetView = rootView.findViewById(InterstitialSecondJumpIds.adTarget);
        iconView = rootView.findViewById(InterstitialSecondJumpIds.icon);
        descView = rootView.findViewById(InterstitialSecondJumpIds.desc);
        appNameView = rootView.findViewById(InterstitialSecondJumpIds.appName);
        interactLayout = rootView.findViewById(InterstitialSecondJumpIds.interactLayout);
        bottomBar = rootView.findViewById(InterstitialSecondJumpIds.bottomBar);
        actionButton = rootView.findViewById(InterstitialSecondJumpIds.actionButton);
        setActionView(actionButton);
    }


    @Override
    public void setupLayoutListener() {
        final InterstitialSecondJumpView self = this;
        // Waits for the first pre-draw so contentLayout has a measured width. The listener removes
        // itself, so the block below runs once.
        mediaContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (mediaContainer != null) {
                    ViewTreeObserver obs = mediaContainer.getViewTreeObserver();
                    // Removing a listener from a dead observer throws IllegalStateException. This
                    // check guards against that, and a dead observer skips the whole setup.
                    if (obs.isAlive()) {
                        viewWidth = self.contentLayout.getWidth();
                        obs.removeOnPreDrawListener(this);
                        // Media is 12dp narrower than the card, at 16:9. A 960px card at 3x
                        // density gives 924 wide and 924 * 9 / 16 = 519 tall.
                        int mediaWidth = viewWidth - DensityUtils.dp2px(12);
                        int mediaHeight = mediaWidth * 9 / 16;
                        ViewGroup.LayoutParams layoutParams = mediaContainer.getLayoutParams();
                        layoutParams.height = mediaHeight;
                        mediaContainer.setLayoutParams(layoutParams);

                        // When shown, the view added by addToRoot is pinned to the card's
                        // bottom-right corner, 60dp up and 12dp in.
                        if (isShowCloseView()) {
                            RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            closeLp.addRule(RelativeLayout.ALIGN_BOTTOM, InterstitialSecondJumpIds.contentLayout);
                            closeLp.addRule(RelativeLayout.ALIGN_RIGHT, InterstitialSecondJumpIds.contentLayout);
                            closeLp.bottomMargin = DensityUtils.dp2px(60);
                            closeLp.rightMargin = DensityUtils.dp2px(12);
                            addToRoot(rootView, closeLp);
                        }

                        showSecondJump();

                        if (topParent != null && !isLandscape()) {
                            topParent.setBackgroundColor(Color.WHITE);
                        }

                        updateLayout();

                        // Called after viewWidth is stored, which the show callback relies on. The
                        // isCloseEnabled() value serves as gravity, so 1 places the close view on
                        // the left, 12dp in and 12dp down.
                        addCloseView(contentParent, contentParent, 12, 12, isCloseEnabled());
                        setTopOffset(-1);
                    }
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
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
