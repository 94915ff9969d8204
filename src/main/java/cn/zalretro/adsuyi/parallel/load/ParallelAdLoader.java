/*
 * Runs one round of parallel ad requests across several platform ad sources and reports either a
 * single winner or a failure to a ParallelAdListener. startParallelLoad filters the candidates,
 * arms a main-looper timeout and calls startRequests. startRequests marks every candidate pending
 * in resultMap and starts each one through AdapterInitManager with a ParallelInitListener.
 * Success, failure and timeout callbacks update resultMap and successList; then checkAllResults or
 * the timeout task calls dispatchResults, and the finished flag lets that call act only once. The
 * timeout and finished flags make any callback that arrives after that point be dropped.
 */
package cn.zalretro.adsuyi.parallel.load;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.report.AdEventReporter;
import cn.zalretro.adsuyi.loader.AdLoadLooper;
import cn.zalretro.adsuyi.strategy.RequestInfo;
import cn.zalretro.adsuyi.strategy.BiddingPosId;
import cn.zalretro.adsuyi.cache.AdapterInitManager;
import cn.zalretro.adsuyi.cache.PlatformManager;
import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBaseLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.data.ADSuyiPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;
import cn.zalretro.adsuyi.core.comparator.EcpmComparator;
import cn.zalretro.adsuyi.core.log.DebugLog;
import cn.zalretro.adsuyi.bid.manager.PreLoaderCacheManager;
import cn.zalretro.adsuyi.controller.parallel.ParallelControllerManager;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiPreLoadParams;
import cn.zalretro.adsuyi.parallel.interf.ParallelAdLoadController;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ParallelAdLoader {

    public List<ADSuyiPlatformPosId> candidates;
    public ADSuyiAdListener adListener;
    public AdLoadLooper adLoadListener;
    public ADSuyiAd ad;
    public ADSuyiPosId adPosId;
    public ParallelAdListener callback;
    public String posId;
    public String sourceId;
    public int loadMode = 1;
    public String platformFilter;

    /**
     * Keyed by platform position id. A null value means the request is still pending, a non-null
     * value means it succeeded, and a failed request has its key removed. Duplicate ids among the
     * candidates share one entry.
     */
    public HashMap<String, ADSuyiPlatformPosId> resultMap = new HashMap<String, ADSuyiPlatformPosId>();
    /**
     * Holds the successful sources in arrival order; dispatchResults sorts it in place before it
     * picks the first entry.
     */
    public ArrayList<ADSuyiPlatformPosId> successList = new ArrayList<ADSuyiPlatformPosId>();
    /**
     * Set by the timeout task and never reset here, so results that arrive later are dropped.
     */
    public boolean timeout = false;
    /**
     * Set once results are dispatched, when the queue was empty or when cancelLoad ran; it keeps
     * dispatchResults from acting a second time.
     */
    public boolean finished = false;

    public EcpmComparator priceComparator = new EcpmComparator();

    /**
     * This main-looper handler carries only the timeout task, so cancelTimeout can clear
     * everything it holds.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable timeoutTask = new ParallelLoadTimeoutTask(this);

    public ParallelAdLoader(AdLoadLooper adLoadListener, ADSuyiPosId posId,
                     ParallelAdListener callback, String sourceId, String platformFilter) {
        this.adLoadListener = adLoadListener;
        this.adPosId = posId;
        if (adPosId != null) {
            this.posId = adPosId.getPosId();
        }
        this.sourceId = sourceId;
        this.callback = callback;
        this.platformFilter = platformFilter;
    }

    /**
     * Entry point; it clears results from any earlier round on this instance. timeout is the delay
     * in milliseconds passed to Handler.postDelayed.
     */
    public void startParallelLoad(List<ADSuyiPlatformPosId> mergedList, int timeout, int loadMode, ADSuyiAd ad, ADSuyiAdListener listener) {
        candidates = filterByPlatform(mergedList);
        this.ad = ad;
        adListener = listener;
        this.loadMode = loadMode;
        clearResults();

        // With nothing to request, no timeout is posted and failure is reported at once. The
        // -21004 log line is written only when a callback exists.
        if (candidates == null || candidates.isEmpty()) {
            setFinished(true);
            if (callback != null) {
                failWithError(-21004, "并行队列为空");
                callback.onFailed();
            }
            return;
        }

        // Posting the timeout first means a dispatch that happens during startRequests already
        // finds it there to cancel.
        postTimeout(timeout);
        startRequests();
    }

    /**
     * Builds the parameters a controller needs for one source: the ad and listener from
     * startParallelLoad, plus adapter params. The adapter params hold the source, its platform,
     * the load mode, the ad-level position id and whether the position's loss strategy is 1 (only
     * a BiddingPosId carries one; otherwise it is 0).
     */
    public final ADSuyiPreLoadParams createPreLoadParams(ADSuyiPlatformPosId posId) {
        ADSuyiPreLoadParams params = new ADSuyiPreLoadParams();
        params.setSuyiAd(ad);
        params.setListener(adListener);
        int lossStrategy = 0;
        if (adPosId instanceof BiddingPosId) {
            lossStrategy = ((BiddingPosId) adPosId).getLossStrategy();
        }
        ADSuyiPlatform platform = PlatformManager.getInstance().getPlatform(posId.getPlatform());
        ADSuyiAdapterParams adapterParams = new ADSuyiAdapterParams(posId, platform, lossStrategy == 1,
                loadMode, this.posId);
        params.setAdapterParams(adapterParams);
        return params;
    }

    public boolean isTimeout() {
        return timeout;
    }

    /**
     * Every item is marked parallel with load type 2, including items that are then dropped. With
     * an empty platformFilter all items pass; otherwise only items whose platform equals it pass,
     * and the rest get result status 0. Example: filter "a" over platforms a, b, a keeps the two a
     * items.
     */
    public final List<ADSuyiPlatformPosId> filterByPlatform(List<ADSuyiPlatformPosId> list) {
        ArrayList<ADSuyiPlatformPosId> filtered = new ArrayList<>();
        for (ADSuyiPlatformPosId each : list) {
            RequestInfo requestInfo = each.getRequestInfo();
            if (requestInfo != null) {
                requestInfo.setParallel(true);
                requestInfo.setLoadType(2);
            }
            String platform = each.getPlatform();
            if (!TextUtils.isEmpty(platformFilter) && !platformFilter.equals(platform)) {
                if (requestInfo != null) {
                    requestInfo.setResultStatus(0);
                }
                continue;
            }
            filtered.add(each);
        }
        return filtered;
    }

    public final void postTimeout(int timeout) {
        if (handler != null && timeoutTask != null) {
            handler.postDelayed(timeoutTask, timeout);
        }
    }

    /**
     * The platform failure goes to adLoadListener before the timeout check, so it is reported even
     * when the result is then discarded.
     */
    public final void onLoadFailed(ADSuyiPlatformPosId platformPosId, String platform, String posId, int code, String msg) {
        if (adLoadListener != null) {
            adLoadListener.onPlatformFailed(platformPosId, code, msg);
        }
        if (isTimeout() || isFinished()) {
            logParallel("并发请求失败, 已超时或HB返回出价第一, 抛弃本次结果", platform, posId, code, msg);
            return;
        }
        if (platformPosId != null) {
            if (platformPosId.getRequestInfo() != null) {
                platformPosId.getRequestInfo().setResultStatus(0);
            }
        }
        logParallel("并发请求失败", platform, posId, code, msg);
        // Removing the key, rather than filling it, takes the source out of the pending set. The
        // key is the posId argument, so the round can only complete early if it matches the id
        // used in startRequests.
        if (!TextUtils.isEmpty(posId)) {
            resultMap.remove(posId);
            checkAllResults();
        }
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    /**
     * Marks the round finished so that dispatch and late callbacks do nothing, and drops the
     * pending timeout.
     */
    public void cancelLoad() {
        setFinished(true);
        cancelTimeout();
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Builds a debug line only when the SDK is in debug mode; empty fields and a zero code are
     * left out.
     */
    public final void logParallel(String section, String platform, String posId, int code, String msg) {
        if (ADSuyiSdk.getInstance().isDebug()) {
            StringBuilder builder = new StringBuilder();
            builder.append("Parallel ").append(section).append(", hashCode=").append(hashCode());
            if (!TextUtils.isEmpty(platform)) {
                builder.append(", platform=").append(platform);
            }
            if (!TextUtils.isEmpty(posId)) {
                builder.append(", posId=").append(posId);
            }
            if (code != 0) {
                builder.append(", code=").append(code);
            }
            if (!TextUtils.isEmpty(msg)) {
                builder.append(", msg=").append(msg);
            }
            ADSuyiLogUtil.d(builder.toString());
        }
    }

    /**
     * Used for sources rejected before a request is sent. Removing the last pending key finishes
     * the round: if every candidate is rejected, the final removal empties resultMap and
     * dispatchResults(false) reports failure.
     */
    public final void removeFailedPosId(ADSuyiPlatformPosId posId) {
        if (null == posId) {
            return;
        }
        RequestInfo requestInfo = posId.getRequestInfo();
        if (requestInfo != null) {
            requestInfo.setResultStatus(0);
        }
        if (!TextUtils.isEmpty(posId.getPlatformPosId())) {
            if (resultMap != null) {
                resultMap.remove(posId.getPlatformPosId());
            }
            checkAllResults();
        }
    }

    /**
     * Drops results that arrive after the timeout or the dispatch. A repeated success for an id
     * already in resultMap is not added to successList again.
     */
    public final void onLoadSuccess(ADSuyiPlatformPosId posId) {
        if (null == posId) {
            return;
        }
        if (isTimeout()) {
            return;
        }
        if (isFinished()) {
            return;
        }

        // Reporting reads the position id, request id and request count from adListener cast to
        // AdLoadLooper.
        AdEventReporter.report("success",
                ((AdLoadLooper) adListener).getPosId(), loadMode,
                sourceId, posId, ((AdLoadLooper) adListener).getRequestId(),
                ((AdLoadLooper) adListener).getRequestCount());

        String platformPosId = posId.getPlatformPosId();
        ADSuyiPlatformPosId adSuyiPlatformPosId = resultMap.get(platformPosId);
        if (adSuyiPlatformPosId == null) {
            resultMap.put(platformPosId, posId);
            successList.add(posId);
        }

        checkAllResults();
    }

    /**
     * Called from checkAllResults with timeout false or from the timeout task with true; the
     * finished flag makes only the first call act.
     */
    public final void dispatchResults(boolean timeout) {
        if (isFinished()) {
            return;
        }
        setFinished(true);

        // Every candidate gets status 0. A candidate still at status -1 when the timeout fired is
        // also reported to adLoadListener as failing with -21005.
        if (successList.isEmpty()) {
            for (ADSuyiPlatformPosId posId : candidates) {
                RequestInfo info = posId.getRequestInfo();
                if (info != null) {
                    if (info.getResultStatus() == -1 && timeout) {
                        if (adLoadListener != null) {
                            adLoadListener.onPlatformFailed(posId, -21005, "并行请求超时");
                        }
                    }
                    info.setResultStatus(0);
                }
            }
            if (callback != null) {
                callback.onFailed();
            }
        } else {
            // Ids are compared by platform position id, so any candidate that shares an id with a
            // success is left untouched.
            List<String> successPlatformPosIdList = new ArrayList<>();
            for (ADSuyiPlatformPosId successPosId : successList) {
                successPlatformPosIdList.add(successPosId.getPlatformPosId());
            }
            for (ADSuyiPlatformPosId posId : candidates) {
                if (!successPlatformPosIdList.contains(posId.getPlatformPosId())) {
                    RequestInfo info = posId.getRequestInfo();
                    if (info != null) {
                        if (info.getResultStatus() == -1 && timeout) {
                            if (adLoadListener != null) {
                                adLoadListener.onPlatformFailed(posId, -21005, "并行请求超时");
                            }
                        }
                        info.setResultStatus(0);
                    }
                }
            }
            // The winner is the first element after sorting with EcpmComparator; the log calls it
            // the first-price source.
            Collections.sort(successList, priceComparator);

            ADSuyiPlatformPosId fixPlatformPosId = successList.get(0);
            if (fixPlatformPosId != null) {
                DebugLog.log("Parallel 并发请求成功回调, 返回第一价格广告源, hashCode=" + hashCode()
                        + ", platform=" + fixPlatformPosId.getPlatform()
                        + ", posId=" + fixPlatformPosId.getPlatformPosId()
                        + ", ecpm=" + fixPlatformPosId.getECPM());
                if (callback != null) {
                    callback.onSuccess(fixPlatformPosId);
                }
            } else {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        }
    }

    /**
     * Returns true when no key still maps to null, including when the map is empty. Example: keys
     * a mapped to a source and b mapped to null give false; once b succeeds or is removed, the
     * result is true.
     */
    public final boolean allResultsReceived() {
        for (String posId : resultMap.keySet()) {
            ADSuyiPlatformPosId value = resultMap.get(posId);
            if (value == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears every callback and message on the handler, which here holds only the timeout task.
     */
    public final void cancelTimeout() {
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void clearResults() {
        resultMap.clear();
        successList.clear();
    }

    /**
     * All keys are registered as pending before any request starts, so a result that arrives
     * during the loop cannot make resultMap look complete too early.
     */
    public final void startRequests() {
        for (int i = 0; i < candidates.size(); i++) {
            String platformPosId = candidates.get(i).getPlatformPosId();
            resultMap.put(platformPosId, null);
        }

        for (int i = 0; i < candidates.size(); i++) {
            ADSuyiPlatformPosId posId = candidates.get(i);
            if (posId == null) {
                continue;
            }

            final String platform = posId.getPlatform();
            final String platformPosId = posId.getPlatformPosId();
            // Requests start only when adListener is an AdLoadLooper; otherwise the keys stay
            // pending and the round ends through the timeout.
            if (adListener instanceof AdLoadLooper) {
                // A source is removed as failed without a request when it is blocked by a
                // frequency or interval limit, has no parallel controller, or has a controller
                // that refuses parallel loading.
                if (posId.isFrequencyFinished()) {
                    logParallel("平台的并发失败", platform,
                            platformPosId, -20112, "已达到展示上限");
                    removeFailedPosId(posId);
                    continue;
                }
                if (posId.isDisplayFrequencyLimited()) {
                    logParallel("平台的并发失败", platform,
                            platformPosId, -20139, "展示间隔受限，过滤该广告源请求");
                    removeFailedPosId(posId);
                    continue;
                }
                ParallelAdLoadController controller = ParallelControllerManager.getInstance().getController((AdLoadLooper) adListener, this.sourceId, posId);
                if (controller == null) {
                    logParallel("平台的并发失败", platform,
                            platformPosId, -21002,
                            "平台的并行适配器获取失败，请检查是否导入相应平台的并发SDK，如果已导入并开启了混淆请检查混淆是否配置正确");
                    removeFailedPosId(posId);
                    continue;
                } else {
                    if (!controller.checkAdapterParallelLoad()) {
                        logParallel("平台的并发失败", platform,
                                platformPosId, -21001,
                                "当前广告平台不允许并行广告加载。可能原因：1、安装态检测不通过");
                        removeFailedPosId(posId);
                        continue;
                    }
                }

                // Controllers that are ADBaseLoader instances receive adLoadListener's material
                // key.
                if (adLoadListener != null) {
                    if (controller instanceof ADBaseLoader) {
                        ((ADBaseLoader) controller).setMaterialKey(adLoadListener.getMaterialKey());
                    }
                }
                logParallel("开始发起并发请求", platform, platformPosId, 0, null);
                // 上报
                AdEventReporter.report("request", this.posId, loadMode,
                        sourceId, posId, ((AdLoadLooper) adListener).getRequestId(),
                        ((AdLoadLooper) adListener).getRequestCount());
                // The request itself starts only after the platform adapter initializes;
                // ParallelInitListener carries the source and controller up to that point.
                AdapterInitManager.getInstance().initAdapter(platform, new ParallelInitListener(
                        ParallelAdLoader.this, controller, posId, platform, platformPosId));
            }
        }
    }

    /**
     * Called after every change to the results. Once nothing is pending, it cancels the timeout
     * before dispatching, so the timeout task does not run afterwards.
     */
    public final void checkAllResults() {
        if (!allResultsReceived()) {
            return;
        }
        cancelTimeout();
        dispatchResults(false);
    }

    /**
     * Only logs the code and message; it does not end the round.
     */
    public final void failWithError(int code, String msg) {
        logParallel("平台的并发失败", null, null, code, msg);
    }

    /**
     * Picks, among successful "calrizo" sources, the cached preloader with the highest DOptP.
     * Because the maximum starts at 0, values of 0 or below are never picked. For example, DOptP
     * values 120 and 300 return the 300 loader. Returns null when nothing qualifies.
     */
    public ADBaseLoader getBestPreLoader() {
        // Cache lookups are keyed by adLoadListener, so without it there is nothing to search.
        if (adLoadListener == null) {
            return null;
        }
        // 在已成功的 calrizo 广告源中取 DOptP 最高的预加载器
        ADBaseLoader bestPreLoader = null;
        int maxeCPM = 0;
        for (int i = 0; i < successList.size(); i++) {
            ADSuyiPlatformPosId platformPosId =  successList.get(i);
            if (platformPosId == null) {
                continue;
            }
            if ("calrizo".equals(platformPosId.getPlatform())) {
                ADSuyiAdapterLoader preLoader = PreLoaderCacheManager.getInstance().getTheLatestPreAdapterLoader(adLoadListener, platformPosId.getPlatformPosId());
                if (preLoader instanceof ADBaseLoader) {
                    int eCPM = ((ADBaseLoader) preLoader).getDOptP();
                    if (eCPM > maxeCPM) {
                        maxeCPM = eCPM;
                        bestPreLoader = ((ADBaseLoader) preLoader);
                    }
                }
            }
        }
        return bestPreLoader;
    }
}
