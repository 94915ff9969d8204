package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.net.Uri;
import android.content.Intent;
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

    /**
     * A link that is not a web page (it has a scheme other than http/https).
     */
    /**
     * Whether the path names a file on this device (a plain path or a file: url).
     */
    public static boolean isLocalFile(String path) {
        return !isEmpty(path) && (path.startsWith("/") || path.startsWith("file:"));
    }

    public static boolean isDeeplink(String url) {
        if (isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https");
    }

    /**
     * Opens the url in the app that handles it; false when no app does. With checkOnly, only
     * tells whether one would.
     */
    public static boolean open(boolean checkOnly, Context context, String url, String packageName) {
        if (context == null || isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        if (checkOnly) {
            return true;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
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
