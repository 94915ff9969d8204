/*
 * Holds a loaded interstitial ad and hands its display back to the loader that produced it.
 * Readiness is always true and expiry comes from the loader. The shown flag is set just before the
 * loader is asked to display the ad, so hasShown reports true once showing has been requested.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;

public class ADInterstitialInfo extends ADBaseInfo<ADSuyiInterstitialAdListener> implements ADSuyiInterstitialAdInfo {

    public ADInterstitialLoader loader;

    public boolean shown;

    public ADInterstitialInfo(ADSuyiAdapterParams adapterParams, ADInterstitialLoader loader) {
        super(adapterParams);
        this.loader = loader;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        return loader != null && loader.hasExpired();
    }

    @Override
    public void showInterstitial(@NonNull Activity activity) {
        // With no loader nothing happens, and shown stays false.
        if (loader != null){
            shown = true;
            loader.adapterShow(activity);
        }
    }

}
