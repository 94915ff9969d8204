/*
 * Receives the splash load result for SplashAdLoader. A non-null ad is stored and success is
 * reported with its eCPM. A null ad fails with -20110, and SDK errors pass through.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

class SplashAdListener implements KsLoadManager.SplashScreenAdListener{

    public final SplashAdLoader loader;

    public SplashAdListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int i, String s) {
        loader.callFailed(i,s);
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
        if (ksSplashScreenAd != null) {
            // Stored before success is reported, because adapterShow returns early while the
            // loader's ad is null.
            SplashAdLoader.setSplashAd(loader, ksSplashScreenAd);
            loader.callSuccess(ksSplashScreenAd.getECPM());
        }else {
            loader.callFailed(-20110,"返回的广告数据为空");
        }
    }
}
