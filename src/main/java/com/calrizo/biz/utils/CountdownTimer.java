package com.calrizo.biz.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.calrizo.core.ad.entity.AdInfo;

/**
 * Counts the rotate widget's seconds down on the main looper; pause keeps what is left, and the
 * end reaches the callback once with the seconds counted.
 */
public class CountdownTimer {
    public static final double DEFAULT_SECONDS = 3;

    public interface CountdownCallback {
        void onFinish(AdInfo adInfo);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final double seconds;
    private long remainingMillis;
    private long startedAt;
    private boolean running;
    private CountdownCallback callback;
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            running = false;
            remainingMillis = 0;
            if (callback != null) {
                callback.onFinish(new AdInfo(1, seconds));
            }
        }
    };

    public CountdownTimer(Context context, double ratio, CountdownCallback callback) {
        this.seconds = ratio > 0 ? ratio : DEFAULT_SECONDS;
        this.remainingMillis = (long) (seconds * 1000);
        this.callback = callback;
    }

    /**
     * Seconds the countdown runs for a configured ratio: 1 to 10, the default when none is set.
     */
    public static double adjustRatio(double ratio) {
        return ratio <= 0 ? DEFAULT_SECONDS : Math.min(Math.max(ratio, 1), 10);
    }

    public void start() {
        resume();
    }

    public void resume() {
        if (running || remainingMillis <= 0 || callback == null) {
            return;
        }
        running = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(finish, remainingMillis);
    }

    public void pause() {
        if (running) {
            running = false;
            handler.removeCallbacks(finish);
            remainingMillis = Math.max(0, remainingMillis - (SystemClock.uptimeMillis() - startedAt));
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(finish);
        remainingMillis = 0;
    }

    public void release() {
        stop();
        callback = null;
    }
}
