/*
 * Reads and writes int values in a private SharedPreferences file named after the app's package. A
 * missing key reads as 0 unless the caller gives another default.
 */
package cn.zalretro.adsuyi.adapter.gromore.init;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PrefsHelper {

    public static int getIntPref(Context context, String key) {
        return getIntPref(context, key, 0);
    }

    public static SharedPreferences getPrefs(@NonNull Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getInt(key, defaultValue);
    }

    public static void putIntPref(Context context, String key, int value) {
        SharedPreferences prefs = getPrefs(context);
        // apply writes to disk asynchronously but updates the in-memory value at once, so a later
        // getIntPref in the same process sees the new value.
        prefs.edit().putInt(key, value).apply();
    }
}
