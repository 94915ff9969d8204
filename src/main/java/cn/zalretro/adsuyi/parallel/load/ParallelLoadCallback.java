/*
 * Forwards one source's parallel load result to its ParallelAdLoader, which it reaches through the
 * ParallelInitListener that started the load.
 */
package cn.zalretro.adsuyi.parallel.load;

import cn.zalretro.adsuyi.strategy.RequestInfo;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelCallback;

class ParallelLoadCallback implements ADSuyiParallelCallback {

    public final ParallelInitListener context;

    public ParallelLoadCallback(ParallelInitListener context) {
        this.context = context;
    }

    @Override
    public void onSuccess() {
        RequestInfo requestInfo = context.posId.getRequestInfo();
        if (context.loader.isTimeout() || context.loader.isFinished()) {
            context.loader.logParallel("并发请求成功, 但已超时或HB返回出价第一, 抛弃本次结果", context.platform, context.platformPosId, 0, null);
            return;
        }
        // Status 1 is set only when the result is kept, before onLoadSuccess records it.
        if (requestInfo != null) {
            requestInfo.setResultStatus(1);
        }
        context.loader.logParallel("并发请求成功", context.platform, context.platformPosId, 0, null);
        context.loader.onLoadSuccess(context.posId);
    }

    /**
     * This overload passes the platformPosId argument on, so the resultMap removal uses the id the
     * controller reports. The two-argument form uses the source's own id and code -2.
     */
    @Override
    public void onFailed(String platformPosId, String extra, int code, String msg) {
        context.loader.onLoadFailed(context.posId, context.platform, platformPosId, code, msg);
    }

    @Override
    public void onFailed(String platformPosId, String msg) {
        context.loader.onLoadFailed(context.posId, context.platform, context.platformPosId, -2, msg);
    }
}
