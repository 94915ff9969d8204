// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the
// bidding price of a served ad (a type only: the stand-in serves no bidding ads).
package com.huawei.hms.ads;

public class BiddingInfo {
}
