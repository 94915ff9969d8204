// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// the ad manager: createAdNative gives a loader once the SDK is initialised (null before).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        if (!TTAdSdk.inited || context == null) {
            return null;
        }
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return "stand-in";
    }
}
