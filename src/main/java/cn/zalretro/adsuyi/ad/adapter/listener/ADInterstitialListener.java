/*
 * Forwards interstitial ad results from a platform adapter to the app's interstitial listener. A
 * received ad is handed on only when a listener is set, and failures pass to the base class
 * unchanged.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADInterstitialInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;

public class ADInterstitialListener extends ADBaseListener<ADSuyiInterstitialAdListener> {

    public ADInterstitialListener(String posId, String platformName, ADSuyiInterstitialAdListener listener) {
        super(posId, platformName, listener);
    }

    @Override
    public void onAdFailed(int code, String message) {
        super.onAdFailed(code, message);
    }

    public void onAdReceive(ADInterstitialInfo adDetailInfo) {
        if (getAdListener() != null)
            getAdListener().onAdReceive(adDetailInfo);
    }

}
