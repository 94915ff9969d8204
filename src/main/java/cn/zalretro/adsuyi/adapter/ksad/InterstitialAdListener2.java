/*
 * Receives the interstitial load result for InterstitialAdLoader, stores the first ad and reports
 * success with its eCPM. A null or empty list fails with -20110, SDK errors pass through, and
 * onRequestResult is ignored.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

class InterstitialAdListener2 implements KsLoadManager.InterstitialAdListener{

    public final InterstitialAdLoader loader;

    public InterstitialAdListener2(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int i, String s) {
        loader.callFailed(i, s);
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
        if (list != null && list.size() > 0){
            InterstitialAdLoader.setInterstitialAd(loader, list.get(0));
            // Success depends on what the loader returns after the store; if that is null, -20110
            // is reported instead.
            if (InterstitialAdLoader.getInterstitialAd(loader) != null){
                loader.callSuccess(InterstitialAdLoader.getInterstitialAd(loader).getECPM());
            }else {
                loader.callFailed(-20110,"返回的广告数据为空");
            }
        }else {
            loader.callFailed(-20110,"返回的广告数据为空");
        }
    }
}
