package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * A chosen dislike reason closes the banner; showing or cancelling the choice does nothing.
 */
class BannerDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final BannerAdLoader loader;

    public BannerDislikeListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        loader.callClose();
    }

    @Override
    public void onCancel() {
    }
}
