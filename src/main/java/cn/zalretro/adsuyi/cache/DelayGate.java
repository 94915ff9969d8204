/*
 * Runs a caller's callback on the main thread after a fixed 30-second delay, once per available
 * permit. The gate starts with one permit. scheduleCallback spends it before posting a
 * DelayedCallbackTask to the main-looper Handler. cancel spends any remaining permit and drops
 * every pending post. Nothing in this class adds a permit back, so after either call further
 * scheduling does nothing.
 */
package cn.zalretro.adsuyi.cache;

import android.os.Handler;
import android.os.Looper;

public class DelayGate {

    public int permits;
    public final long delayMillis; // 等待时间（30秒）
    public final Handler handler;

    public DelayGate() {
        // 这里只负责初始化，不注册监听
        this.delayMillis = 30 * 1000L;
        this.permits = 1;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static DelayGate getInstance() {
        return GateHolder.getInstance();
    }

    /**
     * Holder class that builds the single gate when it is first initialized, which is the first
     * time getInstance runs.
     */
    public static class GateHolder {
        public static DelayGate instance = new DelayGate();

        public static DelayGate getInstance() {
            return instance;
        }
    }

    /**
     * 外部调用这个方法来延迟执行回调（只执行一次）
     */
    public void scheduleCallback(Callback2 callback) {
        // With the single starting permit, the first call posts the task and every later call is
        // silently ignored.
        if (hasPermits()) {
            consumePermit();
            handler.postDelayed(new DelayedCallbackTask(this, callback), delayMillis);
        }
    }

    public interface Callback2 {
        void onDelayElapsed();
    }

    public final boolean hasPermits() {
        return permits > 0;
    }

    /**
     * Clamped at zero so repeated cancel or schedule calls never drive the count negative.
     */
    public final void consumePermit() {
        permits--;
        if (permits < 0) {
            permits = 0;
        }
    }


    public void cancel() {
        consumePermit();
        // A null token removes every callback and message queued on this handler, including an
        // already posted DelayedCallbackTask.
        handler.removeCallbacksAndMessages(null);
    }
}
