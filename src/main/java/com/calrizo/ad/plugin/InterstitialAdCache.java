/*
 * Keeps, per ad key, an interstitial ad's listener, its InterstitialAd object and its
 * InterstitialAdInfo in three parallel maps inside a process-wide singleton. The key can be passed
 * around and the objects looked up later. put stores only the non-null parts; remove clears all
 * three. The getters return null for an unknown key.
 */
package com.calrizo.ad.plugin;

import android.text.TextUtils;

import com.calrizo.ad.InterstitialAd;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.ad.listener.InterstitialAdListener;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdCache {
    private static InterstitialAdCache instance;
    /**
     * The three maps share one key but are not kept in step: put with a null listener leaves any
     * earlier listener under that key in place.
     */
    private Map<String, InterstitialAdListener> listeners = new HashMap<>();
    private Map<String, InterstitialAd> ads = new HashMap<>();
    private Map<String, InterstitialAdInfo> infos = new HashMap<>();

    public static InterstitialAdCache getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdCache.class) {
                if (instance == null) {
                    instance = new InterstitialAdCache();
                }
            }
        }
        return instance;
    }

    public InterstitialAd getAd(String calrizoAdKey) {
        return ads != null ? ads.get(calrizoAdKey) : null;
    }

    /**
     * A null or empty key is ignored entirely; the guards first recreate any map found null.
     */
    public void put(String calrizoAdKey, InterstitialAdListener listener, InterstitialAd ad, InterstitialAdInfo info) {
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

    public InterstitialAdInfo getInfo(String calrizoAdKey) {
        return infos != null ? infos.get(calrizoAdKey) : null;
    }

    public InterstitialAdListener getListener(String calrizoAdKey) {
        return listeners != null ? listeners.get(calrizoAdKey) : null;
    }

    public void remove(String calrizoAdKey) {
        // Only null is rejected here; an empty key is looked up but put never stores one.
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
