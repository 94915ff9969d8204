package com.norvabex.sspsdk.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.Logger;

import java.util.Map;

/**
 * Persistence for global values of these SDK.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PrefsStore {

    private static volatile PrefsStore instance = null;
    private Context context = null;

    /**
     * Stores the application context so an Activity passed in is not retained.
     */
    private PrefsStore(Context context) {
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        this.context = context;
    }

    /**
     * Double-checked singleton. Contexts passed after the first call are ignored.
     */
    public static PrefsStore getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (PrefsStore.class) {
            if (instance == null) {
                instance = new PrefsStore(context);
            }
        }
        return instance;
    }

    /**
     * Put `Spa Values`.
     *
     * @param spaVals Map of values.
     */
    public void putSpaValues(@NonNull Map<String, String> spaVals) {
        // Spa values go to "iad_spa" and dev values to "iad_dev". A null map value removes that
        // key. apply() writes asynchronously, but later reads in this process see the change
        // immediately.
        SharedPreferences preferences = context.getSharedPreferences("iad_spa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : spaVals.keySet()) {
            editor.putString(key, spaVals.get(key));
        }
        editor.apply();
    }

    /**
     * Put a `Spa Value`.
     *
     * @param key spa-key
     * @param value spa-value
     */
    public void putSpaValue(@NonNull String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("iad_spa", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Get a `Spa Value`.
     *
     * @param key spa-key
     * @return A string value or an empty string.
     */
    public String getSpaValue(@NonNull String key) {
        SharedPreferences preferences = context.getSharedPreferences("iad_spa", Context.MODE_PRIVATE);
        // A missing key and a stored empty string both return "".
        return preferences.getString(key, "");
    }

    /**
     * Put a dev-val.
     *
     * @param key       dev-key
     * @param value     dev-value
     */
    public void putDevValue(@NonNull String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("iad_dev", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Put `Dev Values`.
     *
     * @param devVals Map of values.
     */
    public void putDevValues(@NonNull Map<String, String> devVals) {
        SharedPreferences preferences = context.getSharedPreferences("iad_dev", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : devVals.keySet()) {
            editor.putString(key, devVals.get(key));
        }
        editor.apply();
    }

    /**
     * Returns true if it is the first cold start of the app in current day.
     */
    public boolean isFirstColdStart() {
        int dayVal = CacheKeyUtils.version;
        long now = System.currentTimeMillis();
        try {
            SharedPreferences prefs = context.getSharedPreferences("iad_spa", Context.MODE_PRIVATE);
            // "frst" shares the "iad_spa" file with spa values. A string stored under "frst" makes
            // getLong throw, and that is reported as not first.
            long prevCsat = prefs.getLong("frst", 0L);
            // The first call ever sees 0 for the stored time. Later calls on the same day return
            // false because the new time is stored below.
            if (CacheKeyUtils.isSameDay(prevCsat, now)) return false;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("frst", now);
            editor.apply();
        } catch (Exception e) {
            Logger.error("ssp_sdk", "firstColdStart(): ", e);
            // Errors never count as a first cold start.
            return false;
        }
        return true;
    }

    /**
     * Get a dev-val.
     *
     * @param key       dev-key
     * @return A string value or an empty string.
     */
    public String getDevValue(@NonNull String key) {
        SharedPreferences preferences = context.getSharedPreferences("iad_dev", Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    /**
     * Get a dev-val or the given default if it doesn't exist.
     *
     * @param key dev-key
     * @param d   Default.
     * @return A string value or `default`.
     */
    public String getDevValueOrDefault(@NonNull String key, @NonNull String d) {
        SharedPreferences preferences = context.getSharedPreferences("iad_dev", Context.MODE_PRIVATE);
        return preferences.getString(key, d);
    }
}
