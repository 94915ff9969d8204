package cn.zalretro.adsuyi.core.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-position bookkeeping of closes: when each position's ad was last closed and how often.
 */
public class AdPosManager {
    public static final AdPosManager INSTANCE = new AdPosManager();
    public final Map<String, Long> lastCloseTime = new HashMap<>();
    public final Map<String, Integer> closeCount = new HashMap<>();

    public static AdPosManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onAdClose(String posId) {
        if (posId == null) {
            return;
        }
        lastCloseTime.put(posId, System.currentTimeMillis());
        Integer count = closeCount.get(posId);
        closeCount.put(posId, count == null ? 1 : count + 1);
    }

    public synchronized int getCloseCount(String posId) {
        Integer count = closeCount.get(posId);
        return count == null ? 0 : count;
    }
}
