/*
 * Receives the native-ad load for an inner notice. The first ad is stored on InnerNoticeAdLoader
 * and success is reported with no eCPM. A null or empty list fails with -20110, and SDK errors
 * pass through.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

class InnerNoticeNativeAdListener implements KsLoadManager.NativeAdListener{

    public final InnerNoticeAdLoader loader;

    public InnerNoticeNativeAdListener(InnerNoticeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int i, String s) {
        loader.callFailed(i,s);
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        if (list != null && list.size() > 0){
            InnerNoticeAdLoader.setNativeAd(loader, list.get(0));
            loader.callSuccess();
        }else {
            loader.callFailed(-20110,"返回的广告数据为空");
        }
    }
}
