/*
 * A banner ad view that builds its content from the bound ad data, wires tap, close and long-press
 * feedback handlers, and reports exposure and visibility to a lifecycle monitor. The constructor
 * can place the view in the ad's container. bindAdInfo then loads the content and binds the
 * clicks, and either renders at once or hands this view to the ad info for the caller to place.
 * Measuring derives the height from the AdSize aspect ratio, and the first layout passes that size
 * to the content. destroy detaches and releases the content and clears pending handler work.
 */
package com.calrizo.banner.view;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.BannerAd;
import com.calrizo.ad.bean.BannerAdInfo;
import com.calrizo.ad.entity.AdSize;
import com.calrizo.biz.activity.TargetViewFeedbackActivity;
import com.calrizo.biz.listener.AdViewCallback;
import com.calrizo.biz.listener.IViewLifecycleCallbacks;
import com.calrizo.biz.listener.SingleClickListener;
import com.calrizo.biz.utils.ViewUtils;
import com.calrizo.core.ad.banner.common.base.AdViewBase;
import com.calrizo.ad.source.AdSourceCodes;
import com.calrizo.ad.view.BaseAdView;
import com.calrizo.ad.plugin.AdViewProxy;
import com.calrizo.core.wrapper.AdViewWrapper;

import java.util.Map;

public class BannerAdView extends AdViewBase<BannerAd, BannerAdInfo> implements AdViewCallback {

    /**
     * When true, the view inserts itself into the ad's container at construction and renders as
     * soon as ad info is bound; otherwise the ad info keeps a reference to this view.
     */
    private boolean addToContainer;
    private BaseAdView contentView;
    private AdSize adSize;
    private IViewLifecycleCallbacks lifecycleCallbacks;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public BannerAdView(BannerAd ad, AdSize adSize, boolean addToContainer) {
        super(ad, ad.getAutoRefresh());
        this.addToContainer = addToContainer;
        this.adSize = adSize;
        // Clearing the container first drops any banner already shown, so only this view remains
        // in it.
        if (addToContainer && getAd() != null && getAd().getContainer() != null) {
            getAd().getContainer().removeAllViews();
            getAd().getContainer().addView(this);
        }
    }

    /**
     * Does nothing until loadBannerContent has created contentView. It replaces any existing
     * children with the wrapped content layout, and builds the wrapper with an extra false
     * argument when the SDK reports Flutter mode.
     */
    public void renderAd() {
        if (contentView != null) {
            removeAllViews();
            if (CalrizoSDK.getInstance().isFlutter()) {
                addViewWrapper(contentView.getContentLayout(), new AdViewWrapper(false, this));
            } else {
                addViewWrapper(contentView.getContentLayout(), new AdViewWrapper(this));
            }
        }
    }

    /**
     * Called from the first onLayout with the measured width and the derived height.
     */
    public void updateSize(int w, int h) {
        if (contentView != null) {
            contentView.adjustLayout(w, h, adSize);
        }
    }


    /**
     * Delegates to the ad's auto-refresh request and is skipped when baseAd is null.
     */
    @Override
    public void refreshAd() {
        if (baseAd != null) {
            ((BannerAd) baseAd).requestAutoRefreshAd();
        }
    }


    /**
     * Order matters: loadBannerContent creates contentView, which bindClickArea, bindCloseClick
     * and renderAd all read, and each of them skips its work while contentView is null.
     */
    public void bindAdInfo(BannerAdInfo adInfo) {
        super.bindAdInfo(adInfo);
        loadBannerContent(adInfo);
        bindClickArea();
        bindCloseClick();
        if (getAd() != null) {
            if (addToContainer) {
                renderAd();
            } else {
                adInfo.setAdView(this);
            }
        }
    }

    @Override
    public void addLifecycleMonitor(IViewLifecycleCallbacks callbacks) {
        this.lifecycleCallbacks = callbacks;
    }


    /**
     * Any null link in the chain throws, and the exception is caught, so the primary source code
     * is returned.
     */
    private String getAdSource() {
        try {
            return getAdInfo().getAdData().getAdSource().getCode();
        } catch (Exception e) {
            return AdSourceCodes.primaryCode;
        }
    }

    /**
     * True when the title or the description is non-empty; missing ad info or data yields false.
     */
    private boolean hasTextContent() {
        try {
            if (!TextUtils.isEmpty(getAdInfo().getAdData().getTitle())) return true;
            if (!TextUtils.isEmpty(getAdInfo().getAdData().getDesc())) return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    private void bindClickArea() {
        if (contentView != null) {
            setAdClickListener(contentView.getAdView());
        }
    }

    /**
     * The logo view acts as the close control. It marks the ad info closed, empties the container,
     * detaches this view and then notifies the ad.
     */
    private void bindCloseClick() {
        if (contentView != null && contentView.getLogoView() != null) {
            final BannerAdView self = this;
            contentView.getLogoView().setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (self.getAdInfo() != null && self.getAdInfo().getAdInfoStatus() != null) {
                        self.getAdInfo().getAdInfoStatus().setClosed(true);
                    }
                    if (getAd().getContainer() != null) {
                        getAd().getContainer().removeAllViews();
                    }
                    ViewUtils.removeFromParent(self);
                    getAd().onAdClose(self.getAdInfo());
                }
            });
        }
    }

    /**
     * A tap counts only when the ad, its listener, the ad info and its status all exist. The
     * status is marked clicked before the ad is notified with interaction type 0.
     */
    private void setAdClickListener(View view) {
        final BannerAdView self = this;
        view.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (self.getAd() != null
                        && self.getAd().getListener() != null
                        && self.getAdInfo() != null && self.getAdInfo().getAdInfoStatus() != null) {
                    self.getAdInfo().getAdInfoStatus().setClicked(true);
                    handleAdClick();
                    self.getAd().onAdClick(self, self.getAdInfo(), 0);
                }
            }
        });
    }

    /**
     * 加载banner内容
     */
    private void loadBannerContent(BannerAdInfo adInfo) {
        //banner样式
        int style;
        // Example: an ad from the primary source with an empty title and description gets style 4,
        // and the same ad with a title gets style 1. Secondary-source ads always get style 4.
        if (AdSourceCodes.secondaryCode.equals(getAdSource()) || !hasTextContent()) {
            style = 4;
        } else {
            style = 1;
        }
        contentView = BaseAdView.create(getContext(), style, "", viewConfig);

        if (adInfo != null) {
            // Defaults used when ad data is absent: no draw-triggered tracking, an empty device
            // key, and zero track time and threshold.
            boolean trackOnViewDraw = false;
            String device_key = "";
            double threshold = 0;
            int t = 0;
            if (adInfo.getAdData() != null) {
                trackOnViewDraw = adInfo.getAdData().isTrackOnViewDraw();
                device_key = adInfo.getAdData().getDeviceKey();
                t = adInfo.getAdData().getTrackTime();
                threshold = adInfo.getAdData().getThreshold();
            }
            String posId = getAd() == null ? "" : getAd().getPosId();
            String info = adInfo.getKey();
            // Registers this view with the proxy, as both the tracked view and the callback, under
            // the position id and the ad info key.
            AdViewProxy.getInstance().registerAdListener(posId, info, "banner", 0, this, trackOnViewDraw, t, device_key, threshold, this);
        }
        // Reads getAdInfo() rather than the parameter, which relies on super.bindAdInfo having
        // stored it.
        if (contentView != null && getAdInfo() != null && getAdInfo().getAdData() != null)
            contentView.bindData(getAdInfo().getAdData().getImageUrl(),
                    getAdInfo().getAdData().getTitle(),
                    getAdInfo().getAdData().getDesc(),
                    getAdInfo().getAdData().getLogoUrl(),
                    getAdInfo().getAdData().getAdMark());
        if (contentView != null) {
            final BannerAdView self = this;
            // Opens the feedback screen only when a feedback URL is present. Returning false
            // otherwise leaves the long press unconsumed.
            contentView.setTargetLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (self.getAdInfo() != null && self.getAdInfo().getAdData() != null) {
                        String url = self.getAdInfo().getAdData().getFeedbackUrl();
                        if (!TextUtils.isEmpty(url)) {
                            TargetViewFeedbackActivity.startActivity(self.getContext(), url);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public boolean isAdClick() {
        // Because && binds tighter than ||, this is true when the ad is released, when the ad info
        // or its status is missing, or when a click was already recorded.
        return getAd() != null && getAd().isReleased() || getAdInfo() == null || getAdInfo().getAdInfoStatus() == null || getAdInfo().getAdInfoStatus().isClicked();
    }

    @Override
    public boolean isAdSkipOrClose() {
        // Same precedence as isAdClick, but tests the closed flag, so a missing status also counts
        // as closed.
        return getAd() != null && getAd().isReleased() || getAdInfo() == null || getAdInfo().getAdInfoStatus() == null || getAdInfo().getAdInfoStatus().isClosed();
    }

    @Override
    public void onInteract(int interactType, Map<Object, Object> extras) {
        if (getAd() != null
                && getAd().getListener() != null
                && getAdInfo() != null && getAdInfo().getAdInfoStatus() != null) {
            getAdInfo().getAdInfoStatus().setClicked(true);
            handleAdClick();
            getAd().onAdClick(this, getAdInfo(), interactType, extras);
        }
    }

    private int width, height;
    /**
     * Makes updateSize run on the first layout pass only, so later re-measures do not re-adjust
     * the content.
     */
    private boolean laidOut = false;
    /**
     * Keeps the VISIBLE and refresh reports in onViewExpose to the first exposure.
     */
    private boolean exposed = false;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            updateSize(width, height);
            laidOut = true;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, the width is the parent's spec size for AT_MOST or EXACTLY and 0
        // for UNSPECIFIED.
        setMeasuredDimension(
                View.getDefaultSize(0, widthMeasureSpec),
                View.getDefaultSize(0, heightMeasureSpec));
        // height follows the ad size's aspect ratio
        width = getMeasuredWidth();
        // Example: a measured width of 1080 with a 640x100 AdSize gives 1080*100/640 = 168, since
        // integer division truncates 168.75. Multiplying first keeps that precision.
        height = width * adSize.getHeight() / adSize.getWidth();
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void onViewExpose() {
        super.onViewExpose();
        // Later exposures only reach super.
        if (lifecycleCallbacks != null && !exposed) {
            lifecycleCallbacks.onViewVisibilityChanged(View.VISIBLE);
            exposed = true;
            lifecycleCallbacks.onViewRefreshed();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Forwards every window visibility change, whatever the exposed flag says.
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onViewVisibilityChanged(visibility);
        }
    }

    @Override
    public View getAdView() {
        // Null before the content is loaded and after destroy.
        return contentView != null ? contentView.getAdView() : null;
    }

    @Override
    public void destroy() {
        super.destroy();
        ViewUtils.removeFromParent(this);
        removeAllViews();
        if (contentView != null) {
            contentView.release();
            contentView = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }
}
