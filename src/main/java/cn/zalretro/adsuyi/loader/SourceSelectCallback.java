/*
 * Receives the result for the loop's current platform request, records it on that request, and
 * then calls notifyResult on the loop's parallel loader. Results are ignored when the loop has no
 * current request or the request is already confirmed, so a late answer cannot overwrite a
 * confirmed outcome.
 */
package cn.zalretro.adsuyi.loader;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.parallel.load.ParallelAdListener;

/**
 * 广告位请求结果的回调
 */
class SourceSelectCallback implements ParallelAdListener {

    public final AdLoadLooper loader;

    public SourceSelectCallback(AdLoadLooper loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(ADSuyiPlatformPosId platformPosId) {
        if (AdLoadLooper.getPlatformRequest(loader) == null) {
            return;
        }
        if (AdLoadLooper.getPlatformRequest(loader).isConfirmed()) {
            // 如果当前平台已经确认状态，不予理会
            return;
        }
        // The request is fetched again through getPlatformRequest on each call rather than held in
        // a field.
        AdLoadLooper.getPlatformRequest(loader).setPlatformPosId(platformPosId);
        AdLoadLooper.getPlatformRequest(loader).setSuccess(true);
        AdLoadLooper.getPlatformRequest(loader).setFinished(true);
        // Unlike ParallelResultCallback, this callback does not sort platforms or finish the
        // platform load; it only notifies the parallel loader.
        AdLoadLooper.getParallelLoader(loader).notifyResult();
    }

    @Override
    public void onFailed() {
        if (AdLoadLooper.getPlatformRequest(loader) == null) {
            return;
        }
        if (AdLoadLooper.getPlatformRequest(loader).isConfirmed()) {
            // 如果当前平台已经确认状态，不予理会
            return;
        }
        AdLoadLooper.getPlatformRequest(loader).setSuccess(false);
        AdLoadLooper.getPlatformRequest(loader).setFinished(true);
        AdLoadLooper.getParallelLoader(loader).notifyResult();
    }
}
