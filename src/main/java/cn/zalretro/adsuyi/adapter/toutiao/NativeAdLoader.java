/*
 * Loads feed ads from TTAdSdk along two paths. The express path uses loadNativeExpressAd, with the
 * size from ADExtraData converted to dp. The self-rendered path uses loadFeedAd with only a count
 * and an image size. Both paths first check for a skipped init and then for a failed
 * createAdNative. Express results are kept in expressAds and self-rendered results in nativeAds;
 * both lists are released together.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.toutiao.info.NativeExpressAdInfo2;
import cn.zalretro.adsuyi.adapter.toutiao.info.NativeFeedAdInfo;
import cn.zalretro.adsuyi.adapter.toutiao.init.TTAdConfigFactory;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：穿山甲 信息流广告的加载器,支持自渲染和模板渲染
 */
public class NativeAdLoader extends ADNativeLoader {



    /**
     * Both lists start empty and are exposed as raw Lists by the static getters.
     */
    public List<NativeExpressAdInfo2> expressAds = new ArrayList<>();
    public List<NativeFeedAdInfo> nativeAds = new ArrayList<>();

    @Override
    public void adapterLoadExpressAd(Context context, String tagId, ADExtraData data) {
        loadExpressAds(context, tagId, data);
    }

    @Override
    public void adapterLoadNativeAd(Context context, String tagId, ADExtraData data) {
        loadNativeAds(context, tagId, data);
    }

    @Override
    public void adapterRelease() {
        // Both lists are released, whichever load path was used.
        ADSuyiAdUtil.releaseList(expressAds);
        ADSuyiAdUtil.releaseList(nativeAds);
    }

    /**
     * 获取模板信息流广告
     */
    public final void loadExpressAds(Context context, String tagId, ADExtraData data){
        // A skipped init fails with the stored code and reason before any SDK call.
        if (TTAdConfigFactory.shouldSkipInit()) {
            callFailed(TTAdConfigFactory.noTipValue, TTAdConfigFactory.initSkipReason);
            return;
        }
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (null == adNative){ // 初始化失败了
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        // For example, adWidth 1080 at density 3.0 is sent as 360dp. A height of zero or less is
        // sent as 0.
        float density = ADSuyiSdk.getInstance().getInitiallyDensity();
        int adWidth = data.getAdWidth();
        int adHeight = data.getAdHeight();
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(tagId)
                .setSupportDeepLink(true)
                .setAdCount(data.getAdCount())
                .setExpressViewAcceptedSize(adWidth / density, adHeight <= 0 ? 0 : adHeight / density)
                .setImageAcceptedSize(640, 320)
                .build();
        // The listener receives the original pixel width and height, not the dp values sent in the
        // request.
        adNative.loadNativeExpressAd(adSlot, new NativeExpressLoadListener(this, context, adWidth, adHeight));
    }

    /**
     * 获取自渲染信息流广告
     */
    public final void loadNativeAds(Context context, String tagId, ADExtraData data){
        // Same skip-init check as the express path.
        if (TTAdConfigFactory.shouldSkipInit()) {
            callFailed(TTAdConfigFactory.noTipValue, TTAdConfigFactory.initSkipReason);
            return;
        }
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (null == adNative){ // 初始化失败了
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(tagId)
                .setSupportDeepLink(true)
                .setAdCount(data.getAdCount())
                .setImageAcceptedSize(640, 320)
                .build();
        // The self-rendered request sets no express size, only the count and a fixed 640x320 image
        // size.
        adNative.loadFeedAd(adSlot, new NativeLoadListener(this));
    }

    /**
     * Returns the live list, not a copy.
     */
    public static List getExpressAds(NativeAdLoader loader) {
        return loader.expressAds;
    }

    public static List getNativeAds(NativeAdLoader loader) {
        return loader.nativeAds;
    }
}
