/*
 * Forwards banner ad results from a platform adapter to the app's banner listener. A received ad
 * is passed on only when a listener is set, and failures go through the base class unchanged.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADBannerInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;

public class ADBannerListener extends ADBaseListener<ADSuyiBannerAdListener> {

    public ADBannerListener(String posId, String platformName, ADSuyiBannerAdListener listener) {
        super(posId, platformName, listener);
    }

    @Override
    public void onAdFailed(int code, String message) {
        super.onAdFailed(code, message);
    }

    public void onAdReceive(ADBannerInfo adDetailInfo) {
        if (getAdListener() != null)
            getAdListener().onAdReceive(adDetailInfo);
    }

}
