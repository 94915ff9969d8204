/*
 * Provides a current time that can be anchored to a server timestamp, plus two counters that only
 * count down and stop at zero. When anchored, the time is the server time plus the monotonic time
 * elapsed since anchoring, so device clock changes do not shift it. Otherwise it is TimeUtils'
 * time. saveTimeToPrefs records that time in seconds.
 */
package com.calrizo.ad.plugin;

import android.os.SystemClock;

import com.calrizo.biz.utils.SpUtils;
import com.calrizo.biz.utils.TimeUtils;

/**
 * 时间同步服务
 */
public class TimeSync {
    private long syncedServerTime = 0;
    private long syncedElapsedTime = 0;
    private boolean synced = false;
    private int pendingCount = 1;
    private int activeCount = 1;

    private TimeSync() {
    }

    public static TimeSync getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * Created eagerly when the holder class loads.
         */
        private static TimeSync instance = new TimeSync();

        public static TimeSync getInstance() {
            return instance;
        }
    }

    public int getActiveCount() {
        return activeCount;
    }

    public void syncServerTime(long serverTime) {
        long localTime = TimeUtils.getCurrentTimeMillis();
        // Worked example: with local time 1,000,000, a server time of 1,030,000 (30 s ahead) is
        // inside the window and leaves synced false; 1,070,000 (70 s ahead) or 985,000 (15 s
        // behind) anchors to the server.
        if (!(serverTime - localTime > 60 * 1000 || localTime - serverTime > 10 * 1000)) {
            synced = false;
        } else {
            synced = true;
            syncedServerTime = serverTime;
            syncedElapsedTime = SystemClock.elapsedRealtime();
        }
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public long getCurrentTime() {
        // For example, anchored at server 5,000,000 with elapsed 200, a call at elapsed 500
        // returns 5,000,300.
        return synced ? syncedServerTime + (SystemClock.elapsedRealtime() - syncedElapsedTime) : TimeUtils.getCurrentTimeMillis();
    }

    public boolean isSynced() {
        return synced;
    }

    public void saveTimeToPrefs() {
        long now = getCurrentTime();
        // The first key is written only while reading it gives 0; the second is overwritten on
        // every call.
        if (SpUtils.getInstance().getLong("SP_VL_TI_F_TAG") == 0) {
            SpUtils.getInstance().putLong("SP_VL_TI_F_TAG", now / 1000);
        }
        SpUtils.getInstance().putLong("SP_VL_TI_L_TAG", now / 1000);
    }

    public void decrementActiveCount() {
        // Both counters start at 1, so one decrement reaches 0 and further calls keep it there.
        activeCount--;
        if (activeCount < 0) {
            activeCount = 0;
        }
    }

    public void decrementPendingCount() {
        pendingCount--;
        if (pendingCount < 0) {
            pendingCount = 0;
        }
    }
}
