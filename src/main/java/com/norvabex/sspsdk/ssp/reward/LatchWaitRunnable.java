/*
 * Waits up to 1500 ms on the owner's load latch on whatever thread runs it. Only if the latch
 * opens in time does it hand InteractiveRewardView2.show to TaskExecutor. A timeout, or any
 * exception while waiting, leaves the view unshown.
 */
package com.norvabex.sspsdk.ssp.reward;

import java.util.concurrent.TimeUnit;

import com.norvabex.sspsdk.thread.TaskExecutor;

class LatchWaitRunnable implements Runnable {
    public final InteractiveRewardView2 owner;

    public LatchWaitRunnable(InteractiveRewardView2 iv) {
        this.owner = iv;
    }

    @Override
    public void run() {
        try {
            if (InteractiveRewardView2.getLoadLatch(owner).await(1500L, TimeUnit.MILLISECONDS)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        InteractiveRewardView2.show(owner);
                    }
                });
            }
        } catch (Exception igr) {
            igr.getMessage();
        }
    }
}
