/*
 * Shows a suspended ad as a view that can either put itself into the ad's container or hand itself
 * to the ad info for the caller to place. Setters only store values in fields. bindAdInfo then
 * builds the AdMediaView from them, wires the content click and the logo-as-close click, registers
 * with AdViewProxy and attaches the media view. So every setter must run before bindAdInfo.
 * Clicks, interactions and closes set flags on the ad info's status object, which isAdClick and
 * isAdSkipOrClose read back, and then forward to the ad. destroy releases the holder and the
 * custom view.
 */
package com.calrizo.banner.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.SuspendAd;
import com.calrizo.ad.bean.SuspendAdInfo;
import com.calrizo.biz.activity.TargetViewFeedbackActivity;
import com.calrizo.biz.listener.AdViewCallback;
import com.calrizo.biz.listener.IViewLifecycleCallbacks;
import com.calrizo.biz.listener.SingleClickListener;
import com.calrizo.biz.utils.ViewUtils;
import com.calrizo.core.ad.banner.common.base.AdViewBase;
import com.calrizo.ad.image.view.AdMediaView;
import com.calrizo.core.banner.view.express.style.CornerRadius;
import com.calrizo.core.banner.view.express.style.Insets;
import com.calrizo.ad.plugin.AdViewProxy;
import com.calrizo.core.wrapper.AdViewWrapper;

import java.util.Map;

public class SuspendAdView extends AdViewBase<SuspendAd, SuspendAdInfo> implements AdViewCallback {

    /**
     * Lets onViewExpose report VISIBLE and refreshed to the lifecycle callbacks only once for this
     * view instance.
     */
    private boolean exposed = false;
    /**
     * Read twice: in the constructor to add this view to the container, and in bindAdInfo to
     * choose between attaching the media view and handing this view to the ad info.
     */
    private boolean attachToContainer;
    private View customView;
    private AdMediaView viewHolder;
    private int adStyle;
    private boolean skipEnabled;
    private String sourceTag;
    private int duration;
    private float shakeThreshold;
    private String skipText;
    private boolean closeVisible;
    private boolean swipeEnabled;
    private Insets twistCallback;
    private Insets clickCallback;
    private CornerRadius eventCallback;
    private int offsetX;
    private int offsetY;
    private boolean draggable;
    private int containerWidth;
    private int containerHeight;
    /**
     * Holds a single callback, so a later addLifecycleMonitor call replaces the earlier one.
     */
    private IViewLifecycleCallbacks lifecycleCallbacks;
    private int closeSize;
    private int closeMargin;
    private boolean closeCenter;

    /**
     * baseAd is dereferenced for its auto-refresh interval before any null check, so it must be
     * non-null.
     */
    public SuspendAdView(SuspendAd baseAd, boolean attachToContainer, int adStyle, boolean skipEnabled, String sourceTag, int duration) {
        super(baseAd, baseAd.getAutoRefreshMillisecond());
        this.attachToContainer = attachToContainer;
        this.adStyle = adStyle;
        this.skipEnabled = skipEnabled;
        this.sourceTag = sourceTag;
        this.duration = duration;
        // Container size is captured here only when attaching, and createAdView later passes it to
        // setImageSize; otherwise both stay 0. Existing children are removed so this view is the
        // container's only child.
        if (this.attachToContainer && getAd() != null && getAd().getContainer() != null) {
            this.containerWidth = getAd().getContainerWidth();
            this.containerHeight = getAd().getContainerHeight();
            getAd().getContainer().removeAllViews();
            getAd().getContainer().addView(this);
        }
    }

    private void bindContentClick() {
        if (this.viewHolder != null) {
            bindClick(this.viewHolder.getContainer());
        }
    }

    /**
     * The logo view acts as the close control; without a holder or logo view the ad has no close
     * click.
     */
    private void bindCloseClick() {
        if (this.viewHolder != null && this.viewHolder.getLogoView() != null) {
            SuspendAdView adView = this;
            this.viewHolder.getLogoView().setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // Marking closed first makes isAdSkipOrClose return true before the container
                    // is emptied and onAdClose is sent.
                    if (adView.getAdInfo() != null && adView.getAdInfo().getAdInfoStatus() != null) {
                        adView.getAdInfo().getAdInfoStatus().setClosed(true);
                    }
                    if (adView.getAd().getContainer() != null) {
                        adView.getAd().getContainer().removeAllViews();
                    }
                    ViewUtils.releaseViews(adView);
                    adView.getAd().onAdClose(adView.getAdInfo());
                }
            });
        }
    }

    private void bindClick(View view) {
        SuspendAdView adView = this;
        view.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // A click is counted only when the ad has a listener and the info has a status
                // object; otherwise the click is ignored.
                if (adView.getAd() != null && adView.getAd().getListener() != null
                        && adView.getAdInfo() != null && adView.getAdInfo().getAdInfoStatus() != null) {
                    adView.getAdInfo().getAdInfoStatus().setClicked(true);
                    adView.handleAdClick();
                    // Content clicks always report interact type 0; onInteract forwards the
                    // caller's own type instead.
                    adView.getAd().onAdClick(adView, adView.getAdInfo(), 0);
                }
            }
        });
    }

    /**
     * 创建并配置素材视图
     */
    private void createAdView(SuspendAdInfo adInfo) {
        // Style 5 builds no holder, so viewHolder stays null, the click bindings and
        // attachContentView do nothing, and content appears only through setCustomView.
        if (this.adStyle != 5) {
            viewHolder = AdMediaView.create(getContext(), adStyle, viewConfig);
            // Stored values are passed on in this fixed mapping, such as closeVisible to
            // setClickable and duration to setPaddingDp. A setter called after bindAdInfo
            // therefore does not reach this holder.
            viewHolder.setClickable(closeVisible);
            viewHolder.setMuted(skipEnabled);
            viewHolder.setTitle(sourceTag);
            viewHolder.setPaddingDp(duration);
            viewHolder.applyExtraParams(shakeThreshold, skipText, closeVisible, swipeEnabled, twistCallback);
            viewHolder.applyPadding(clickCallback);
            viewHolder.applyBackground(eventCallback);
            viewHolder.setImageSize(containerWidth, containerHeight);
            viewHolder.setLogoSize(offsetX, offsetY, draggable);
            viewHolder.setTargetSize(closeSize, closeMargin, closeCenter);

            if (adInfo != null) {
                // Defaults apply when the info has no ad data: no feedback, empty tag, and zero
                // for ecpm and bid floor.
                boolean feedbackEnable = false;
                String adTag = "";
                int ecpm = 0;
                double bidFloor = 0;
                if (adInfo.getAdData() != null) {
                    feedbackEnable = adInfo.getAdData().isTrackOnViewDraw();
                    adTag = adInfo.getAdData().getDeviceKey();
                    ecpm = adInfo.getAdData().getTrackTime();
                    bidFloor = adInfo.getAdData().getThreshold();
                }
                String posId = getAd() == null ? "" : getAd().getPosId();
                String ecpmLevel = adInfo.getKey();
                if (getAd() != null) {
                    // Once setIsPst has been triggered by an earlier interaction, feedback is
                    // forced off even if the ad data enables it.
                    if (getAd().getIsPst()) {
                        feedbackEnable = false;
                    }
                }
                // This view is registered both as the ad view and as the AdViewCallback that
                // receives onInteract and the click and close queries.
                AdViewProxy.getInstance().registerAdListener(posId, ecpmLevel, "flow", 3, this, feedbackEnable, ecpm, adTag, bidFloor, this);
            }
            if (getAdInfo() != null && getAdInfo().getAdData() != null) {
                viewHolder.bindData(getAdInfo().getAdData().getImageUrl(), getAdInfo().getAdData().getTitle(),
                        getAdInfo().getAdData().getDesc(), getAdInfo().getAdData().getVideoUrl(), getAdInfo().getAdData().getActionText(), getAdInfo().getAdData().getAppIconUrl());
            }
            SuspendAdView adView = this;
            // A long press opens the feedback screen only when the ad data has a non-empty
            // feedback URL. Otherwise it returns false so the press is not consumed.
            viewHolder.setLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (adView.getAdInfo() != null && adView.getAdInfo().getAdData() != null) {
                        String sourceLink = adView.getAdInfo().getAdData().getFeedbackUrl();
                        if (!TextUtils.isEmpty(sourceLink)) {
                            TargetViewFeedbackActivity.startActivity(adView.getContext(), sourceLink);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Does nothing before a holder exists. The wrapper flag is false under Flutter rendering and
     * true otherwise, and the media view is added with wrap_content size.
     */
    public void attachContentView() {
        if (viewHolder != null) {
            removeAllViews();
            AdViewWrapper adViewWrapper;
            if (CalrizoSDK.getInstance().isFlutter()) {//flutter渲染
                adViewWrapper = new AdViewWrapper(false, this);
            } else {
                adViewWrapper = new AdViewWrapper(true, this);
            }
            attachWrapper(viewHolder.getMediaView(), adViewWrapper, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setShakeConfig(float shakeThreshold, String skipText, boolean closeVisible, boolean swipeEnabled, Insets twistCallback) {
        this.shakeThreshold = shakeThreshold;
        this.skipText = skipText;
        this.closeVisible = closeVisible;
        this.swipeEnabled = swipeEnabled;
        this.twistCallback = twistCallback;
    }

    public void setOffsets(int offsetX, int offsetY, boolean draggable) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.draggable = draggable;
    }

    /**
     * 展示 自己填布局
     */
    public void setCustomView(View view) {
        // A null view is ignored and the current content stays. The view's own layout params are
        // kept when present, otherwise wrap_content is used.
        if (view != null) {
            this.customView = view;
            removeAllViews();
            AdViewWrapper adViewWrapper = null;
            if (CalrizoSDK.getInstance().isFlutter()) {//flutter渲染
                adViewWrapper = new AdViewWrapper(false, this);
            } else {
                adViewWrapper = new AdViewWrapper(true, this);
            }
            ViewGroup.LayoutParams layoutParam = view.getLayoutParams();
            if (null == layoutParam) {
                layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            attachWrapper(view, adViewWrapper, layoutParam);
        }
    }

    /**
     * super.bindAdInfo runs first, the holder is built before the click bindings that need it, and
     * attaching comes last. With no ad, the view is neither attached nor set on the info. When not
     * attaching, adInfo must be non-null for setAdView.
     */
    public void bindAdInfo(SuspendAdInfo adInfo) {
        super.bindAdInfo(adInfo);
        createAdView(adInfo);
        bindContentClick();
        bindCloseClick();
        if (getAd() != null) {
            if (attachToContainer) {
                attachContentView();
            } else {
                adInfo.setAdView(this);
            }
        }
    }

    public void setInteractListener(Insets clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setEventListener(CornerRadius eventCallback) {
        this.eventCallback = eventCallback;
    }

    /**
     * 增加生命周期监听
     *
     * @param callbacks 视图生命周期回调
     */
    @Override
    public void addLifecycleMonitor(IViewLifecycleCallbacks callbacks) {
        this.lifecycleCallbacks = callbacks;
    }

    /**
     * Stored for setTargetSize when the holder is built.
     */
    public void setCloseLayout(int closeSize, int closeMargin, boolean closeCenter) {
        this.closeSize = closeSize;
        this.closeMargin = closeMargin;
        this.closeCenter = closeCenter;
    }

    /**
     * Reports the real clicked flag only while the ad is absent or not released and the info has a
     * status. For a released ad or a missing status it returns true.
     */
    @Override
    public boolean isAdClick() {
        if (getAd() == null || !getAd().isReleased()) {
            if (getAdInfo() != null && getAdInfo().getAdInfoStatus() != null) {
                return getAdInfo().getAdInfoStatus().isClicked();
            }
        }
        return true;
    }

    /**
     * Same rule as isAdClick, but it reads the closed flag set by the close click.
     */
    @Override
    public boolean isAdSkipOrClose() {
        if (getAd() == null || !getAd().isReleased()) {
            if (getAdInfo() != null && getAdInfo().getAdInfoStatus() != null) {
                return getAdInfo().getAdInfoStatus().isClosed();
            }
        }
        return true;
    }

    /**
     * Marks clicked and runs handleAdClick before inspecting the map. A positive Integer under key
     * 0 calls setIsPst: for example {0: 2} sets it, while {0: 0} or {0: "1"} do not.
     */
    @Override
    public void onInteract(int interactType, Map<Object, Object> interactInfo) {
        if (getAd() != null && getAd().getListener() != null) {
            if (getAdInfo() != null && getAdInfo().getAdInfoStatus() != null) {
                getAdInfo().getAdInfoStatus().setClicked(true);
                handleAdClick();
                try {
                    // Any exception here, including one from a null map, is swallowed, so
                    // onAdClick is still sent.
                    if (interactInfo.containsKey(0) && interactInfo.get(0) instanceof Integer) {
                        if ((Integer) interactInfo.get(0) > 0) {
                            if (this.baseAd != null) {
                                ((SuspendAd) baseAd).setIsPst();
                            }
                        }


                    }
                } catch (Exception e) {
                }

                getAd().onAdClick(this, getAdInfo(), interactType, interactInfo);
            }

        }
    }

    @Override
    public void onViewExpose() {
        super.onViewExpose();
        // Calls super first, then sends VISIBLE followed by a refresh, only on the first exposure.
        if (lifecycleCallbacks != null && !exposed) {
            lifecycleCallbacks.onViewVisibilityChanged(View.VISIBLE);
            exposed = true;
            lifecycleCallbacks.onViewRefreshed();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Every window visibility change is forwarded, whether or not the view has been exposed.
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onViewVisibilityChanged(visibility);
        }
    }

    @Override
    public View getContentView() {
        // A custom view takes priority over the holder's container; with neither it returns null.
        View view = customView;
        if (view == null) {
            if (viewHolder != null) {
                view = viewHolder.getContainer();
            }
        }
        return view;
    }

    /**
     * Clearing viewHolder after release turns later attachContentView calls and holder-based paths
     * into no-ops.
     */
    @Override
    public void destroy() {
        super.destroy();
        ViewUtils.releaseViews(this);
        removeAllViews();
        customView = null;
        if (viewHolder != null) {
            viewHolder.release();
            viewHolder = null;
        }
    }

    @Override
    public void requestRefresh() {
        // Delegates to the ad's own auto-refresh request and does nothing without an ad.
        if (this.baseAd != null) {
            ((SuspendAd) this.baseAd).requestAutoRefreshAd();
        }
    }
}
