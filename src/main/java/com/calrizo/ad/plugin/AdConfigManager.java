/*
 * Every method, including the poll task's run, packs its receiver (null for the static ones), its
 * arguments and a fixed int and long into an Object array and hands it to Utils.rL, so each call's
 * behaviour is decided there rather than in these bodies. Return values are cast from the Object
 * that call yields.
 */
package com.calrizo.ad.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calrizo.ad.config.AdSettings;
import com.calrizo.nis.sdkwrapper.Utils;

import java.util.List;

public class AdConfigManager {
    private static AdConfigManager instance;

    private String tag;
    private long startTime;
    private long endTime;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whatever
     * thread posts it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private int state = -1;
    private String cachedValue = "";

    private Runnable pollTask;

    private AdConfigManager() {
        // Inside the anonymous Runnable, this is the Runnable itself and not the manager, so run
        // passes the task object as the receiver.
        pollTask = new Runnable() {
            @Override
            public void run() {
                Utils.rL(new Object[]{this, 20, 1778154163241L});
            }
        };
    }

    public static AdConfigManager getInstance() {
        return (AdConfigManager) Utils.rL(new Object[]{null, 22, 1778154163243L});
    }

    /**
     * Static form that takes the manager as an explicit argument; the Boolean cast unboxes, so a
     * null result from the call would throw NullPointerException.
     */
    public static boolean accessCheckFlag(AdConfigManager manager, String flag, boolean includeNull) {
        return (Boolean) Utils.rL(new Object[]{null, manager, flag, includeNull, 23, 1778154163244L});
    }

    private boolean checkFlag(String flag, boolean includeNull) {
        return (Boolean) Utils.rL(new Object[]{this, flag, includeNull, 24, 1778154163245L});
    }

    private void startTimer() {
        Utils.rL(new Object[]{this, 25, 1778154163246L});
    }

    private void stopTimer() {
        Utils.rL(new Object[]{this, 26, 1778154163247L});
    }

    public void applySettings(AdSettings settings) {
        Utils.rL(new Object[]{this, settings, 27, 1778154163248L});
    }

    public void recordValue(String value, double duration) {
        Utils.rL(new Object[]{this, value, duration, 28, 1778154163249L});
    }

    public void setEnabled(boolean enabled) {
        Utils.rL(new Object[]{this, enabled, 29, 1778154163250L});
    }

    public boolean isAvailable(Context context, String key) {
        return (Boolean) Utils.rL(new Object[]{this, context, key, 30, 1778154163251L});
    }

    public boolean isAllowed(String key) {
        return (Boolean) Utils.rL(new Object[]{this, key, 31, 1778154163252L});
    }

    public List<Float> getFloatList(String key) {
        return (List<Float>) Utils.rL(new Object[]{this, key, 32, 1778154163253L});
    }

    public void setConfigKey(String key) {
        Utils.rL(new Object[]{this, key, 33, 1778154163254L});
    }
}
