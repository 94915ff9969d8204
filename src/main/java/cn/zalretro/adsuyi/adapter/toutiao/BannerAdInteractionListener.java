package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * The express banner's events plus its dismissal, which is reported as a close.
 */
class BannerAdInteractionListener extends BannerExpressInteractionListener implements TTNativeExpressAd.AdInteractionListener {
    public BannerAdInteractionListener(BannerAdLoader loader) {
        super(loader);
    }

    @Override
    public void onAdDismiss() {
        loader.callClose();
    }
}
