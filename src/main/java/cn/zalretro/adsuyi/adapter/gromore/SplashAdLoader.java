/*
 * Loads and shows splash ads through the ad SDK. adapterLoadAd checks the mode, the inputs and the
 * native object, then requests a splash with a timeout and the requested image size.
 * SplashLoadListener stores the ad. adapterShow later attaches SplashInteractionListener2 and
 * draws the ad into the container. Expiry is judged by the stored ad's mediation manager.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.adapter.gromore.init.AdConfigFactory;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class SplashAdLoader extends ADSplashLoader {
    // 开屏广告
    public CSJSplashAd splashAd;

    /**
     * 子类适配器实现广告加载
     * @param context 上下文
     * @param posId 广告位id
     * @param extraData 广告位相关配置类
     */
    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        if(AdConfigFactory.isOldSdkMode()) {
            callFailed(AdConfigFactory.unsetMarker, AdConfigFactory.errorMessage);
            return;
        }

        if(context == null || extraData == null) {
            callFailed(-1,"广告请求配置异常");
            return;
        }

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if(adNative == null) {
            callFailed(-1,"GromoreSDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }

        // The timeout defaults to 5000. Only a positive value from the extra data replaces it, so
        // 0 and -1 both keep 5000.
        int timeout = 5000;
        if(extraData.getTimeOut() > 0) timeout = extraData.getTimeOut();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setImageAcceptedSize(extraData.getAdWidth(),extraData.getAdHeight())
                .build();

        adNative.loadSplashAd(adSlot,new SplashLoadListener(this,posId),timeout);
    }

    /**
     * 播放广告
     * @param container 开屏广告容器
     */
    @Override
    public void adapterShow(ViewGroup container) {
        // Nothing is shown if no ad has been stored yet, for example after a failed load.
        if(splashAd != null) {
            splashAd.setSplashAdListener(new SplashInteractionListener2(this));
            splashAd.showSplashView(container);
        }
    }

    /**
     * 子类实现，广告加载器的销毁接口
     */
    @Override
    public void adapterRelease() {

    }

    /**
     * 子类实现，返回广告是否过期
     * @return true 过期
     */
    @Override
    public boolean hasExpired() {
        // A missing ad or a missing mediation manager counts as expired.
        if(splashAd == null || splashAd.getMediationManager() == null) return true;
        return !splashAd.getMediationManager().isReady();
    }

    /**
     * Lets SplashLoadListener store the loaded ad. It returns the same ad it stored.
     */
    public static CSJSplashAd setSplashAd(SplashAdLoader loader, CSJSplashAd ad) {
        loader.splashAd = ad;
        return ad;
    }
}
