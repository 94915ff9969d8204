package com.norvabex.sspsdk;

import android.content.Context;

import com.norvabex.sspsdk.core.AdConfig;
import com.norvabex.sspsdk.view.AppContext;

/**
 * Entry of the SDK: init once, then get the ad client.
 */
public class QySdk {
    private static volatile QyClient client;

    /**
     * Keeps the application context, the app's id and key and the host's settings.
     */
    public static synchronized void init(Context context, String appId, String appKey, QyCustomMade customMade) {
        AppContext.set(context.getApplicationContext());
        AdConfig.init(appId, appKey, customMade);
        client = new QyClient();
    }

    /**
     * Null until init ran.
     */
    public static QyClient getAdClient() {
        return client;
    }
}
