/*
 * Ends a running red packet rain once its duration has passed, polling on the view's main-looper
 * handler. Each run reposts itself after at most one second. When time is up it stops and detaches
 * the gold rain view held by the listener's goldRewardView, shows that view's countdown and clears
 * the rain view's reference to this task. If the view has already stopped running, it only clears
 * that reference.
 */
package com.norvabex.sspsdk.ssp.reward;

/**
 * 定时更新任务
 */
class RedPacketRainTask implements Runnable {

    public final RedPacketRainView rainView;
    public final long[] startTimeHolder;

    public RedPacketRainTask(RedPacketRainView rainView, long[] startTimeHolder, long duration) {
        this.rainView = rainView;
        this.startTimeHolder = startTimeHolder;
        this.duration = duration;
    }

    public final long duration;

    @Override
    public void run() {
        if (!rainView.isRunning()) {
            rainView.clearUpdateRunnable();
            return;
        }

        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - startTimeHolder[0];
        long remainingTime = duration - elapsedTime;

        // Example: a duration of 6000 with 5400 ms elapsed reposts after min(1000, 600) = 600 ms.
        if (remainingTime > 0) {
            // 剩余时间与检查间隔，取较小的
            rainView.getRainHandler().postDelayed(this, Math.min(1000L, remainingTime));
        } else {
            // 时间结束
            if (rainView.getListener() != null) {
                RewardTaskWrapper wrapper = (RewardTaskWrapper) rainView.getListener();
                if (GoldRewardView.getGoldRainView(wrapper.goldRewardView) != null
                        && GoldRewardView.getGoldRainView(wrapper.goldRewardView).getParent() != null) {
                    GoldRewardView.getGoldRainView(wrapper.goldRewardView).stop();
                    GoldRewardView component = wrapper.goldRewardView;
                    component.container.removeView(GoldRewardView.getGoldRainView(component));
                    GoldRewardView.clearGoldRainView(wrapper.goldRewardView, null);
                }
                GoldRewardView.showCountdown(wrapper.goldRewardView);
            }
            rainView.clearUpdateRunnable();
        }
    }
}
