package com.norvabex.sspsdk.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's threads: a background pool and the main thread.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService background = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public static Executor io() {
        return INSTANCE.background;
    }

    public static Executor main() {
        return INSTANCE.mainExecutor;
    }

    public static ExecutorService getBackgroundExecutor() {
        return INSTANCE.background;
    }

    public static Executor getExecutor() {
        return INSTANCE.background;
    }

    public static Looper getMainLooper() {
        return Looper.getMainLooper();
    }

    /**
     * Runs on the main thread.
     */
    public void execute(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
