/*
 * Receives the result of a native-ad load made for a banner and hands it to BannerAdLoader. On
 * success it stores the first ad on the loader, wraps it in a KsNativeAdAdapter sized to the width
 * and height given at construction, and reports success with that ad's eCPM. SDK errors pass
 * through with their code and message.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.adapter.ksad.view.KsNativeAdAdapter;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

class BannerNativeAdListener implements KsLoadManager.NativeAdListener{

    public final BannerAdLoader loader;
    public final int adWidth;
    public final int adHeight;

    public BannerNativeAdListener(BannerAdLoader loader, int adWidth, int adHeight) {
        this.loader = loader;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    @Override
    public void onError(int i, String s) {
        loader.callFailed(i, s);
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // Only the first ad is used. A null or empty list is reported as a failure.
        if (list != null && list.size() > 0){
            BannerAdLoader.setNativeAd(loader, list.get(0));
            // The banner view is built before callSuccess, so the loader already holds it when
            // success is reported.
            BannerAdLoader.setBannerView(loader, new KsNativeAdAdapter(BannerAdLoader.getNativeAd(loader),adWidth,adHeight));
            loader.callSuccess(BannerAdLoader.getNativeAd(loader).getECPM());
        } else {
            loader.callFailed(-20110,"返回的广告数据为空");
        }
    }
}
