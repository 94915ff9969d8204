package com.calrizo.interstitial.template;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.ad.config.AdSlotConfig;
import com.calrizo.ad.interstitial.InterstitialAdContainer;
import com.calrizo.ad.model.IInteractionListener;
import com.calrizo.biz.bean.InterstitialStyleBean;
import com.calrizo.biz.listener.ItemClickListener;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.biz.widget.AdTargetView;
import com.calrizo.biz.widget.InterstitialCloseView;
import com.calrizo.biz.widget.TipsView;
import com.calrizo.listener.ImageLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the interstitial templates. A template inflates its layout (initViews), fills it
 * (deliveryContent), binds its click views and sizes itself (setupLayoutListener); the base keeps
 * the listeners handed in by the container, the close views and the interaction tips.
 */
public abstract class BaseInterstitialView {
    public static final int CLOSE_LEFT = 1;

    protected final Context context;
    protected final InterstitialAdContainer adContainer;
    protected final InterstitialAdInfo adInfo;
    protected AdSlotConfig templateConfig;
    protected InterstitialStyleBean renderConfig;

    protected ViewGroup parent;
    protected ViewGroup rootView;
    protected ViewGroup topParent;
    protected ViewGroup contentParent;
    protected ViewGroup contentLayout;
    protected ViewGroup interactLayout;
    protected AdTargetView adTargetView;
    protected TextView titleText;
    protected TextView descText;
    protected TextView actionView;
    protected View bottomView;
    protected View closeButton;
    protected InterstitialCloseView closeView;
    protected int closeRadius;

    protected String imageUrl;
    protected String iconUrl;
    protected String actionText;
    protected ImageLoadListener placeholder;
    protected int width;
    protected int height;
    protected int adWidth;
    protected int adHeight;
    protected int showType;
    protected int topOffset = -1;

    protected View.OnClickListener clickListener;
    protected ItemClickListener itemClickListener;
    protected IInteractionListener interactionListener;
    protected View.OnLongClickListener targetLongClickListener;
    private final List<View> clickViews = new ArrayList<>();

    /**
     * Taps on the close view close the ad; taps elsewhere are ad clicks.
     */
    protected final View.OnClickListener adClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view != null && (view == closeView || view == closeButton)) {
                adContainer.onAdClose();
            } else if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
    };

    public BaseInterstitialView(InterstitialAdContainer adContainer, InterstitialAdInfo adInfo) {
        this.adContainer = adContainer;
        this.adInfo = adInfo;
        this.context = adContainer.getContext();
        this.parent = adContainer;
        if (adInfo != null && adInfo.getAdData() != null) {
            imageUrl = adInfo.getAdData().getImageUrl();
            iconUrl = adInfo.getAdData().getAppIconUrl();
            actionText = adInfo.getAdData().getActionText();
        }
        if (TextUtils.isEmpty(actionText)) {
            actionText = "查看详情";
        }
    }

    /**
     * Picks the template for a layout type: 6 and 7 the second-jump card, 2 and 8 the landscape
     * 16:9 card, the others the card with the picture on top.
     */
    public static BaseInterstitialView create(InterstitialAdContainer container, int layoutType,
                                              InterstitialAdInfo adInfo, AdSlotConfig templateConfig,
                                              InterstitialStyleBean renderConfig, int adWidth) {
        BaseInterstitialView view;
        switch (layoutType) {
            case 6:
            case 7:
                view = new InterstitialSecondJumpView(container, adInfo);
                break;
            case 2:
            case 8:
                view = new InterstitialSquareView(container, adInfo);
                break;
            default:
                view = new InterstitialSplitView(container, adInfo);
                break;
        }
        view.templateConfig = templateConfig;
        view.renderConfig = renderConfig != null ? renderConfig : new InterstitialStyleBean();
        view.adWidth = adWidth;
        return view;
    }

    public abstract void initViews();

    public abstract void deliveryContent();

    public void setupLayoutListener() {
    }

    public void bindClickViews() {
    }

    public ViewGroup getContentParent() {
        return contentParent;
    }

    public ViewGroup getTopParent() {
        return topParent;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Fills the inflated layout, then binds and sizes it.
     */
    public void render() {
        if (titleText != null && adInfo != null && adInfo.getAdData() != null) {
            titleText.setText(adInfo.getAdData().getTitle());
        }
        if (descText != null && adInfo != null && adInfo.getAdData() != null) {
            descText.setText(adInfo.getAdData().getDesc());
        }
        deliveryContent();
        bindClickViews();
        if (contentLayout != null) {
            clickViews.add(contentLayout);
        }
        if (actionView != null) {
            clickViews.add(actionView);
        }
        if (adTargetView != null && targetLongClickListener != null) {
            adTargetView.setOnLongClickListener(targetLongClickListener);
        }
        setupLayoutListener();
        onResume();
    }

    public View getLayoutView() {
        return rootView;
    }

    public ViewGroup getContentView() {
        return contentLayout;
    }

    public List<View> getClickViews() {
        return clickViews;
    }

    public void adjustSize(int screenWidth, int screenHeight) {
        if (rootView == null) {
            return;
        }
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.width = screenWidth;
        params.height = screenHeight;
        rootView.setLayoutParams(params);
    }

    /**
     * Without auto-play the content waits for a tap, which is the ad's click.
     */
    public void applyContentView(View contentView) {
        contentView.setOnClickListener(clickListener);
    }

    public void setActionView(TextView actionView) {
        this.actionView = actionView;
        if (actionView != null) {
            actionView.setText(actionText);
        }
    }

    public void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                clickViews.add(view);
            }
        }
    }

    /**
     * Adds the interaction tips to the interaction layout: width in px, offset in dp from its
     * bottom; a clickable one opens the ad, a centred one sits in the middle.
     */
    public void addInteractionView(int tipsWidth, String text, InterstitialStyleBean style, int offset,
                                   boolean clickable, boolean centered) {
        if (interactLayout == null) {
            return;
        }
        TipsView tipsView = new TipsView(context, text, style);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                tipsWidth > 0 ? tipsWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (centered) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        params.bottomMargin = DensityUtils.dp2px(offset + style.getTipsMargin());
        interactLayout.addView(tipsView, params);
        if (clickable) {
            tipsView.setOnClickListener(clickListener);
            clickViews.add(tipsView);
        }
    }

    /**
     * Close under the content (show type 1) rather than in its corner.
     */
    public boolean isShowCloseView() {
        return showType == CLOSE_LEFT;
    }

    /**
     * Corner of the close view: 1 left, otherwise right.
     */
    public int isCloseEnabled() {
        return showType;
    }

    /**
     * Adds a close button to the root at the given place.
     */
    public void addToRoot(ViewGroup root, RelativeLayout.LayoutParams params) {
        if (root == null) {
            return;
        }
        InterstitialCloseView button = new InterstitialCloseView(context, false);
        button.setOnCloseListener(new InterstitialCloseView.OnCloseListener() {
            @Override
            public void close() {
                adClickListener.onClick(closeButton);
            }
        });
        closeButton = button;
        root.addView(button, params);
    }

    /**
     * Adds the close view in a corner of the content: gravity 1 the left one, else the right; margins
     * in dp.
     */
    public void addTargetView(ViewGroup topParent, ViewGroup contentLayout, int margin, int sideMargin, int gravity) {
        if (topParent == null || contentLayout == null) {
            return;
        }
        closeView = new InterstitialCloseView(context, false);
        if (closeRadius > 0) {
            closeView.setRadius(closeRadius);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(gravity == CLOSE_LEFT ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(DensityUtils.dp2px(sideMargin), DensityUtils.dp2px(margin), DensityUtils.dp2px(sideMargin), 0);
        topParent.addView(closeView, params);
        closeView.setOnCloseListener(new InterstitialCloseView.OnCloseListener() {
            @Override
            public void close() {
                adClickListener.onClick(closeView);
            }
        });
    }

    public void layoutAdTarget(ViewGroup contentLayout, int targetWidth, int targetHeight) {
        setAdTargetSize(targetWidth, targetHeight);
    }

    public void setAdTargetSize(int targetWidth, int targetHeight) {
        if (adTargetView != null) {
            adTargetView.updateSize(DensityUtils.dp2px(targetWidth), DensityUtils.dp2px(targetHeight));
        }
    }

    /**
     * Puts the bottom view (the interaction layout) under the content.
     */
    public void addBottomView(ViewGroup contentParent) {
        bottomView = interactLayout;
    }

    public void updateLayout() {
        if (rootView != null) {
            rootView.requestLayout();
        }
    }

    /**
     * Top margin of the content parent in px; -1 keeps it centred.
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        if (topOffset < 0 || contentParent == null
                || !(contentParent.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentParent.getLayoutParams();
        params.removeRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = topOffset;
        contentParent.setLayoutParams(params);
    }

    public int getTopMargin() {
        return (DensityUtils.getScreenHeight() - height) / 2;
    }

    /**
     * Places the content parent at left/top (px) with a bottom margin; the close side decides nothing
     * else here.
     */
    public void moveTo(int left, int top, int bottomMargin, int gravity) {
        if (contentParent == null || !(contentParent.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentParent.getLayoutParams();
        params.removeRule(RelativeLayout.CENTER_IN_PARENT);
        params.leftMargin = left;
        params.topMargin = top;
        params.bottomMargin = bottomMargin;
        contentParent.setLayoutParams(params);
    }

    /**
     * Slides the view up into place from offset px below over the duration.
     */
    public void animateIn(View view, int offset, int bottomMargin, int targetWidth, long duration) {
        if (view == null) {
            return;
        }
        ObjectAnimator.ofFloat(view, "translationY", offset, 0f).setDuration(duration).start();
    }

    public boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setSingleClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setInteractionListener(IInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setTargetLongClickListener(View.OnLongClickListener targetLongClickListener) {
        this.targetLongClickListener = targetLongClickListener;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public void onExpose() {
    }

    public void onAdClicked() {
        if (adInfo != null) {
            adInfo.getAdInfoStatus().setClicked(true);
        }
    }

    public void onResume() {
    }

    public void resume() {
        onResume();
    }

    public void pause() {
    }

    public void release() {
        if (closeButton instanceof InterstitialCloseView) {
            ((InterstitialCloseView) closeButton).release();
        }
        if (closeView != null) {
            closeView.release();
        }
    }

    public void destroy() {
        release();
    }
}
