/*
 * Wraps an SDK feed ad as a native express ad. adapterRender applies the sound setting and
 * attaches this object as interaction listener. getNativeExpressAdView then builds and caches a
 * FrameLayout holding the SDK's feed view plus an optional close icon. Clicks, exposures and
 * dislike or close taps reach the base through callClick, callExpose and callClose, and bidding
 * outcomes are passed to BidUtils through a FeedAdWrapper.
 */
package cn.zalretro.adsuyi.adapter.ksad.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;
import cn.zalretro.adsuyi.adapter.ksad.R;
import cn.zalretro.adsuyi.adapter.ksad.bidding.wrapper.FeedAdWrapper;
import cn.zalretro.adsuyi.adapter.ksad.util.BidUtils;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.kwad.sdk.api.KsFeedAd;

import java.util.ArrayList;

/**
 * 快手信息流广告控制器
 */
public class KsFeedAdInfo extends ADNativeExpressInfo<KsFeedAd> implements KsFeedAd.AdInteractionListener {

    public boolean muted;

    public boolean showCloseButton;
    public FrameLayout adContainer;

    public KsFeedAdInfo(KsFeedAd adInfo, boolean muted) {
        super(adInfo);
        this.muted = muted;
    }

    /**
     * A lossNotifyPrice of 99 sends the lose list to applyBidEcpm; any other value is passed with
     * the list to reportExposureFailure. Nothing happens when there is no ad.
     */
    @Override
    public void adapterBiddingCentResult(int lossNotifyPrice, ArrayList<Integer> loseList) {
        if (getAdInfo() == null){
            return;
        }
        FeedAdWrapper feedAdWrapper = new FeedAdWrapper(getAdInfo());
        if (lossNotifyPrice == 99){
            BidUtils.applyBidEcpm(feedAdWrapper, loseList);
            return;
        }
        BidUtils.reportExposureFailure(feedAdWrapper, lossNotifyPrice, loseList);
    }

    @Override
    public void adapterBiddingResult(int lossNotifyPrice, ArrayList<Double> loseList) {
    }

    /**
     * Must be set before the first getNativeExpressAdView call; the cached container is never
     * rebuilt, so later changes neither add nor remove the icon.
     */
    public void setShowCloseButton(boolean showCloseButton){
        this.showCloseButton = showCloseButton;
    }

    @Override
    public void adapterRender(@NonNull ViewGroup container) {
        // The constructor attaches no listener, so clicks and exposures reach this object only
        // after this call has run.
        if (getAdInfo() != null){
            getAdInfo().setVideoSoundEnable(!muted);
            getAdInfo().setAdInteractionListener(this);
        }
    }

    @Override
    public View getNativeExpressAdView(@NonNull ViewGroup container) {
        ADSuyiViewUtil.releaseClickTouchListener(container);
        // The container is built once and reused; later calls return the same FrameLayout whatever
        // container is passed.
        if (adContainer == null){
            if (getAdInfo() == null || container == null){
                return null;
            }
            adContainer = new FrameLayout(container.getContext());
            adContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            View adView = getAdInfo().getFeedView(container.getContext());
            adContainer.addView(adView);
            if (showCloseButton){
                ImageView closeButton = new ImageView(container.getContext());
                closeButton.setImageResource(R.drawable.adsuyi_kuaishou_icon_round_close);
                // Draws a 20dp square icon pinned to the top end corner with 10dp top and right
                // margins, layered over the feed view added before it.
                FrameLayout.LayoutParams closeBtnParam = new FrameLayout.LayoutParams(ADSuyiDisplayUtil.dp2px(20), ADSuyiDisplayUtil.dp2px(20));
                closeBtnParam.gravity = Gravity.END;
                closeBtnParam.topMargin=ADSuyiDisplayUtil.dp2px(10);
                closeBtnParam.rightMargin=ADSuyiDisplayUtil.dp2px(10);
                adContainer.addView(closeButton, closeBtnParam);
                closeButton.setOnClickListener(new ExpressCloseClickListener(this));
            }
        }
        return adContainer;
    }

    @Override
    public void onAdClicked() {
        callClick();
    }

    @Override
    public void onAdShow() {
        callExpose();
    }

    @Override
    public void onDislikeClicked() {
        callClose();
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

}
