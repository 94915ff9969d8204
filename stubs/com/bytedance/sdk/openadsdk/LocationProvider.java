// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// the location the app hands the SDK.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
