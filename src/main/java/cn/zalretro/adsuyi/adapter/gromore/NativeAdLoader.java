package cn.zalretro.adsuyi.adapter.gromore;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.gromore.init.AdConfigFactory;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.List;

/**
 * GroMore 信息流模板广告加载器。NativeFeedLoadListener 每次加载新建 nativeInfoList
 */
public class NativeAdLoader extends ADNativeLoader {
    // 信息流广告
    public List<ADBaseNativeInfo> nativeInfoList;

    @Override
    public void adapterLoadExpressAd(Context context, String posId, ADExtraData extraData) {
        if (AdConfigFactory.isOldSdkMode()) {
            callFailed(AdConfigFactory.unsetMarker, AdConfigFactory.errorMessage);
            return;
        }
        if (context == null || extraData == null) {
            callFailed(-1, "广告请求配置异常");
            return;
        }
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (adNative == null) {
            callFailed(-1, "GromoreSDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setImageAcceptedSize(extraData.getAdWidth(), extraData.getAdHeight())
                .setAdCount(extraData.getAdCount())
                .build();
        adNative.loadFeedAd(adSlot, new NativeFeedLoadListener(this, context, posId));
    }

    @Override
    public void adapterRelease() {
        ADSuyiAdUtil.releaseList(nativeInfoList);
    }

    public static List<ADBaseNativeInfo> getNativeInfoList(NativeAdLoader loader) {
        return loader.nativeInfoList;
    }

    public static List<ADBaseNativeInfo> setNativeInfoList(NativeAdLoader loader, List<ADBaseNativeInfo> list) {
        loader.nativeInfoList = list;
        return list;
    }
}
