// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): the SDK's start-up. init() answers
// the init listener at once: success with an app id, fail without one. Loads check their ad place
// id here and answer a missing one with the SDK's error.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class BDAdConfig {
    public static final int ERROR_PLACE_ID = 1040001;
    public static final String ERROR_PLACE_ID_MESSAGE = "广告位ID为空";
    public static String initedAppsid;

    public final Context context;
    public final String appsid;
    public final BDAdInitListener listener;

    public BDAdConfig(Context context, String appsid, BDAdInitListener listener) {
        this.context = context;
        this.appsid = appsid;
        this.listener = listener;
    }

    public void init() {
        if (TextUtils.isEmpty(appsid)) {
            if (listener != null) {
                listener.fail();
            }
            return;
        }
        initedAppsid = appsid;
        if (listener != null) {
            listener.success();
        }
    }

    /**
     * The SDK's error for a request, or 0 when the ad place id is usable.
     */
    static int check(String adPlaceId) {
        return TextUtils.isEmpty(adPlaceId) ? ERROR_PLACE_ID : 0;
    }

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    public static class Builder {
        public String appsid;
        public BDAdInitListener listener;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.listener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context, appsid, listener);
        }
    }
}
