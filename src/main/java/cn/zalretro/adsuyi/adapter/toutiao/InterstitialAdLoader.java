/*
 * Loads an interstitial through the full-screen video API and shows it on an Activity, with an
 * optional auto-close. The showCloseView and closeTime extras are read at load time. When
 * showCloseView is set, adapterShow registers a lifecycle listener for the SDK's full-screen
 * activity class names. Once setActivity has supplied an activity, startCloseCountdown shows the
 * auto-close view with closeTime. releaseAutoClose unregisters the listener and finishes that
 * activity. Bidding results are reported as a win or a loss against the loaded ad.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.ad.manager.LifecycleManager;
import cn.zalretro.adsuyi.adapter.toutiao.init.AutoCloseViewHelper;
import cn.zalretro.adsuyi.adapter.toutiao.init.BiddingHelper;
import cn.zalretro.adsuyi.adapter.toutiao.init.TTAdConfigFactory;
import cn.zalretro.adsuyi.util.ADSSPExtraUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：穿山甲 插屏广告的加载器
 */
public class InterstitialAdLoader extends ADInterstitialLoader {

    /**
     * Stored through setBidPrice and sent with reportWin on a win.
     */
    public int bidPrice = 0; // 竞价价格
    /**
     * Set by setActivity and used by the countdown. releaseAutoClose finishes it and then clears
     * it.
     */
    public Activity activity;

    public TTFullScreenVideoAd interstitialAd;

    /**
     * Read from the extra map on each load; defaults to false.
     */
    public boolean showCloseView;

    /**
     * Read from the extra map on each load, defaults to 0, and is passed to AutoCloseViewHelper.
     */
    public int closeTime;

    @Override
    public void adapterBiddingCentResult(int lossBidPrice, ArrayList<Integer> lossBidWinCents) {
        if (null != interstitialAd){
            if (lossBidPrice == 99){
                BiddingHelper.reportWin(interstitialAd, lossBidWinCents, bidPrice);
            } else {
                BiddingHelper.reportLoss(interstitialAd, lossBidPrice, lossBidWinCents);
            }
        }
    }

    @Override
    public void adapterLoadAd(Context context, String tagId, ADExtraData data) {
        loadInterstitialAd(context, tagId, data);
    }

    @Override
    public void adapterRelease() {
        // Auto-close cleanup runs first: the listener is unregistered and any stored activity is
        // finished before the ad is destroyed.
        releaseAutoClose();
        if (interstitialAd != null && interstitialAd.getMediationManager() != null){
            interstitialAd.getMediationManager().destroy();
        }
    }

    @Override
    public void adapterShow(Context context) {
        // Registration happens before the ad and context checks below, so it also runs when the
        // show is skipped.
        if (showCloseView){ // 展示关闭按钮
            List<String> strings = new ArrayList<>();
            strings.add("TTFullScreenVideoActivity");
            strings.add("TTFullScreenVideoLandscapeActivity");
            strings.add("Stub_Standard_Portrait_Activity");
            strings.add("Stub_Standard_Landscape_Activity");
            LifecycleManager.getInstance().register(strings, new InterstitialLifecycleListener(this));
        }
        // The show needs both a loaded ad and an Activity context; the interaction listener is
        // attached before the ad is shown.
        if (null != interstitialAd && context instanceof Activity){
            interstitialAd.setFullScreenVideoAdInteractionListener(new InterstitialInteractionListener(this));
            interstitialAd.showFullScreenVideoAd((Activity) context);
        }
    }

    @Override
    public boolean hasExpired() {
        // Expired when there is no ad or no mediation manager; otherwise it is expired while the
        // manager is not ready.
        if (interstitialAd != null && interstitialAd.getMediationManager() != null){
            return !interstitialAd.getMediationManager().isReady();
        }
        return true;
    }

    public final void loadInterstitialAd(Context context, String tagId, ADExtraData data) {
        if (TTAdConfigFactory.shouldSkipInit()) {
            callFailed(TTAdConfigFactory.noTipValue, TTAdConfigFactory.initSkipReason);
            return;
        }
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (null == adNative){
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        // The extras are read only after the init and createAdNative checks pass, so a failed load
        // keeps the previous values.
        showCloseView = ADSSPExtraUtil.getExtraMapValue(data, "showCloseView", false);
        closeTime = ADSSPExtraUtil.getExtraMapValue(data, "closeTime", 0);
        // Defaults to 1; only a requested orientation of 2 becomes 2.
        int orientation = 1;
        if (2 == data.getScreenOrientation()){
            orientation = 2;
        }
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(tagId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .build();
        // The request uses a fixed 500x500 express size and sets no ad count or image size.
        adNative.loadFullScreenVideoAd(adSlot, new InterstitialLoadListener(this));
    }

    public static int getBidPrice(InterstitialAdLoader loader) {
        return loader.bidPrice;
    }

    public static int setBidPrice(InterstitialAdLoader loader, int bidPrice) {
        loader.bidPrice = bidPrice;
        return bidPrice;
    }

    public static Activity setActivity(InterstitialAdLoader loader, Activity activity) {
        loader.activity = activity;
        return activity;
    }

    /**
     * unRegister is called without arguments. Clearing activity after finish keeps a second call
     * from finishing it again.
     */
    public void releaseAutoClose(){
        LifecycleManager.getInstance().unRegister();
        if (null != activity){
            activity.finish();
            activity = null;
        }
    }

    public static TTFullScreenVideoAd setInterstitialAd(InterstitialAdLoader loader, TTFullScreenVideoAd interstitialAd) {
        loader.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    public static boolean isShowCloseView(InterstitialAdLoader loader) {
        return loader.showCloseView;
    }

    /**
     * Delegates to startCloseCountdown on the given loader.
     */
    public static void startCloseTimer(InterstitialAdLoader loader){
        loader.startCloseCountdown();
    }

    /**
     * 自动关闭倒计时
     */
    public final void startCloseCountdown() {
        AutoCloseViewHelper.showAutoCloseView(activity, closeTime, new InterstitialCloseListener(this));
    }
}
