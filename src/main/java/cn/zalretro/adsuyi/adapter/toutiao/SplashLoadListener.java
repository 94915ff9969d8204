package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * The loaded splash is kept on the loader and success reported; a load failure passes the SDK's
 * code and message (a null error is -1). Render results report nothing.
 */
class SplashLoadListener implements TTAdNative.CSJSplashAdListener {
    public final SplashAdLoader loader;

    public SplashLoadListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
        SplashAdLoader.setSplashAd(loader, ad);
        loader.callSuccess();
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        if (error != null) {
            loader.callFailed(error.getCode(), error.getMsg());
        } else {
            loader.callFailed(-1, "未知异常");
        }
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
    }
}
