// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the SDK's
// entry point: init and the request options (personalisation switches) every request carries.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static Context context;
    public static RequestOptions requestOptions = new RequestOptions.Builder().build();

    public static void init(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static boolean isInited() {
        return context != null;
    }

    public static RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public static void setRequestOptions(RequestOptions options) {
        requestOptions = options;
    }
}
