package cn.zalretro.adsuyi.adapter.toutiao;

import cn.zalretro.adsuyi.adapter.toutiao.info.NativeFeedAdInfo;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * Each feed ad becomes a self-rendered info kept on the loader; an empty result fails with -1.
 */
class NativeLoadListener implements TTAdNative.FeedAdListener {
    public final NativeAdLoader loader;

    public NativeLoadListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String message) {
        loader.callFailed(code, message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        if (ads == null || ads.isEmpty()) {
            loader.callFailed(-1, "广告为空");
            return;
        }
        List<NativeFeedAdInfo> infos = NativeAdLoader.getNativeAds(loader);
        for (TTFeedAd ad : ads) {
            infos.add(new NativeFeedAdInfo(ad));
        }
        loader.callSuccess(infos);
    }
}
