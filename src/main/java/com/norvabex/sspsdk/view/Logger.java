package com.norvabex.sspsdk.view;

import android.util.Log;

import com.norvabex.sspsdk.tracking.AdInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The SDK's log, on Android's log.
 */
public class Logger {
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return enabled && Log.isLoggable("ssp_sdk", Log.DEBUG);
    }

    public static void log(String tag, String msg) {
        log(tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.d(tag, msg, t);
        }
    }

    public static void logAd(String tag, AdInfo ad, String msg) {
        log(tag, (ad != null ? ad.getAdId() + ": " : "") + msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void error(String tag, AdInfo ad, String msg, Throwable t) {
        error(tag, (ad != null ? ad.getAdId() + ": " : "") + msg, t);
    }

    public static String getStackTrace(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
