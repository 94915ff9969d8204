package cn.zalretro.adsuyi.util;

import android.util.Log;

import cn.zalretro.adsuyi.ADSuyiSdk;

/**
 * The SDK's log: debug lines only when the SDK was initialised with debug on.
 */
public class ADSuyiLogUtil {
    public static final String TAG = "ADSuyiLog";

    public static boolean needShowLog() {
        return ADSuyiSdk.getInstance().isDebug();
    }

    public static void d(String message) {
        if (needShowLog()) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void ti(String tag, String message) {
        if (needShowLog()) {
            Log.i(tag, String.valueOf(message));
        }
    }
}
