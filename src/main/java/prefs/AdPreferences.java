package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad plugin's own stored settings (personalised ads).
 */
public class AdPreferences {
    public static final String NAME = "ad_suyi_flutter_sdk";

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
