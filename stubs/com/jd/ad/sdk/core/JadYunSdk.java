// Stand-in for the JD Jadyun ad SDK (com.jd.ad.sdk), an ad service that cannot be had here: the SDK
// entry. init keeps the app id; until it is called every load fails with JADError.NOT_INITED.
package com.jd.ad.sdk.core;

import android.content.Context;
import android.text.TextUtils;

public class JadYunSdk {
    public static Context context;
    public static String appId;

    public static void init(Context context, String appId) {
        JadYunSdk.context = context;
        JadYunSdk.appId = appId;
    }

    public static boolean isInited() {
        return !TextUtils.isEmpty(appId);
    }

    /**
     * The error code of a request, or 0 when it can be served.
     */
    public static int check(JADSlot slot) {
        if (!isInited()) {
            return JADError.NOT_INITED;
        }
        if (slot == null || TextUtils.isEmpty(slot.slotId)) {
            return JADError.INVALID_SLOT;
        }
        return 0;
    }
}
