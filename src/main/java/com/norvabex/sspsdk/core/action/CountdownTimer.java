package com.norvabex.sspsdk.core.action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and resumed: onTick gets the time left every
 * interval (1 s unless given), onFinish runs once when none is left. The Callback form reports
 * the same through onCountdown / onEnd.
 */
public class CountdownTimer implements Runnable {
    public interface Callback {
        void onEnd();

        void onCountdown(long millisUntilFinished);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private final Callback callback;
    private long remaining;
    private long lastTick;
    private boolean running;
    private boolean finished;

    public CountdownTimer(long millisInFuture) {
        this(1000, millisInFuture, null);
    }

    public CountdownTimer(long interval, long millisInFuture, Callback callback) {
        this.interval = interval;
        this.remaining = millisInFuture;
        this.callback = callback;
    }

    public void onTick(long millisUntilFinished) {
        if (callback != null) {
            callback.onCountdown(millisUntilFinished);
        }
    }

    public void onFinish() {
        if (callback != null) {
            callback.onEnd();
        }
    }

    public synchronized void start() {
        if (running || finished) {
            return;
        }
        running = true;
        lastTick = SystemClock.elapsedRealtime();
        handler.post(this);
    }

    public synchronized void pause() {
        if (!running) {
            return;
        }
        handler.removeCallbacks(this);
        remaining -= SystemClock.elapsedRealtime() - lastTick;
        running = false;
    }

    public void resume() {
        start();
    }

    public synchronized void cancel() {
        handler.removeCallbacks(this);
        running = false;
        finished = true;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (!running) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            remaining -= now - lastTick;
            lastTick = now;
            if (remaining <= 0) {
                running = false;
                finished = true;
            }
        }
        if (finished) {
            onFinish();
        } else {
            onTick(remaining);
            handler.postDelayed(this, Math.min(interval, remaining));
        }
    }
}
