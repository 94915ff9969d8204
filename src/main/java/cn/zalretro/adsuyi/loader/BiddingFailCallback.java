/*
 * Receives the outcome of third-party bidding for a load loop. On completion it posts the loop's
 * saved pending task to the loop's handler; on failure it records error -20115 and hands control
 * to the loop's bidding-failure handling.
 */
package cn.zalretro.adsuyi.loader;

import cn.zalretro.adsuyi.core.parallel.bidding.listener.ParallelCallback;

/**
 * 竞价结果的回调
 */
class BiddingFailCallback implements ParallelCallback {

    public final AdLoadLooper loader;

    public BiddingFailCallback(AdLoadLooper loader) {
        this.loader = loader;
    }

    @Override
    public void onComplete() {
        // 完成,执行之前保存的任务
        if (AdLoadLooper.getHandler(loader) != null && AdLoadLooper.getPendingTask(loader) != null) {
            // Handler.post queues the task to run later on the handler's thread rather than inline
            // in this callback.
            AdLoadLooper.getHandler(loader).post(AdLoadLooper.getPendingTask(loader));
        }
    }

    @Override
    public void onFailed() {
        AdLoadLooper.recordError(loader, -20115, "所有三方竞价广告位均没有获取到广告");
        AdLoadLooper.handleBiddingFailed(loader);
    }
}
