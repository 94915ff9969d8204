/*
 * Relays a banner ad's interaction events to its BannerAdLoader. A click becomes a click callback,
 * a show becomes an exposure, and a dismissal becomes a close. Render success and render failure
 * are received but not forwarded.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class BannerInteractionListener implements TTNativeExpressAd.AdInteractionListener {
    public final BannerAdLoader loader;

    public BannerInteractionListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked(View view, int i) {
        loader.callClick();
    }


    @Override
    public void onAdShow(View view, int i) {
        loader.callExpose();
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {

    }

    @Override
    public void onRenderFail(View view, String s, int i) {

    }

    @Override
    public void onAdDismiss() {
        loader.callClose();
    }

}
