/*
 * Handles the interstitial load callbacks. An SDK error is passed through as a failure. A loaded
 * ad is stored on the loader, priced for the position and reported as success. Cache-ready
 * notifications are not used.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import cn.zalretro.adsuyi.adapter.gromore.bidding.PriceParser;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class InterstitialLoadListener implements TTAdNative.FullScreenVideoAdListener {
    public final InterstitialAdLoader loader;
    public final String posId;

    public InterstitialLoadListener(InterstitialAdLoader loader, String posId) {
        this.loader = loader;
        this.posId = posId;
    }

    @Override
    public void onError(int i, String s) {
        this.loader.callFailed(i, s);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        // The ad must be stored first because the next line reads the price back from the loader's
        // field, not from the callback argument.
        InterstitialAdLoader.setFullScreenVideoAd(this.loader,ttFullScreenVideoAd);
        int pr = PriceParser.parsePrice(InterstitialAdLoader.getFullScreenVideoAd(this.loader),this.posId);
        this.loader.callSuccess(pr);
    }

    @Override
    public void onFullScreenVideoCached() { }


    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) { }
}
