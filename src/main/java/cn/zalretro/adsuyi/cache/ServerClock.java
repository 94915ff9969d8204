/*
 * Gives a current time that switches to server time when the device clock disagrees with it too
 * much. syncServerTime compares a server timestamp with the local clock. If the server is more
 * than 10 seconds behind or more than 60 seconds ahead, getCurrentTime afterwards returns that
 * server time plus the elapsed-realtime ticks since the sync. Otherwise the local clock stays in
 * use. Two separate counters start at 1 and are lowered to a floor of 0 by consumeA and consumeB.
 */
package cn.zalretro.adsuyi.cache;

import android.os.SystemClock;

import cn.zalretro.adsuyi.core.util.CommonUtil;

public class ServerClock {

    // -------------------- 单例实现 --------------------

    public static class ClockHolder {
        public static ServerClock instance = new ServerClock();

        public static ServerClock getInstance() {
            return instance;
        }
    }

    public static ServerClock getInstance() {
        return ClockHolder.getInstance();
    }

    // -------------------- 计时功能 --------------------

    public final long forwardToleranceMs = 60_000L;

    public final long backwardToleranceMs = 10_000L;

    public long serverTimeOffset = 0L;
    public long localTimeRef = 0L;
    public boolean synced = false;

    public int remainingA = 1;

    public int remainingB = 1;

    public int getRemainingA() {
        return remainingA;
    }

    public int getRemainingB() {
        return remainingB;
    }

    public void syncServerTime(long serverTime) {
        long now = CommonUtil.currentTimeMillis();
        // 本地时间与服务器时间相差在允许范围内时使用本地时间，否则以服务器时间为准
        long allowedMin = now - backwardToleranceMs;
        long allowedMax = now + forwardToleranceMs;
        // Example with local time 1000000: a server time of 1005000 lies inside [990000, 1060000],
        // so local time stays in use. A server time of 1070000 lies outside and becomes the base.
        if (serverTime >= allowedMin && serverTime <= allowedMax) {
            this.synced = false;
        } else {
            this.serverTimeOffset = serverTime;
            this.localTimeRef = SystemClock.elapsedRealtime();
            this.synced = true;
        }
    }

    public long getCurrentTime() {
        if (synced) {
            // elapsedRealtime only moves forward, so changes to the device wall clock after the
            // sync do not shift this result.
            long elapsed = SystemClock.elapsedRealtime() - localTimeRef;
            return serverTimeOffset + elapsed;
        } else {
            return CommonUtil.currentTimeMillis();
        }
    }

    public void consumeA() {
        remainingA--;
        if (remainingA < 0) {
            remainingA = 0;
        }
    }

    public void consumeB() {
        remainingB--;
        if (remainingB < 0) {
            remainingB = 0;
        }
    }

    public boolean isSynced() {
        return synced;
    }
}
