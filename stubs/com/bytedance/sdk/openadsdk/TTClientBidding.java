// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// the bidding notices an app sends a served ad: it won at its price, or lost to a price (cents) for a
// reason.
package com.bytedance.sdk.openadsdk;

public interface TTClientBidding {
    void win(Double price);

    void loss(Double price, String reason, String winBidder);
}
