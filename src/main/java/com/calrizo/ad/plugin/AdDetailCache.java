/*
 * Keeps AdActionTracker objects in memory by ad id, behind one lazily created shared instance.
 * Every map access holds the lock object, so reads, writes and removals from different threads do
 * not interleave; logging happens outside the lock.
 */
package com.calrizo.ad.plugin;

import com.calrizo.biz.utils.LogUtils;
import com.calrizo.ad.config.AdActionTracker;

import java.util.HashMap;
import java.util.Map;

public class AdDetailCache {
    private Map<String, AdActionTracker> detailMap = new HashMap<>();
    private final Object lock = new Object();
    private static volatile AdDetailCache instance;

    private AdDetailCache() {
    }

    public static AdDetailCache getInstance() {
        if (instance == null) {
            synchronized (AdDetailCache.class) {
                if (instance == null) {
                    instance = new AdDetailCache();
                }
            }
        }
        return instance;
    }

    public AdActionTracker getDetail(String adId) {
        synchronized (lock) {
            // Returns null both for an unknown id and for an id stored with a null tracker.
            if (detailMap == null || !detailMap.containsKey(adId)) {
                return null;
            }
            return detailMap.get(adId);
        }
    }

    public void putDetail(String adId, AdActionTracker tracker) {
        synchronized (lock) {
            // If the map is ever null it is recreated here, while getDetail and removeDetail treat
            // a null map as empty.
            if (detailMap == null) {
                detailMap = new HashMap<>();
            }
            detailMap.put(adId, tracker);
        }
        LogUtils.logWithTag("CalrizoInfoLog", "put ad detail cache : " + adId);
    }

    public void removeDetail(String adId) {
        synchronized (lock) {
            if (detailMap != null) {
                detailMap.remove(adId);
            }
        }
        LogUtils.logWithTag("CalrizoInfoLog", "remove ad detail cache : " + adId);
    }
}
