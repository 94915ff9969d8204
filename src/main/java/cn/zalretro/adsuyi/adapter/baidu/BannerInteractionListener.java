/*
 * Forwards events from a displayed banner response to its loader. Exposure, click and union click
 * are reported, an exposure failure is reported as a failure with its code, and reward and status
 * callbacks do nothing.
 */
package cn.zalretro.adsuyi.adapter.baidu;

import com.baidu.mobads.sdk.api.NativeResponse;

class BannerInteractionListener implements NativeResponse.AdInteractionListener {

    public final BannerAdLoader loader;

    public BannerInteractionListener(BannerAdLoader loader){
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
        loader.callClick();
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
