/*
 * Creates and holds two shared thread pools, a fixed-size one and one sized from the processor
 * count. Both drop idle extra threads after 20 seconds and use DiscardOldestPolicy when saturated.
 */
package com.calrizo.ad.plugin;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private ThreadPoolExecutor cpuExecutor;
    private ThreadPoolExecutor fixedExecutor;
    private static ThreadPoolManager instance;
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Core size clamps cpuCount - 1 into the range 2 to 4, so 8 processors give 4 and 2 processors
     * give 2. Max size is cpuCount * 2 + 1, which is 17 on 8 processors.
     */
    private static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    private static final int maxPoolSize = cpuCount * 2 + 1;

    private ThreadPoolManager() {
        if (this.fixedExecutor == null) {
            // Because the queue is bounded, threads beyond the 5 core threads are added only after
            // 32 tasks are queued. Once 10 threads are busy and the queue is full, the oldest
            // queued task is dropped without notice.
            this.fixedExecutor = new ThreadPoolExecutor(5, 10, 20, TimeUnit.SECONDS, new LinkedBlockingQueue(32), new ThreadPoolExecutor.DiscardOldestPolicy());
        }
        if (this.cpuExecutor == null) {
            this.cpuExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 20, TimeUnit.SECONDS, new LinkedBlockingQueue(16), new ThreadPoolExecutor.DiscardOldestPolicy());
        }
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public ThreadPoolExecutor getCpuExecutor() {
        return this.cpuExecutor;
    }

    public ThreadPoolExecutor getFixedExecutor() {
        return this.fixedExecutor;
    }
}
