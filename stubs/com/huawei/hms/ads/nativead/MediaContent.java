// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the
// media (main image) of a native ad.
package com.huawei.hms.ads.nativead;

public class MediaContent {
}
