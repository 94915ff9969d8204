package com.calrizo.core.status;

import com.calrizo.core.ad.entity.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, per ad key, what set off the last interaction click on it.
 */
public class AdStatusManager {
    private static final AdStatusManager INSTANCE = new AdStatusManager();
    private final Map<String, AdInfo> clickInfos = new HashMap<>();

    public static AdStatusManager getInstance() {
        return INSTANCE;
    }

    public synchronized void saveClickInfo(String adKey, AdInfo info) {
        clickInfos.put(adKey, info);
    }
}
