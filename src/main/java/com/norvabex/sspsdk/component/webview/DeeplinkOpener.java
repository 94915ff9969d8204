package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.norvabex.sspsdk.view.AppContext;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Helpers around links, files and installed apps.
 */
public class DeeplinkOpener {
    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isAppInstalled(String packageName) {
        Context context = AppContext.getContext();
        if (context == null || isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * File of the daily request counters.
     */
    public static File getCacheFile(Context context) {
        return new File(context.getFilesDir(), "qy_daily_counter");
    }

    /**
     * An opened connection to url, or null when it can't be opened.
     */
    public static HttpURLConnection openConnection(String url, String method, int timeout, Map<String, String> headers) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            return connection;
        } catch (Exception e) {
            return null;
        }
    }
}
