package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * The full-screen video is kept on the loader and success reported on load; its cache is reported
 * as the video cache.
 */
class FullScreenVodLoadListener implements TTAdNative.FullScreenVideoAdListener {
    public final FullScreenVodAdLoader loader;

    public FullScreenVodLoadListener(FullScreenVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String message) {
        loader.callFailed(code, message);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        FullScreenVodAdLoader.setFullScreenAd(loader, ad);
        loader.callSuccess();
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        loader.callVideoCache();
    }
}
