// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: the
// SDK's entry point: init keeps the configuration (app id, privacy controller) and answers its init
// callback; start answers its start callback; an app id that is not a number fails both with
// ERROR_APP_ID. Loads go through getLoadManager().
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class KsAdSDK {
    public static final int ERROR_APP_ID = 40010;

    public static Context context;
    public static SdkConfig config;
    public static boolean inited;
    public static boolean started;
    public static final KsLoadManager loadManager = new KsLoadManager();

    public static boolean init(Context appContext, SdkConfig sdkConfig) {
        config = sdkConfig;
        inited = appContext != null && sdkConfig != null && !TextUtils.isEmpty(sdkConfig.appId) && TextUtils.isDigitsOnly(sdkConfig.appId);
        started = false;
        if (!inited) {
            if (sdkConfig != null && sdkConfig.initCallback != null) {
                sdkConfig.initCallback.onFail(ERROR_APP_ID, "appId 无效");
            }
            return false;
        }
        context = appContext.getApplicationContext();
        if (sdkConfig.initCallback != null) {
            sdkConfig.initCallback.onSuccess();
        }
        return true;
    }

    public static void start() {
        if (config == null) {
            return;
        }
        started = inited;
        if (config.startCallback == null) {
            return;
        }
        if (started) {
            config.startCallback.onSuccess();
        } else {
            config.startCallback.onFail(ERROR_APP_ID, "appId 无效");
        }
    }

    public static boolean isStarted() {
        return started;
    }

    public static String getAppId() {
        return config == null ? null : config.appId;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
