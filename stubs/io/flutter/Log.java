// Stand-in for the Flutter engine (io.flutter), a host program that can't be had here: the engine's
// log helper, which hands every line to Android's log.
package io.flutter;

public final class Log {
    private Log() {}

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
