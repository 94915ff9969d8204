package cn.zalretro.adsuyi.adapter.toutiao;

import android.content.Context;

import cn.zalretro.adsuyi.adapter.toutiao.info.NativeExpressAdInfo2;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Each express ad becomes an info of the requested pixel size, kept on the loader; an empty result
 * fails with -1.
 */
class NativeExpressLoadListener implements TTAdNative.NativeExpressAdListener {
    public final NativeAdLoader loader;
    public final Context context;
    public final int width;
    public final int height;

    public NativeExpressLoadListener(NativeAdLoader loader, Context context, int width, int height) {
        this.loader = loader;
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onError(int code, String message) {
        loader.callFailed(code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            loader.callFailed(-1, "广告为空");
            return;
        }
        List<NativeExpressAdInfo2> infos = NativeAdLoader.getExpressAds(loader);
        for (TTNativeExpressAd ad : ads) {
            infos.add(new NativeExpressAdInfo2(ad, context, width, height));
        }
        loader.callSuccess(infos);
    }
}
