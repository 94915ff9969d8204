/*
 * Adapts an ExpressInterstitialAd to BiddingResult so auction code can report a win or loss and
 * read a price without caring which ad type it holds. Each report passes the SDK a one-entry map
 * and a newly made listener. When ad is null, reports do nothing and the price is 0.
 */
package cn.zalretro.adsuyi.adapter.baidu.bidding.ad;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;

import java.util.LinkedHashMap;

import cn.zalretro.adsuyi.adapter.baidu.bidding.BiddingResult;

public class InterstitialAdWrapper implements BiddingResult {
    public ExpressInterstitialAd ad;

    public InterstitialAdWrapper(ExpressInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void reportSuccess(int ecpm) {
        if (ad != null) {
            LinkedHashMap<String, Object> ecpmValue = new LinkedHashMap<>();
            ecpmValue.put("ecpm", ecpm);
            ad.biddingSuccess(ecpmValue, new InterstitialSuccessListener(InterstitialAdWrapper.this));
        }
    }

    @Override
    public void reportFailure(String reason) {
        if (ad != null) {
            LinkedHashMap<String, Object> reasonValue = new LinkedHashMap<>();
            reasonValue.put("reason", reason);
            ad.biddingFail(reasonValue, new InterstitialFailListener(InterstitialAdWrapper.this));
        }
    }

    @Override
    public int getECPM() {
        if (ad != null) {
            try {
                String levelStr = ad.getECPMLevel();
                // For example, "350" yields 350, while null or "12.5" throws and the catch leaves
                // the result at 0.
                return Integer.parseInt(levelStr);
            } catch (Exception ignored) {
            }
        }
        return 0;
    }
}
