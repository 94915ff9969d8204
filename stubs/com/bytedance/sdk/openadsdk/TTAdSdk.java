// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// the SDK entry: init keeps the app's configuration and answers through the callback on the main
// thread (an empty app id gets the SDK's error); getAdManager hands out the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class TTAdSdk {
    public static final int ERROR_INIT_APP_ID = 4000;
    public static TTAdConfig config;
    public static boolean inited;
    public static final TTAdManager adManager = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, final TTAdConfig adConfig, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adConfig == null || TextUtils.isEmpty(adConfig.appId)) {
                    inited = false;
                    if (callback != null) {
                        callback.fail(ERROR_INIT_APP_ID, "appId is empty");
                    }
                    return;
                }
                config = adConfig;
                inited = true;
                if (callback != null) {
                    callback.success();
                }
            }
        });
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
