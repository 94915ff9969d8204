package app.galvelor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.support.HttpClientUtil;

/**
 * The debug log that the user switches on in the app's settings (FlutterSharedPreferences
 * flutter.settingGGaorzhi == "1"). Lines go to the system log under the tag "DebugLogger"; with the
 * switch off nothing is written.
 */
public class DebugLogger {
    public static final String TAG = "DebugLogger";

    /**
     * For callers without a Context: the switch is read from the Flutter preferences that
     * HttpClientUtil.init opened; before that nothing is written.
     */
    public static void log(String message) {
        if (isOn(HttpClientUtil.prefs)) {
            Log.d(TAG, "" + message);
        }
    }

    public static void log(Context context, String message) {
        if (isOn(prefs(context))) {
            Log.d(TAG, "" + message);
        }
    }

    /** Same switch; written as an error line. */
    public static void e(Context context, String message) {
        if (isOn(prefs(context))) {
            Log.e(TAG, "" + message);
        }
    }

    static SharedPreferences prefs(Context context) {
        return context == null ? HttpClientUtil.prefs
                : context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    static boolean isOn(SharedPreferences prefs) {
        return prefs != null && "1".equals(prefs.getString("flutter.settingGGaorzhi", "0"));
    }
}
