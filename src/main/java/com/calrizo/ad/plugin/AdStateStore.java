/*
 * Keeps one AdCacheState per ad id in a map owned by a single instance. setState creates entries
 * on first use, removeState clears them and drops them, and isStateCompleted tests the stored
 * value.
 */
package com.calrizo.ad.plugin;

import android.text.TextUtils;

import com.calrizo.ad.config.AdCacheState;

import java.util.HashMap;
import java.util.Map;

public class AdStateStore {
    private Map<String, AdCacheState> stateMap;

    /**
     * The holder's instance is created when the class is first initialised, and the JVM runs that
     * initialisation only once.
     */
    public static final class InstanceHolder {
        private static AdStateStore instance = new AdStateStore();

        public static AdStateStore getInstance() {
            return instance;
        }
    }

    private AdStateStore() {
        this.stateMap = new HashMap<>();
    }

    public static AdStateStore getInstance() {
        return InstanceHolder.getInstance();
    }

    public void removeState(String adId) {
        // A null or empty id is ignored by every method here.
        if (!TextUtils.isEmpty(adId)) {
            AdCacheState adState = this.stateMap.get(adId);
            if (adState != null) {
                adState.clear();
            }
            this.stateMap.remove(adId);
        }
    }

    public void setState(String adId, int state) {
        if (!TextUtils.isEmpty(adId)) {
            AdCacheState adState = this.stateMap.get(adId);
            if (adState == null) {
                adState = new AdCacheState();
                this.stateMap.put(adId, adState);
            }
            adState.setState(state);
        }
    }

    public boolean isStateCompleted(String adId) {
        // Returns true only when an entry exists and its state equals 2; an unknown id returns
        // false.
        return !TextUtils.isEmpty(adId) && this.stateMap.get(adId) != null && this.stateMap.get(adId).getState() == 2;
    }
}
