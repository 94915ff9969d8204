/*
 * Reports splash results to the loader in one of two modes chosen by isBid. Without bidding, load
 * success stores the ad and signals success without a price, and render callbacks do nothing. A
 * load failure is reported in both modes.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import cn.zalretro.adsuyi.adapter.gromore.bidding.PriceParser;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

class SplashLoadListener implements TTAdNative.CSJSplashAdListener {
    public final SplashAdLoader loader;
    public final String posId;

    public SplashLoadListener(SplashAdLoader loader, String posId) {
        this.loader = loader;
        this.posId = posId;
    }


    @Override
    public void onSplashLoadFail(CSJAdError error) {
        // A null error is still reported as a failure, with code -1.
        if(error != null)
            this.loader.callFailed(error.getCode(), error.getMsg());
        else
            this.loader.callFailed(-1,"未知异常");
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd ttSplashAd, CSJAdError csjAdError) {
        if(this.loader.isBid())
            onSplashLoadFail(csjAdError);
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ttSplashAd) {
        // In bidding mode this step is skipped, so the ad is stored and success is reported only
        // from onSplashRenderSuccess.
        if(!this.loader.isBid()) {
            SplashAdLoader.setSplashAd(this.loader,ttSplashAd);
            this.loader.callSuccess();
        }
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ttSplashAd) {
        // With bidding, success waits for render success and includes a price. A render failure
        // is reported as a failure.
        if(this.loader.isBid()) {
            SplashAdLoader.setSplashAd(this.loader,ttSplashAd);
            int pr = PriceParser.parsePrice(ttSplashAd,this.posId);
            this.loader.callSuccess(pr);
        }
    }
}
