package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.norvabex.sspsdk.view.AppContext;

import java.io.File;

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
}
