/*
 * Delayed task that advances the load loop to its next platform position. It increments the
 * position index and cancels the timeout task. If the loop allows a next position and the index is
 * in range, it loads the position at that index. Otherwise, or when no position is found there, it
 * moves on to the next platform.
 */
package cn.zalretro.adsuyi.loader;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;

/**
 * 延迟后加载下一个广告位的任务
 */
class NextPositionRunnable implements Runnable {

    public final AdLoadLooper loader;

    public NextPositionRunnable(AdLoadLooper loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        AdLoadLooper.incrementPosition(loader);
        loader.removeTimeoutTask();
        // The size check keeps the index in range: with three positions, index 3 fails the check
        // and falls through to loadNextPlatform.
        if (AdLoadLooper.canLoadNextPosition(loader) && AdLoadLooper.getPlatformPosIds(loader) != null && AdLoadLooper.getPlatformPosIds(loader).size() > AdLoadLooper.getPositionIndex(loader)) {
            ADSuyiPlatformPosId platformPosId = AdLoadLooper.findPlatformPosId(loader, AdLoadLooper.getPlatformPosIds(loader), AdLoadLooper.getPositionIndex(loader));
            if (platformPosId != null) {
                // The next-requested flag is set before the position's load starts.
                AdLoadLooper.setNextRequested(loader, true);
                AdLoadLooper.loadPlatformPosId(loader, platformPosId);
            } else {
                // 请求下一个平台
                AdLoadLooper.loadNextPlatform(loader);
            }
        } else {
            // 请求下一个平台
            AdLoadLooper.loadNextPlatform(loader);
        }
    }
}
