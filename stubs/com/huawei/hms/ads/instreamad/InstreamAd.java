// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: a
// roll (in-stream) ad: only its bidding report.
package com.huawei.hms.ads.instreamad;

import com.huawei.hms.ads.BiddingInfo;

import java.util.Map;

public class InstreamAd {
    public BiddingInfo biddingInfo;
    public Map<String, Object> biddingResult;
    public Map<String, Object> biddingLoss;

    public BiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    public void sendBiddingSuccess(Map<String, Object> winResult, Map<String, Object> extra) {
        biddingResult = winResult;
    }

    public void sendBiddingFailed(Map<String, Object> lossResult, Map<String, Object> extra) {
        biddingLoss = lossResult;
    }
}
