/*
 * Thin wrapper over SharedPreferences files in the SDK context, addressed by an optional name
 * suffix and a key. Every getter and setter catches exceptions, prints them, and falls back to
 * null, 0 or false, so a missing SDK context reads as absent data instead of failing. Writes go
 * through apply, which returns before the data reaches disk. The Default* helpers target the base
 * file that a null name selects.
 */
package cn.zalretro.adsuyi.cache;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zalretro.adsuyi.ADSuyiSdk;

public class PrefsStore {
    public static PrefsStore instance;
    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public PrefsStore() {
    }

    public String getString2(String spName, String key) {
        try {
            // Null when the key is absent as well as when the read fails.
            return getPrefs(spName).getString(key, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getLong2(String spName, String key) {
        try {
            // 0 both for an absent key and for a failed read, so callers cannot tell the two
            // apart.
            return getPrefs(spName).getLong(key, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * A null name maps to the base file "cn.zalretro.adsuyi"; "machine" maps to
     * "cn.zalretro.adsuyi.machine". The same key under two names holds separate values.
     */
    public final SharedPreferences getPrefs(String spName) {
        if (spName == null) {
            return ADSuyiSdk.getInstance().getContext().getSharedPreferences("cn.zalretro.adsuyi", Context.MODE_PRIVATE);
        }
        return ADSuyiSdk.getInstance().getContext().getSharedPreferences("cn.zalretro.adsuyi." + spName, Context.MODE_PRIVATE);
    }

    /**
     * tag selects the file the same way spName does in the getters.
     */
    public void putString2(String tag, String key, String value) {
        try {
            getPrefs(tag).edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putLong2(String tag, String key, long value) {
        try {
            getPrefs(tag).edit().putLong(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getBoolean2(String tag, String key) {
        try {
            return getPrefs(tag).getBoolean(key, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void putBoolean2(String tag, String key, boolean value) {
        try {
            getPrefs(tag).edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For an absent key this returns defValue, but if the read throws it returns false. For
     * example, with defValue true it gives true for a missing key and false when the prefs cannot
     * be opened.
     */
    public boolean getBooleanOrDefault(String tag, String key, boolean defValue) {
        try {
            return getPrefs(tag).getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getDefaultBoolean(String key) {
        return getBoolean2(null, key);
    }

    public void putDefaultBoolean(String key, boolean value) {
        putBoolean2(null, key, value);
    }

    public void putDefaultString(String key, String value) {
        putString2(null, key, value);
    }

    public String getDefaultString(String key) {
        return getString2(null, key);
    }

}
