/*
 * Runs when the bidding deadline passes. It logs the deadline and marks the manager timed out.
 * Unless a result was already delivered, it sorts and dispatches the bids received so far.
 */
package cn.zalretro.adsuyi.bidding;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

/**
 * Bidding请求队列超时定时任务
 *
 */
class BidTimeoutTask implements Runnable {

    public final BidManager manager;

    public BidTimeoutTask(BidManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ADSuyiLogUtil.d("Bidding 抛弃未返回的平台结果, 并开始对已返回的竞价结果进行排序, hashCode=" + manager.hashCode() + ", HB广告队列请求时间结束=" + BidManager.getRequestDeadline(manager));
        // Set before the finished check, so the timeout is recorded even when the round already
        // ended.
        manager.setTimedOut(true);
        if (manager.isFinished()) {
            return;
        }
        BidManager.sortAndDispatch(manager);
    }
}
