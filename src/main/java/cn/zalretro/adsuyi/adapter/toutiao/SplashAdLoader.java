/*
 * Loads and shows a Toutiao splash ad for the splash-loader base class. adapterLoadAd works out
 * pixel and dp sizes from the screen and any extra data and picks a timeout. It then starts the
 * load with a SplashLoadListener that holds this loader. The resulting ad and a floor price are
 * kept in public fields. adapterShow, hasExpired, adapterRelease and bidding notification all use
 * the stored ad and skip their work while it is null.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.adapter.toutiao.init.BiddingHelper;
import cn.zalretro.adsuyi.adapter.toutiao.init.ScreenMetrics;
import cn.zalretro.adsuyi.adapter.toutiao.init.TTAdConfigFactory;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;

public class SplashAdLoader extends ADSplashLoader {

    public int floorPrice = 0;
    public CSJSplashAd splashAd;

    @Override
    public void adapterBiddingCentResult(int i, ArrayList<Integer> arrayList) {
        if (splashAd != null) {
            // 99 时带上底价通知竞价结果
            if (i == 99) {
                BiddingHelper.notifyBiddingResult(splashAd, arrayList, floorPrice);
            } else {
                BiddingHelper.notifyBiddingResult(splashAd, i, arrayList);
            }
        }
    }

    @Override
    public void adapterLoadAd(Context context, String s, ADExtraData extraData) {
        // Skipped init makes the load fail with the factory's code and reason before the SDK is
        // touched.
        if (TTAdConfigFactory.shouldSkipInit()) {
            callFailed(TTAdConfigFactory.noTipValue, TTAdConfigFactory.initSkipReason);
            return;
        }
        TTAdNative tTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        if (null == tTAdNative) {
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        int width = ScreenMetrics.getScreenWidth(context);
        int height = ScreenMetrics.getScreenHeight(context);
        // In immersive mode the status bar height is added to the screen height.
        if (extraData != null && extraData.isImmersive()) {
            height += ScreenMetrics.getStatusBarHeight(context);
        }
        float expressViewWidth = ScreenMetrics.getScreenWidthDp(context);//期望模板广告view的size,单位dp
        float expressViewHeight = ScreenMetrics.pxToDp(context, height);//期望模板广告view的size,单位dp
        // A positive ad width from the extra data replaces the screen width in both the pixel size
        // and the dp size.
        if (extraData != null && extraData.getAdWidth() > 0) {
            width = extraData.getAdWidth();
            expressViewWidth = ScreenMetrics.pxToDp(context, width);//期望模板广告view的size,单位dp
        }
        // A positive ad height replaces the computed height, including any immersive addition, and
        // always gets the status bar height added; for example, an ad height of 1600 with a 72 px
        // status bar gives 1672 px, which is then passed to pxToDp.
        if (extraData != null && extraData.getAdHeight() > 0) {
            height = (int) (extraData.getAdHeight() + ScreenMetrics.getStatusBarHeight(context));
            expressViewHeight = ScreenMetrics.pxToDp(context, height);//期望模板广告view的size,单位dp
        }

        // Stays 5000 unless the extra data carries a positive timeout, so zero or a negative value
        // keeps the default.
        int timeOut = 5000;
        if (extraData != null){
            if (extraData.getTimeOut() > 0){
                timeOut = extraData.getTimeOut();
            }
        }

        // Only the code ID and the two sizes go into the slot; there is no ad count, orientation
        // or reward data as in the rewarded loader.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(s)
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(width,height)
                .build();
        tTAdNative.loadSplashAd(adSlot, new SplashLoadListener(this),timeOut);
    }

    @Override
    public void adapterRelease() {
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
        }
    }

    @Override
    public void adapterShow(ViewGroup viewGroup) {
        if (splashAd != null) {
            // When the base class reports a custom skip view, the SDK's own skip button is hidden;
            // the listener is set before the view is placed in the container.
            if (isSetSkipView()) {
                splashAd.hideSkipButton();
            }
            splashAd.setSplashAdListener(new SplashInteractionListener(this));
            splashAd.showSplashView(viewGroup);
        }
    }

    @Override
    public boolean isShowCustomSkip() {
        return true;
    }

    @Override
    public boolean hasExpired() {
        // Expired when there is no ad or no mediation manager; otherwise expired when the manager
        // is not ready.
        if (splashAd != null && splashAd.getMediationManager() != null) {
            return !splashAd.getMediationManager().isReady();
        }
        return true;
    }

    public static int getFloorPrice(SplashAdLoader loader) {
        return loader.floorPrice;
    }

    /**
     * Stores the floor price and returns it.
     */
    public static int setFloorPrice(SplashAdLoader loader, int floorPrice) {
        loader.floorPrice = floorPrice;
        return floorPrice;
    }

    /**
     * Stores the loaded splash ad and returns it.
     */
    public static CSJSplashAd setSplashAd(SplashAdLoader loader, CSJSplashAd splashAd) {
        loader.splashAd = splashAd;
        return splashAd;
    }
}
