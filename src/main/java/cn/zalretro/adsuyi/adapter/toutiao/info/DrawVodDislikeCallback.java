/*
 * Dislike callback for the draw video ad: picking any dislike option closes the owning
 * ExpressVodInfo through callClose, while showing or cancelling the dislike UI does nothing.
 */
package cn.zalretro.adsuyi.adapter.toutiao.info;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class DrawVodDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final ExpressVodInfo target;

    public DrawVodDislikeCallback(ExpressVodInfo target) {
        this.target = target;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        target.callClose();
    }

    @Override
    public void onCancel() {

    }
}
