// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// the mediation side of a served ad: ready until shown or destroyed; it keeps the auction's bids and
// the app's win or loss notice (the stand-in prices a slot by the number its code id ends with, in
// cents; a code id without one gets no bid).
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediationAdManager {
    /**
     * The mediation side of every ad served, in order, so the win/loss notices can be looked up.
     */
    public static final List<MediationAdManager> served = Collections.synchronizedList(new ArrayList<MediationAdManager>());
    public final String codeId;
    public final List<MediationBidRecord> bids = new ArrayList<>();
    public boolean ready = true;
    public Double winPrice;
    public Double lossPrice;
    public String lossReason;

    public MediationAdManager(String codeId) {
        this.codeId = codeId;
        served.add(this);
        int end = codeId.length();
        int start = end;
        while (start > 0 && Character.isDigit(codeId.charAt(start - 1))) {
            start--;
        }
        if (start < end) {
            bids.add(new MediationBidRecord(codeId, Double.parseDouble(codeId.substring(start, end))));
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }

    public void win(Double price) {
        winPrice = price;
    }

    public void loss(Double price, String reason) {
        lossPrice = price;
        lossReason = reason;
    }
}
