// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): what every Baidu ad shares. Its ECPM
// level is the number its ad place id ends with (cents; "" when it ends with none); win and loss
// notices are kept and answered through the given listener.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.LinkedHashMap;

public abstract class BiddingAd {
    public final String adPlaceId;
    public LinkedHashMap<String, Object> winInfo;
    public LinkedHashMap<String, Object> lossInfo;

    protected BiddingAd(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getECPMLevel() {
        String id = adPlaceId == null ? "" : adPlaceId;
        int start = id.length();
        while (start > 0 && Character.isDigit(id.charAt(start - 1))) {
            start--;
        }
        return id.substring(start);
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
        winInfo = info;
        if (listener != null) {
            listener.onBiddingResult(true, "win", new HashMap<String, Object>(info));
        }
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
        lossInfo = info;
        if (listener != null) {
            listener.onBiddingResult(true, "loss", new HashMap<String, Object>(info));
        }
    }
}
