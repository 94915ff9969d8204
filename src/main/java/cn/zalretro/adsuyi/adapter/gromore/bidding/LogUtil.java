/*
 * Thin wrappers over android.util.Log: logInfo logs at info level under a tag chosen by the
 * caller, and logDebug logs at debug level under the shared logTag.
 */
package cn.zalretro.adsuyi.adapter.gromore.bidding;

import android.util.Log;

/**
 * 日志打印工具
 */

public class LogUtil {
    /**
     * Public and mutable, so any caller can change the tag that logDebug uses.
     */
    public static String logTag = "GLogUtil";

    public static void logInfo(String tag,String msg) {
        Log.i(tag,msg);
    }
    public static void logDebug(String msg) {
        Log.d(logTag,msg);
    }
}
