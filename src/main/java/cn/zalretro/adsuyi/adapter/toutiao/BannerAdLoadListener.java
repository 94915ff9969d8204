package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Keeps the first express ad of the result on the loader; an empty result fails with -1.
 */
class BannerAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public final BannerAdLoader loader;

    public BannerAdLoadListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String message) {
        loader.callFailed(code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads != null && ads.size() > 0) {
            BannerAdLoader.setExpressAd(loader, ads.get(0));
            loader.callSuccess();
        } else {
            loader.callFailed(-1, "广告为空");
        }
    }
}
