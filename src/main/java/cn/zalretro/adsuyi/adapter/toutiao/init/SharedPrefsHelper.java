/*
 * Reads and writes int values in one private SharedPreferences file named after the app's package
 * name, so every key shares a single app-wide file.
 */
package cn.zalretro.adsuyi.adapter.toutiao.init;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class SharedPrefsHelper {

    public static SharedPreferences getPreferences(@NonNull Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        // apply() writes to disk in the background, but the new value is visible to later reads
        // straight away.
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getIntOrDefault(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    /**
     * A missing key reads as 0.
     */
    public static int getInt(Context context, String key) {
        return getIntOrDefault(context, key, 0);
    }
}
