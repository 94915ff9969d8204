// Stand-in for the Tencent GDT (YLH) ad SDK (com.qq.e), an ad service that cannot be had here: the
// SDK entry. init keeps the app id; until it is called every load fails with AdError.NOT_INITED.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class GDTAdSdk {
    public static Context context;
    public static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.context = context;
        GDTAdSdk.appId = appId;
    }

    public static boolean isInited() {
        return !TextUtils.isEmpty(appId);
    }

    /**
     * The error of a request, or null when it can be served: the SDK must be initialised and the
     * placement id given.
     */
    public static AdError check(String placementId) {
        if (!isInited()) {
            return new AdError(AdError.NOT_INITED, "SDK未初始化");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new AdError(AdError.INVALID_PLACEMENT, "广告位ID为空");
        }
        return null;
    }
}
