/*
 * Requests draw-feed express video ads through TTAdSdk, with the count and size taken from
 * ADExtraData. DrawVodLoadListener receives the loader, context and data. The drawVodAds list of
 * ExpressVodInfo is exposed by getDrawVodAds and handed to releaseList on release.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADDrawVodLoader;
import cn.zalretro.adsuyi.adapter.toutiao.info.ExpressVodInfo;
import cn.zalretro.adsuyi.adapter.toutiao.init.TTAdConfigFactory;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：穿山甲 Draw视频广告的加载器
 */
public class DrawVodAdLoader extends ADDrawVodLoader {

    /**
     * Starts empty and is never null. adapterRelease passes it to releaseList.
     */
    public List<ExpressVodInfo> drawVodAds = new ArrayList<>();

    @Override
    public void adapterLoadAd(Context context, String tagId, ADExtraData data) {
        loadDrawVodAd(context, tagId, data);
    }

    @Override
    public void adapterRelease() {
        ADSuyiAdUtil.releaseList(drawVodAds);
    }

    public void loadDrawVodAd(Context context, String tagId, ADExtraData data) {
        // A skipped init fails with the stored code and reason before any SDK call.
        if (TTAdConfigFactory.shouldSkipInit()) {
            callFailed(TTAdConfigFactory.noTipValue, TTAdConfigFactory.initSkipReason);
            return;
        }
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (null == adNative){
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(tagId)
                .setSupportDeepLink(true)
                .setAdCount(data.getAdCount())
                .setExpressViewAcceptedSize(data.getAdWidth() / ADSuyiSdk.getInstance().getInitiallyDensity(), data.getAdHeight() <= 0 ? 0 : data.getAdHeight() / ADSuyiSdk.getInstance().getInitiallyDensity())
                .setImageAcceptedSize(640, 320)
                .build();
        // Width goes to the request in dp, for example 1080px at density 3 becomes 360dp. A height
        // of zero or less is sent as 0. The image size is fixed at 640x320.
        adNative.loadExpressDrawFeedAd(adSlot, new DrawVodLoadListener(this, context, data));
    }

    /**
     * Returns the live list as a raw List.
     */
    public static List getDrawVodAds(DrawVodAdLoader loader) {
        return loader.drawVodAds;
    }

}
