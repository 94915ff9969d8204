package cn.zalretro.adsuyi.adapter.gromore;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.adapter.gromore.init.AdConfigFactory;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * GroMore 插屏（全屏视频）加载器。InterstitialLoadListener 存入的广告由展示、过期和释放使用
 */
public class InterstitialAdLoader extends ADInterstitialLoader {
    // 插全屏广告
    public TTFullScreenVideoAd fullScreenVideoAd;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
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
        int screenOrientation = TTAdConstant.VERTICAL;
        if (Configuration.ORIENTATION_LANDSCAPE == extraData.getScreenOrientation())
            screenOrientation = TTAdConstant.HORIZONTAL;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setOrientation(screenOrientation)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new InterstitialLoadListener(this, posId));
    }

    @Override
    public void adapterShow(Context context) {
        if (context == null || !(context instanceof Activity)) return;
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new InterstitialInteractionListener(this));
            fullScreenVideoAd.showFullScreenVideoAd((Activity) context);
        }
    }

    @Override
    public boolean hasExpired() {
        if (fullScreenVideoAd == null || fullScreenVideoAd.getMediationManager() == null) return true;
        return !fullScreenVideoAd.getMediationManager().isReady();
    }

    @Override
    public void adapterRelease() {
        if (fullScreenVideoAd != null && fullScreenVideoAd.getMediationManager() != null)
            fullScreenVideoAd.getMediationManager().destroy();
    }

    public static TTFullScreenVideoAd getFullScreenVideoAd(InterstitialAdLoader loader) {
        return loader.fullScreenVideoAd;
    }

    public static TTFullScreenVideoAd setFullScreenVideoAd(InterstitialAdLoader loader, TTFullScreenVideoAd ad) {
        loader.fullScreenVideoAd = ad;
        return ad;
    }
}
