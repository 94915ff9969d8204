/*
 * Runs when an ad source does not load in time. Unless the loop is finished, it releases the
 * adapter loader and records a failure with error -20122 for the loading platform position. It
 * then either stores a fallback error and moves to the next platform, or ends the current platform
 * load with that error.
 */
package cn.zalretro.adsuyi.loader;

import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

/**
 * 广告源加载超时时执行的任务
 */
class TimeoutRunnable implements Runnable {

    public final AdLoadLooper loader;

    public TimeoutRunnable(AdLoadLooper loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        ADSuyiLogUtil.d("adSourceTimeoutRunnable code : " + hashCode());
        // Once the loop is finished, the timeout has no effect: nothing is released or recorded.
        if (loader.isFinished()) {
            return;
        }
        if (AdLoadLooper.getAdapterLoader(loader) != null) {
            AdLoadLooper.getAdapterLoader(loader).release();
        }
        // With no loading platform position, the adapter release is the only step that takes
        // effect.
        if (AdLoadLooper.getLoadingPlatformPosId(loader) != null) {
            String message = "";
            // Any formatting exception is swallowed, and message keeps its initial value.
            try {
                message = String.format("", AdLoadLooper.getSourceTimeout(loader), AdLoadLooper.getSourceIndex(loader));
            } catch (Exception ignored) {}
            loader.recordFailure(AdLoadLooper.getLoadingPlatformPosId(loader), -20122, "");
            // In fallback mode the error uses the loop's current platform and position id and is
            // stored through setFallbackError. Otherwise the error carries the timed-out platform
            // position and finishes the platform load.
            if (AdLoadLooper.isFallbackMode(loader)) {
                ADSuyiError error = ADSuyiError.createErrorDesc(loader.getCurrentPlatform(), loader.getCurrentPosId(), -20122, message);
                if (ADSuyiLogUtil.needShowLog()) {
                    ADSuyiLogUtil.d("当前HBFallback广告位轮循失败，错误信息 : " + error.toString());
                }
                AdLoadLooper.setFallbackError(loader, error);
                // 请求下一个平台
                AdLoadLooper.loadNextPlatform(loader);
            } else {
                ADSuyiError error = ADSuyiError.createErrorDesc(AdLoadLooper.getLoadingPlatformPosId(loader).getPlatform(), AdLoadLooper.getLoadingPlatformPosId(loader).getPlatformPosId(), -20122, message);
                AdLoadLooper.onPlatformLoadFinished(loader, error);
            }
        }
    }
}
