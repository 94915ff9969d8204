/*
 * Hosts one interstitial ad. It picks a layout number from the request's ad style and source code,
 * builds a BaseInterstitialView with it, and adds that view full size to itself. It then routes
 * clicks, long clicks, exposure, focus and teardown to that view and to the AdCallbackView. The
 * constructor only wires listeners and stores state, so renderAd must be called later to build the
 * view. setAdWidth and setAdHeight must come before renderAd, because createAdView reads those
 * fields and they stay 0 otherwise. The listeners read the container through the static accessors
 * at event time, so after onDestroy they see adView as null.
 */
package com.calrizo.ad.interstitial;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.calrizo.ad.InterstitialAd;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.biz.activity.TargetViewFeedbackActivity;
import com.calrizo.biz.ad.base.BaseAdInfo;
import com.calrizo.biz.listener.ItemClickListener;
import com.calrizo.biz.listener.SingleClickListener;
import com.calrizo.biz.utils.ScreenUtils;
import com.calrizo.biz.widget.AdCallbackView;
import com.calrizo.ad.interstitial.base.InterstitialAdView;
import com.calrizo.interstitial.template.BaseInterstitialView;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.config.AdSlotConfig;
import com.calrizo.core.ad.entity.AdInfo;
import com.calrizo.ad.plugin.AdSwitch;

public class InterstitialAdContainer extends InterstitialAdView {
    /**
     * Taken from the built ad view in createAdView and read by refreshVisibility; null until
     * renderAd runs.
     */
    private ViewGroup contentView;

    private BaseInterstitialView adView;
    private final AdCallbackView callbackListener;
    private ItemClickListener adClickListener;
    private final View.OnLongClickListener longClickListener;
    private SingleClickListener clickListener;
    private final AdActionTracker adRequest;
    private int adWidth;
    private int adHeight;

    public InterstitialAdContainer(@NonNull InterstitialAd ad, @NonNull InterstitialAdInfo adInfo, @NonNull AdActionTracker adRequest, @NonNull AdCallbackView callbackListener) {
        super(ad);
        final InterstitialAdContainer container = this;
        // Every single click, whether from the ad view itself or from any of its click views, ends
        // in onAdClick, which notifies the ad view and then the callback's single-click listener.
        this.clickListener = new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                handleClick(container, view);
            }
        };
        // Item clicks are forwarded the same way, and each step is skipped when adView, the
        // callback or its item listener is null.
        this.adClickListener = new ItemClickListener() {
            @Override
            public void onClick(View view, int type, AdInfo adInfo) {
                if (adViewOf(container) != null) {
                    adViewOf(container).onAdClicked();
                }
                if (getCallback(container) != null && getCallback(container).getItemClickListener() != null) {
                    getCallback(container).getItemClickListener().onClick(view, type, adInfo);
                }
            }
        };
        // A long click opens the feedback page for the ad's feedback URL and returns true to
        // consume the event; with no ad info or an empty URL it returns false so normal long-click
        // handling continues.
        this.longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getAdInfo(container) != null) {
                    String targetUrl = ((InterstitialAdInfo) getInfo(container)).getAdData().getFeedbackUrl();
                    if (!TextUtils.isEmpty(targetUrl)) {
                        TargetViewFeedbackActivity.startActivity(container.getContext(), targetUrl);
                        return true;
                    }
                }
                return false;
            }
        };
        setAdInfo(adInfo);
        this.adRequest = adRequest;
        this.callbackListener = callbackListener;
        prepareAd();
    }

    /**
     * Falls back to style 2 when the tracker throws, so the three layout getters below never fail.
     * Style 4 selects the second value of each pair; for example getLayoutType gives 2 for style 4
     * and 1 for any other style.
     */
    private int getAdStyle() {
        int type = 2;
        try {
            type = adRequest.getAdStyle();
        } catch (Exception ignored) {
        }
        return type;
    }

    private int getLayoutType() {
        return getAdStyle() != 4 ? 1 : 2;
    }

    private int getTemplateType() {
        return getAdStyle() != 4 ? 6 : 7;
    }

    /**
     * Any exception while reading the source, such as a null source, yields "0001", which
     * createAdView handles like any unlisted code.
     */
    private String getSourceCode() {
        String sourceCode = "0001";
        try {
            sourceCode = adRequest.getAdSource().getCode();
        } catch (Exception ignored) {
        }
        return sourceCode;
    }

    private int getFallbackType() {
        return getAdStyle() != 4 ? 9 : 8;
    }

    private void createAdView() {
        String sourceCode = getSourceCode();
        int layoutType = 0;
        // Source "0002" takes the template numbers (6, or 7 for style 4), "0003" takes the
        // fallback numbers (9, or 8 for style 4), and every other code takes the layout numbers (1
        // or 2); for example, source "0003" with style 4 gives layout 8.
        switch (sourceCode) {
            case "0002":
                layoutType = getTemplateType();
                break;
            case "0003":
                layoutType = getFallbackType();
                break;
            default:
                layoutType = getLayoutType();
                break;
        }
        adView = BaseInterstitialView.create(this, layoutType, getCurrentAdInfo(), templateConfig,
                callbackListener.getRenderConfig(), adWidth);
        // Listeners, show type and height are set before initViews and render, so the views are
        // built with them in place.
        adView.setSingleClickListener(clickListener);
        adView.setItemClickListener(adClickListener);
        adView.setInteractionListener(callbackListener.getInteractionListener());
        adView.setTargetLongClickListener(longClickListener);
        adView.setShowType(getCurrentAdInfo().getShowType());
        adView.setAdHeight(adHeight);
        adView.initViews();
        adView.render();
        RelativeLayout.LayoutParams aLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Added to this container at full size, then sized against the whole screen dimensions
        // rather than adWidth.
        addView(adView.getLayoutView(), aLP);
        adView.adjustSize(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
        // contentView must be captured before refreshVisibility, which does nothing while it is
        // null.
        contentView = adView.getContentView();
        refreshVisibility();
        // Every extra click view the template reports gets the same single-click listener.
        if (adView.getClickViews() != null) {
            for (int i = 0; i < adView.getClickViews().size(); i++) {
                ((View) adView.getClickViews().get(i)).setOnClickListener(clickListener);
            }
        }
    }

    private void initLayout() {

    }

    /**
     * A missing slot config counts as autoplay; only a slot that turns autoplay off makes the ad
     * view apply its content view.
     */
    private void refreshVisibility() {
        if (ad != null) {
            String posId = ((InterstitialAd) ad).getPosId();
            AdSlotConfig slotConfig = AdSwitch.getInstance().getSlotConfig(posId);
            boolean isAutoPlay = slotConfig == null || slotConfig.isAutoPlay();
            if (!isAutoPlay) {
                if (adView != null && contentView != null) {
                    adView.applyContentView(contentView);
                }

            }
        }
    }

    /**
     * Starts exposure tracking in the base view; no timer is involved here.
     */
    public void startCountdown() {
        startExposeCheck();
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    @Override
    public void onViewExpose() {
        super.onViewExpose();
        if (adView != null) {
            adView.onExpose();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (adView != null) {
                adView.resume();
            }
        } else {
            if (adView != null) {
                adView.pause();
            }
        }
    }

    @Override
    public void onAdClose() {
        super.onAdClose();
        // The callback is released after the base close handling.
        if (callbackListener != null) {
            callbackListener.onRelease();
        }
    }


    @Override
    public void onDestroy() {
        // Clearing adView after destroying it makes the listeners and the overrides above skip it
        // from then on.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }


    /**
     * Static accessors let the anonymous listeners reach private state; getAdInfo and getInfo both
     * return the same adInfo field.
     */
    public static BaseInterstitialView adViewOf(InterstitialAdContainer container) {
        return container.adView;
    }

    public static void handleClick(InterstitialAdContainer container, View clickView) {
        container.onAdClick(clickView);
    }

    public static AdCallbackView getCallback(InterstitialAdContainer container) {
        return container.callbackListener;
    }

    public static BaseAdInfo getAdInfo(InterstitialAdContainer container) {
        return container.adInfo;
    }

    public static BaseAdInfo getInfo(InterstitialAdContainer container) {
        return container.adInfo;
    }

    public BaseInterstitialView getAdView() {
        return adView;
    }

    public void renderAd() {
        createAdView();
    }

    public void prepareAd() {
        initLayout();
    }

    /**
     * Notifies the ad view first, then the callback's single-click listener if one is set.
     */
    private void onAdClick(View view) {
        if (adView != null) {
            adView.onAdClicked();
        }
        if (callbackListener != null && callbackListener.getSingleClickListener() != null) {
            callbackListener.getSingleClickListener().onSingleClick(view);
        }
    }
}
