// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the
// bidding price of a served ad.
package com.huawei.hms.ads;

public class BiddingInfo {
    public final float price;
    public final String currency;

    public BiddingInfo(float price, String currency) {
        this.price = price;
        this.currency = currency;
    }

    public float getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "BiddingInfo{price=" + price + ", cur=" + currency + "}";
    }
}
