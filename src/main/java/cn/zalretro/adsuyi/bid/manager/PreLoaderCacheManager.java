package cn.zalretro.adsuyi.bid.manager;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Adapter loaders that already loaded (in a bidding or parallel round), per looper and source, so
 * that the waterfall shows the very ad they hold.
 */
public class PreLoaderCacheManager {
    public static final PreLoaderCacheManager INSTANCE = new PreLoaderCacheManager();
    public final Map<Object, Map<String, ADSuyiAdapterLoader>> loaders = new WeakHashMap<>();

    public static PreLoaderCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(Object looper, String platformPosId, ADSuyiAdapterLoader loader) {
        Map<String, ADSuyiAdapterLoader> map = loaders.get(looper);
        if (map == null) {
            map = new HashMap<>();
            loaders.put(looper, map);
        }
        map.put(platformPosId, loader);
    }

    public synchronized ADSuyiAdapterLoader getTheLatestPreAdapterLoader(Object looper, String platformPosId) {
        Map<String, ADSuyiAdapterLoader> map = loaders.get(looper);
        return map == null ? null : map.get(platformPosId);
    }

    /**
     * Releases and forgets the looper's loaders except the one given.
     */
    public synchronized void releaseExcept(Object looper, ADSuyiAdapterLoader keep) {
        Map<String, ADSuyiAdapterLoader> map = loaders.get(looper);
        if (map == null) {
            return;
        }
        Iterator<Map.Entry<String, ADSuyiAdapterLoader>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            ADSuyiAdapterLoader loader = iterator.next().getValue();
            if (loader != keep) {
                loader.release();
                iterator.remove();
            }
        }
    }
}
