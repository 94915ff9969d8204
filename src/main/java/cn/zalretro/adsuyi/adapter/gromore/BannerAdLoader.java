package cn.zalretro.adsuyi.adapter.gromore;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.gromore.init.AdConfigFactory;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * GroMore 模板 banner 加载器。BannerLoadListener 存入的 expressAd 由展示、过期和释放使用
 */
public class BannerAdLoader extends ADBannerLoader {
    public Context context;
    // banner 模板广告
    public TTNativeExpressAd expressAd;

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
        this.context = context;
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (adNative == null) {
            callFailed(-1, "GromoreSDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setImageAcceptedSize(extraData.getAdWidth(), extraData.getAdHeight())
                .build();
        adNative.loadBannerExpressAd(adSlot, new BannerLoadListener(this, posId));
    }

    @Override
    public void adapterShow(ViewGroup container) {
        if (expressAd != null && container != null) {
            container.removeAllViews();
            ADSuyiViewUtil.addAdViewToAdContainer(container, expressAd.getExpressAdView());
            expressAd.setExpressInteractionListener(new BannerInteractionListener(this));
            if (context instanceof Activity) {
                expressAd.setDislikeCallback((Activity) context, new BannerDislikeListener(this));
            }
            expressAd.render();
        }
    }

    @Override
    public boolean hasExpired() {
        if (expressAd == null || expressAd.getMediationManager() == null) return true;
        return !expressAd.getMediationManager().isReady();
    }

    @Override
    public void adapterRelease() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    public static TTNativeExpressAd getExpressAd(BannerAdLoader loader) {
        return loader.expressAd;
    }

    public static TTNativeExpressAd setExpressAd(BannerAdLoader loader, TTNativeExpressAd ad) {
        loader.expressAd = ad;
        return ad;
    }
}
