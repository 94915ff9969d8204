/*
 * Wraps a single disk cache of at most 512L * 1024 * 1024 = 536,870,912 bytes, built once in the
 * private constructor from the SDK's application context, and exposes store, store-then-read and
 * existence checks on it. If the SDK context is null or building fails when the singleton is first
 * created, the cache stays null for the life of the instance, and every method then does nothing
 * and returns its fallback.
 */
package com.calrizo.ad.plugin;

import android.text.TextUtils;

import com.calrizo.CalrizoSDK;
import com.calrizo.cache.disk.CacheEntry;
import com.calrizo.cache.disk.DiskCache;

public class AdCacheManager2 {

    private static AdCacheManager2 instance;

    /**
     * Null when the context was missing or the builder threw; every public method checks it before
     * use.
     */
    private DiskCache diskCache;


    private AdCacheManager2() {
        if (diskCache == null && CalrizoSDK.getInstance().getContext() != null) {
            try {
                // The application context is taken instead of the context the SDK holds, so the
                // cache is tied to the application rather than to any component.
                diskCache = new DiskCache.DiskCacheBuilder(CalrizoSDK.getInstance().getContext().getApplicationContext())
                        .maxSize(512L * 1024 * 1024).build();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 以单例模式获取当前类实例
     */
    public static AdCacheManager2 getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager2.class) {
                if (instance == null) {
                    instance = new AdCacheManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached string for key, after storing cacheEntry under that key when it is
     * non-null; with a null entry this is a plain lookup. The key itself comes back when the cache
     * is missing, the key is empty, or put or get throws.
     */
    public String putAndGet(String key, CacheEntry cacheEntry) {
        String result = key;
        if (diskCache != null && !TextUtils.isEmpty(key)) {
            try {
                if (cacheEntry != null) {
                    diskCache.put(cacheEntry, key);
                }
                result = diskCache.get(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }



    /**
     * Null entries are ignored, and a failing put is only logged, so callers get no signal of
     * failure.
     */
    public void put(CacheEntry cacheEntry) {
        if (diskCache != null && cacheEntry != null) {
            try {
                diskCache.put(cacheEntry);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Empty keys and a missing cache short-circuit to false before the cache is consulted.
     */
    public boolean hasEntry(String key) {
        return !TextUtils.isEmpty(key) && diskCache != null && diskCache.contains(key);
    }

}
