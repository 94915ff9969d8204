/*
 * Receives the outcome of a platform adapter's initialization for one parallel source. On success
 * it asks the controller to load, using parameters from the loader and a ParallelLoadCallback. On
 * failure it follows the same rules as ParallelAdLoader.onLoadFailed, except that adLoadListener
 * is not notified.
 */
package cn.zalretro.adsuyi.parallel.load;

import android.text.TextUtils;

import cn.zalretro.adsuyi.strategy.RequestInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADInitListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.parallel.interf.ParallelAdLoadController;

class ParallelInitListener implements ADInitListener {
    public final ParallelAdLoader loader;
    public final ParallelAdLoadController controller;
    public final ADSuyiPlatformPosId posId;
    public final String platform;
    public final String platformPosId;

    public ParallelInitListener(ParallelAdLoader loader, ParallelAdLoadController controller, ADSuyiPlatformPosId posId, String platform, String platformPosId) {
        this.loader = loader;
        this.controller = controller;
        this.posId = posId;
        this.platform = platform;
        this.platformPosId = platformPosId;
    }

    @Override
    public void success() {
        controller.parallelLoad(loader.createPreLoadParams(posId), loader.sourceId, new ParallelLoadCallback(this));
    }

    @Override
    public void failed(int code, String msg) {
        RequestInfo requestInfo = posId.getRequestInfo();
        // A failure after the timeout or the dispatch is only logged, leaving the status and
        // resultMap untouched.
        if (loader.isTimeout() || loader.isFinished()) {
            loader.logParallel("渠道并行初始化失败, 已超时或HB返回出价第一, 抛弃本次结果", platform, platformPosId, code, msg);
            return;
        }
        if (requestInfo != null) {
            requestInfo.setResultStatus(0);
        }
        loader.logParallel("渠道并行初始化失败", platform, platformPosId, code, msg);
        // Removing the key marks this source as done, and checkAllResults may then dispatch the
        // round.
        if (!TextUtils.isEmpty(platformPosId)) {
            loader.resultMap.remove(platformPosId);
            loader.checkAllResults();
        }
    }
}
