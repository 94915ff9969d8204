/*
 * Loads one express banner ad through TTAdSdk and renders it into a caller-supplied container.
 * adapterLoadAd keeps the context and builds the request, sizing it from ADExtraData with an
 * optional autosize width. The fetched ad lives in expressAd. adapterShow, hasExpired,
 * adapterRelease and the bidding report all act on that ad and skip their work while it is null.
 * Static accessors read and write bidPrice and expressAd for other classes.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.toutiao.init.BiddingHelper;
import cn.zalretro.adsuyi.adapter.toutiao.init.TTAdConfigFactory;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;

/**
 * 功能：穿山甲 banner广告的加载器
 */
public class BannerAdLoader extends ADBannerLoader {

    /**
     * Stored through setBidPrice and sent with reportWin when the bidding result is a win.
     */
    public int bidPrice = 0; // 竞价价格

    /**
     * Kept from adapterLoadAd so adapterShow can attach the dislike callback, which needs an
     * Activity.
     */
    public Context context;

    public TTNativeExpressAd expressAd;

    /**
     * A lossBidPrice of 99 goes to reportWin with the stored bidPrice; any other value is reported
     * as a loss with the given prices. Without a loaded ad nothing is reported.
     */
    @Override
    public void adapterBiddingCentResult(int lossBidPrice, ArrayList<Integer> lossBidWinCents) {
        if (expressAd != null){
            if (lossBidPrice == 99){
                BiddingHelper.reportWin(expressAd, lossBidWinCents, bidPrice);
            } else {
                BiddingHelper.reportLoss(expressAd, lossBidPrice, lossBidWinCents);
            }
        }
    }

    @Override
    public void adapterLoadAd(Context context, String tagId, ADExtraData data) {
        this.context = context;
        loadBannerAd(context, tagId, data);
    }

    @Override
    public void adapterRelease() {
        if (expressAd != null){
            expressAd.destroy();
        }
    }

    @Override
    public void adapterShow(ViewGroup container) {
        // The container is emptied first so the ad view is its only child.
        if (null != expressAd && container != null){
            container.removeAllViews();
            ADSuyiViewUtil.addAdViewToAdContainer(container, expressAd.getExpressAdView());
            expressAd.setExpressInteractionListener(new BannerExpressInteractionListener(this));
            expressAd.setExpressInteractionListener(new BannerAdInteractionListener(this));
            if (context != null && context instanceof Activity) {
                expressAd.setDislikeCallback((Activity) context, new BannerDislikeListener(this));
            }
            // render runs last, after the listeners and the dislike callback are attached.
            expressAd.render();
        }
    }

    /**
     * Counts as expired when there is no ad or no mediation manager; otherwise it is expired while
     * the manager is not ready.
     */
    @Override
    public boolean hasExpired() {
        if (expressAd != null && expressAd.getMediationManager() != null){
            return !expressAd.getMediationManager().isReady();
        }
        return true;
    }

    public final void loadBannerAd(Context context, String tagId, ADExtraData data) {
        // When init was skipped, the stored skip code and reason are reported and no request is
        // made.
        if (TTAdConfigFactory.shouldSkipInit()) {
            callFailed(TTAdConfigFactory.noTipValue, TTAdConfigFactory.initSkipReason);
            return;
        }
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (null == adNative){
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        // Only a Float under tt_autosize_width that is above zero rescales the size, keeping the
        // aspect ratio. For example, 600x100 with 300f gives 300x50. Values of other types are
        // ignored.
        float width = data.getAdWidth();
        float height = data.getAdHeight();
        float maxRectWidth;
        if (data.getExtraMap() != null && data.getExtraMap().containsKey("tt_autosize_width")){
            Object object = data.getExtraMap().get("tt_autosize_width");
            if (object instanceof Float){
                maxRectWidth = (float) object;
                if (maxRectWidth > 0){
                    height = height * maxRectWidth / width;
                    width = maxRectWidth;
                }
            }
        }
        // Express size is pixels divided by the initial density, so 300px at 3.0 becomes 100dp.
        // Image size stays in pixels, truncated to int.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(tagId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width / ADSuyiSdk.getInstance().getInitiallyDensity(), height / ADSuyiSdk.getInstance().getInitiallyDensity())
                .setImageAcceptedSize((int) width, (int) height)
                .build();
        adNative.loadBannerExpressAd(adSlot, new BannerAdLoadListener(this));
    }

    /**
     * Returns the value it stores.
     */
    public static int setBidPrice(BannerAdLoader loader, int bidPrice) {
        loader.bidPrice = bidPrice;
        return bidPrice;
    }

    public static TTNativeExpressAd getExpressAd(BannerAdLoader loader) {
        return loader.expressAd;
    }

    public static TTNativeExpressAd setExpressAd(BannerAdLoader loader, TTNativeExpressAd expressAd) {
        loader.expressAd = expressAd;
        return expressAd;
    }

    public static int getBidPrice(BannerAdLoader loader) {
        return loader.bidPrice;
    }
}
