/*
 * Forwards events from a shown inner notice response to its loader. Exposures and clicks are
 * reported, an exposure failure becomes a failure with its code, and reward and status callbacks
 * do nothing.
 */
package cn.zalretro.adsuyi.adapter.baidu;

import com.baidu.mobads.sdk.api.NativeResponse;

class InnerNoticeInteractionListener implements NativeResponse.AdInteractionListener {

    public final InnerNoticeAdLoader loader;

    public InnerNoticeInteractionListener(InnerNoticeAdLoader loader){
        this.loader = loader;
    }

    @Override
    public void onADExposed() {
        loader.callExpose();
    }

    @Override
    public void onADExposureFailed(int i) {
        loader.callFailed(i, "unknown");
    }

    @Override
    public void onADStatusChanged() {

    }

    @Override
    public void onAdClick() {
        // A direct ad click also finishes the notice after reporting the click, whereas a union
        // click only reports it.
        loader.callClick();
        InnerNoticeAdLoader.finishNotice(loader);
    }

    @Override
    public void adActReward(int i) {

    }

    @Override
    public void adActRewardSuccess() {

    }

    @Override
    public void onAdUnionClick() {
        loader.callClick();
    }
}
