// Stand-in for the Tencent GDT ad SDK (com.qq.e): the price and the bidding notices every ad of the
// stand-in keeps. The price is made from the placement id (its length, in yuan, as cents); the last
// notice received is kept for whoever asks.
package com.qq.e.comm.pi;

import java.util.Map;

public class BiddingAd implements IBidding {
    public final String placementId;
    public Map<String, Object> winNotice;
    public Map<String, Object> lossNotice;

    public BiddingAd(String placementId) {
        this.placementId = placementId == null ? "" : placementId;
    }

    @Override
    public int getECPM() {
        return placementId.length() * 100;
    }

    @Override
    public void sendWinNotification(Map<String, Object> map) {
        winNotice = map;
    }

    @Override
    public void sendLossNotification(Map<String, Object> map) {
        lossNotice = map;
    }
}
