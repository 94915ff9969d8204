// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the
// reward a rewarded ad grants.
package com.huawei.hms.ads.reward;

public class Reward {
}
