/*
 * Records one platform request's outcome from a concurrent round, unless that request is already
 * confirmed. Success stores the returned platform position, marks the request successful and
 * finished, re-sorts the loop's positions and finishes the platform load with no error. Failure
 * marks the request finished and unsuccessful, re-sorts, and finishes the load with error -20134,
 * which lists every platform in the request.
 */
package cn.zalretro.adsuyi.loader;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.concurrent.request.PlatformRequest;
import cn.zalretro.adsuyi.parallel.load.ParallelAdListener;

import java.util.List;

/**
 * 并发请求三方广告位的回调
 *
 */
class ParallelResultCallback implements ParallelAdListener {

    /**
     * Loop whose platform order is re-sorted and whose platform load is finished by this callback.
     */
    public final AdLoadLooper loader;
    /**
     * The request this callback writes to is fixed at construction, unlike SourceSelectCallback,
     * which reads the loop's current request on each call.
     */
    public final PlatformRequest request;

    public ParallelResultCallback(AdLoadLooper loader, PlatformRequest request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void onSuccess(ADSuyiPlatformPosId platformPosId) {
        if (request.isConfirmed()) {
            // 如果当前平台已经确认状态，不予理会
            return;
        }
        request.setPlatformPosId(platformPosId);
        request.setSuccess(true);
        request.setFinished(true);
        // Sorting runs before onPlatformLoadFinished, so the loop's order already reflects this
        // result when the finish step runs.
        AdLoadLooper.sortPlatforms(loader, AdLoadLooper.getPlatformPosIds(loader), request);
        AdLoadLooper.onPlatformLoadFinished(loader, null);
    }

    @Override
    public void onFailed() {
        if (request.isConfirmed()) {
            // 如果当前平台已经确认状态，不予理会
            return;
        }
        request.setSuccess(false);
        request.setFinished(true);
        AdLoadLooper.sortPlatforms(loader, AdLoadLooper.getPlatformPosIds(loader), request);

        List<ADSuyiPlatformPosId> platformPosIds = request.getPlatformPosIdList();
        // For positions from platforms A and B with ids 1 and 2, the strings become "A , B , " and
        // "1 , 2 , ", and every entry, including the last, is followed by the separator. Without a
        // list, both strings keep their initial values.
        String platforms = "";
        String platformPosIdStr = "";
        if (platformPosIds != null) {
            for (ADSuyiPlatformPosId platformPosId : platformPosIds) {
                platforms += platformPosId.getPlatform() + " , ";
                platformPosIdStr += platformPosId.getPlatformPosId() + " , ";
            }
        }
        ADSuyiError error = ADSuyiError.createErrorDesc(platforms, platformPosIdStr, -20134, "本轮并发请求失败");
        AdLoadLooper.onPlatformLoadFinished(loader, error);
    }
}
