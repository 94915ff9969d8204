/*
 * Keeps, per ad key, a reward ad's listener, RewardAd object and RewardAdInfo in three parallel
 * maps inside a process-wide singleton. put stores only the non-null parts; remove clears all
 * three for a key. getAd and getInfo return null for an unknown key.
 */
package com.calrizo.ad.plugin;

import android.text.TextUtils;

import com.calrizo.ad.RewardAd;
import com.calrizo.ad.bean.RewardAdInfo;
import com.calrizo.ad.listener.RewardAdListener;

import java.util.HashMap;
import java.util.Map;

public class RewardAdCache {
    private static RewardAdCache instance;
    /**
     * The three maps share one key but are not kept in step: put with a null argument leaves the
     * older entry under that key.
     */
    private Map<String, RewardAdListener> listeners = new HashMap<>();
    private Map<String, RewardAd> ads = new HashMap<>();
    private Map<String, RewardAdInfo> infos = new HashMap<>();

    public static RewardAdCache getInstance() {
        if (instance == null) {
            synchronized (RewardAdCache.class) {
                if (instance == null) {
                    instance = new RewardAdCache();
                }
            }
        }
        return instance;
    }

    public RewardAd getAd(String calrizoAdKey) {
        return ads != null ? ads.get(calrizoAdKey) : null;
    }

    /**
     * A null or empty key stores nothing; the guards first recreate any map found null.
     */
    public void put(String calrizoAdKey, RewardAdListener listener, RewardAd ad, RewardAdInfo info) {
        if (listeners == null) {
            listeners = new HashMap<>();
        }
        if (ads == null) {
            ads = new HashMap<>();
        }
        if (infos == null) {
            infos = new HashMap<>();
        }
        if (!TextUtils.isEmpty(calrizoAdKey)) {
            if (listener != null) {
                listeners.put(calrizoAdKey, listener);
            }
            if (ad != null) {
                ads.put(calrizoAdKey, ad);
            }
            if (info != null) {
                infos.put(calrizoAdKey, info);
            }
        }
    }

    public RewardAdInfo getInfo(String calrizoAdKey) {
        return infos != null ? infos.get(calrizoAdKey) : null;
    }

    public void remove(String calrizoAdKey) {
        // Only null is rejected; an empty key is looked up but never stored by put.
        if (calrizoAdKey != null) {
            if (listeners != null) {
                listeners.remove(calrizoAdKey);
            }
            if (ads != null) {
                ads.remove(calrizoAdKey);
            }
            if (infos != null) {
                infos.remove(calrizoAdKey);
            }
        }
    }
}
