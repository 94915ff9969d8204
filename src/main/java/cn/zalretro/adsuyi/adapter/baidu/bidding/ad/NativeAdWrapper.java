/*
 * Adapts a NativeResponse to BiddingResult so auction code can report a win or loss and read a
 * price without knowing the ad type. Each report gives the SDK a one-entry map and a new listener.
 * A null ad turns reports into no-ops and the price into 0.
 */
package cn.zalretro.adsuyi.adapter.baidu.bidding.ad;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.LinkedHashMap;

import cn.zalretro.adsuyi.adapter.baidu.bidding.BiddingResult;

public class NativeAdWrapper implements BiddingResult {
    public NativeResponse ad;

    public NativeAdWrapper(NativeResponse ad) {
        this.ad = ad;
    }

    @Override
    public void reportSuccess(int ecpm) {
        if (ad != null) {
            LinkedHashMap<String, Object> ecpmValue = new LinkedHashMap<>();
            ecpmValue.put("ecpm", ecpm);
            ad.biddingSuccess(ecpmValue, new NativeSuccessListener(NativeAdWrapper.this));
        }
    }

    @Override
    public void reportFailure(String reason) {
        if (ad != null) {
            LinkedHashMap<String, Object> reasonValue = new LinkedHashMap<>();
            reasonValue.put("reason", reason);
            ad.biddingFail(reasonValue, new NativeFailListener(NativeAdWrapper.this));
        }
    }

    @Override
    public int getECPM() {
        if (ad != null) {
            try {
                String levelStr = ad.getECPMLevel();
                // For example, "350" parses to 350, while null or "12.5" throws and the catch
                // falls back to 0.
                return Integer.parseInt(levelStr);
            } catch (Exception ignored) {
            }
        }
        return 0;
    }
}
