/*
 * Loads one full-screen video ad sized to the device screen and shows it on an Activity. The ad
 * held in fullScreenAd is set through setFullScreenAd. Showing, expiry and release each check that
 * reference first. Expiry and destruction go through the ad's mediation manager.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADFullScreenVodLoader;
import cn.zalretro.adsuyi.adapter.toutiao.init.TTAdConfigFactory;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 功能：穿山甲 全屏视频广告的加载器
 */
public class FullScreenVodAdLoader extends ADFullScreenVodLoader {

    /**
     * Null until setFullScreenAd stores an ad; each method checks it before use.
     */
    public TTFullScreenVideoAd fullScreenAd;

    @Override
    public void adapterLoadAd(Context context, String tagId, ADExtraData data) {
        loadFullScreenVodAd(context, tagId, data);
    }

    @Override
    public void adapterRelease() {
        // The ad is destroyed only through its mediation manager, and only when that manager
        // exists.
        if (fullScreenAd != null && fullScreenAd.getMediationManager() != null){
            fullScreenAd.getMediationManager().destroy();
        }
    }

    @Override
    public void adapterShow(Context context) {
        // Skipped unless an ad is present and the context is an Activity. The interaction listener
        // is attached before the ad is shown.
        if (fullScreenAd != null && context instanceof Activity){
            fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenVodInteractionListener(this));
            fullScreenAd.showFullScreenVideoAd(((Activity) context));
        }
    }

    @Override
    public boolean hasExpired() {
        // Expired when there is no ad or no mediation manager; otherwise it is expired while the
        // manager is not ready.
        if (fullScreenAd != null && fullScreenAd.getMediationManager() != null){
            return !fullScreenAd.getMediationManager().isReady();
        }
        return true;
    }

    public void loadFullScreenVodAd(Context context, String tagId, ADExtraData data) {
        if (TTAdConfigFactory.shouldSkipInit()) {
            callFailed(TTAdConfigFactory.noTipValue, TTAdConfigFactory.initSkipReason);
            return;
        }
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (null == adNative){
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        // Uses the screen size. For example, 1080x2340px at density 3.0 gives an express size of
        // 360x780dp, and the image size stays in pixels.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;

        // Defaults to 1; only a requested orientation of 2 is passed through as 2.
        int orientation = 1;
        if (2 == data.getScreenOrientation()){
            orientation = 2;
        }
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(tagId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(screenWidth / density, screenHeight / density)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setOrientation(orientation)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new FullScreenVodLoadListener(this));
    }

    /**
     * Returns the ad it stores.
     */
    public static TTFullScreenVideoAd setFullScreenAd(FullScreenVodAdLoader loader, TTFullScreenVideoAd fullScreenAd) {
        loader.fullScreenAd = fullScreenAd;
        return fullScreenAd;
    }
}
