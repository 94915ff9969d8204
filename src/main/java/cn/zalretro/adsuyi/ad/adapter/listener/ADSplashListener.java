/*
 * Forwards splash ad events from a platform adapter to the app's splash listener: receive, skip,
 * countdown ticks and reward, each dropped when no listener is set.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADSplashInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;

public class ADSplashListener extends ADBaseListener<ADSuyiSplashAdListener> {

    public ADSplashListener(String posId, String platformName, ADSuyiSplashAdListener listener) {
        super(posId, platformName, listener);
    }

    @Override
    public void onAdFailed(int code, String message) {
        super.onAdFailed(code, message);
    }

    public void onAdReceive(ADSplashInfo adDetailInfo) {
        if (getAdListener() != null)
            getAdListener().onAdReceive(adDetailInfo);
    }

    public void onAdSkip(ADSplashInfo adDetailInfo) {
        if (getAdListener() != null)
            getAdListener().onAdSkip(adDetailInfo);
    }

    /**
     * Passes the remaining countdown time in milliseconds straight through, with no check of its
     * range.
     */
    public void onADTick(long millisUntilFinished) {
        if (getAdListener() != null)
            getAdListener().onADTick(millisUntilFinished);
    }

    public void onReward(ADSplashInfo adDetailInfo){
        if (getAdListener() != null)
            getAdListener().onReward(adDetailInfo);
    }
}
