// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): an express (template) feed ad; only its bidding is used.
package com.baidu.mobads.sdk.api;

public class ExpressResponse extends BiddingAd {
    public ExpressResponse(String adPlaceId) {
        super(adPlaceId);
    }
}
