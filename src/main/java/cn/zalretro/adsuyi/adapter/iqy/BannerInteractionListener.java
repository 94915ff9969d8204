/*
 * Maps interaction events from a shown banner onto the loader's reports. Button clicks and body
 * clicks both become callClick, a close becomes callClose, and a show becomes callExpose.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import android.view.View;

import com.norvabex.sspsdk.IQyNativeAd;

class BannerInteractionListener implements IQyNativeAd.IQyNativeAdInteractionListener {
    public final BannerAdLoader loader;

    public BannerInteractionListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdButtonClick(View view, IQyNativeAd iQyNativeAd) {
        loader.callClick();
    }

    @Override
    public void onAdClicked(View view, IQyNativeAd iQyNativeAd) {
        loader.callClick();
    }

    @Override
    public void onAdClose(IQyNativeAd iQyNativeAd) {
        loader.callClose();
    }

    @Override
    public void onAdShow(IQyNativeAd iQyNativeAd) {
        loader.callExpose();
    }
}
