/*
 * Dislike callback for NativeExpressAdInfo2: picking a dislike option makes the target report a
 * close through callClose, while showing or cancelling the dislike UI has no effect.
 */
package cn.zalretro.adsuyi.adapter.toutiao.info;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class NativeExpressDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final NativeExpressAdInfo2 target;

    public NativeExpressDislikeCallback(NativeExpressAdInfo2 target) {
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
