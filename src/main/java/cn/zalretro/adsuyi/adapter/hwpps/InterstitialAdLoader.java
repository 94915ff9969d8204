/*
 * Loads an interstitial ad through the SDK and shows it on request. InterstitialAdListener2 relays
 * load and display events back to this loader.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

public class InterstitialAdLoader extends ADInterstitialLoader {

    public InterstitialAd interstitialAd;

    @Override
    public void adapterLoadAd(Context context, String appId, ADExtraData adExtraData) {
        interstitialAd = new InterstitialAd(context);
        //设置广告id
        interstitialAd.setAdId(appId);
        // 设置监听
        interstitialAd.setAdListener(new InterstitialAdListener2(this));

        AdParam adParam = new AdParam.Builder().build();   //广告请求参数
        interstitialAd.loadAd(adParam);    //加载广告

    }

    @Override
    public void adapterShow(Context context) {
        // The SDK show call takes an Activity. Any other context, a null context, or a show before
        // loading silently does nothing and fires no callback.
        if (interstitialAd != null && context != null && context instanceof Activity) {
            interstitialAd.show((Activity) context);
        }
    }

}
