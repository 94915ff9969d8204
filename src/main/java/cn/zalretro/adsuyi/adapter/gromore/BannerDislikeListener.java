/*
 * Forwards the outcome of the banner's dislike dialog to its loader. Picking any reason and
 * cancelling the dialog both report a close. Showing the dialog reports nothing.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class BannerDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final BannerAdLoader loader;

    public BannerDislikeListener(BannerAdLoader loader) {
        this.loader = loader;
    }


    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        loader.callClose();
    }

    @Override
    public void onCancel() {
        loader.callClose();
    }

}
