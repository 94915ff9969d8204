/*
 * Receives the banner load result from the SDK and reports it to the loader. On success it stores
 * the first returned ad, prices that ad for the given position, and then signals success with the
 * price.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import cn.zalretro.adsuyi.adapter.gromore.bidding.PriceParser;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class BannerLoadListener implements TTAdNative.NativeExpressAdListener {
    public final BannerAdLoader loader;
    public final String posId;

    public BannerLoadListener(BannerAdLoader loader, String posId) {
        this.loader = loader;
        this.posId = posId;
    }

    @Override
    public void onError(int i, String s) {
        this.loader.callFailed(i, s);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> tTNativeExpressAds) {
        // Only the first ad in the list is kept. A null or empty list is reported as a failure
        // with code -1.
        if(tTNativeExpressAds != null && tTNativeExpressAds.size() > 0) {
            BannerAdLoader.setExpressAd(this.loader,tTNativeExpressAds.get(0));
            int pr = PriceParser.parsePrice(BannerAdLoader.getExpressAd(this.loader),this.posId);
            this.loader.callSuccess(pr);
        } else {
            this.loader.callFailed(-1,"广告为空");
        }

    }
}
