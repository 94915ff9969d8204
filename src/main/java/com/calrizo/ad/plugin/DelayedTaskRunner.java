/*
 * Posts one callback to the main thread after 30 seconds, gated by a counter that starts at 1 and
 * is only ever decremented. As a result at most one schedule call on the singleton posts work, and
 * cancel closes the gate as well.
 */
package com.calrizo.ad.plugin;

import android.os.Handler;
import android.os.Looper;

public class DelayedTaskRunner {
    private int refCount = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback2 {
        void onRun();
    }

    public static class InstanceHolder {
        private static DelayedTaskRunner instance = new DelayedTaskRunner();

        public static DelayedTaskRunner get() {
            return instance;
        }
    }

    private DelayedTaskRunner() {
    }

    public static DelayedTaskRunner getInstance() {
        return InstanceHolder.get();
    }

    private boolean hasRefs() {
        return refCount > 0;
    }

    private void release() {
        refCount--;
        if (refCount < 0) {
            refCount = 0;
        }
    }

    public void cancel() {
        release();
        // Passing null removes every pending callback and message on this handler, not only the
        // one posted by schedule.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Example: the first call sees 1, drops it to 0 and posts; any later call sees 0 and does
     * nothing. A null callback still posts a runnable that does nothing.
     */
    public void schedule(final Callback2 callback) {
        if (hasRefs()) {
            release();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onRun();
                    }
                }
            }, 30 * 1000L);
        }
    }
}
