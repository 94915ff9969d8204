/*
 * Builds a Huawei NativeAdLoader for one placement ID with the given loaded and ad listeners, and
 * exposes it through both a public field and a getter.
 */
package cn.zalretro.adsuyi.adapter.hwpps.bean;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;

public class HWNativeAdLoaderWrap {
    public NativeAdLoader adLoader; // 用于加载广告的加载器

    public HWNativeAdLoaderWrap(Context context,String placementId, NativeAd.NativeAdLoadedListener nativeAdLoadedListener, AdListener adListener) {
        // Both listeners are set before build(), so the built loader reports to them from its
        // first load.
        adLoader = new NativeAdLoader.Builder(context, placementId)
                .setNativeAdLoadedListener(nativeAdLoadedListener)
                .setAdListener(adListener)
                .build();
    }

    public NativeAdLoader getNativeAdLoader(){
        return adLoader;
    }
}
