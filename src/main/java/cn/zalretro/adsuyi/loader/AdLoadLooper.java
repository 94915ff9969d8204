package cn.zalretro.adsuyi.loader;

import android.os.Handler;
import android.text.TextUtils;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.data.ADSuyiPosId;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;
import cn.zalretro.adsuyi.bid.manager.PreLoaderCacheManager;
import cn.zalretro.adsuyi.bidding.BidListProcessor;
import cn.zalretro.adsuyi.bidding.BidManager;
import cn.zalretro.adsuyi.cache.AdapterInitManager;
import cn.zalretro.adsuyi.cache.PlatformManager;
import cn.zalretro.adsuyi.concurrent.ParallelRequestManager;
import cn.zalretro.adsuyi.concurrent.request.PlatformRequest;
import cn.zalretro.adsuyi.controller.parallel.ParallelControllerManager;
import cn.zalretro.adsuyi.core.comparator.EcpmComparator;
import cn.zalretro.adsuyi.internal.ad.BaseAd;
import cn.zalretro.adsuyi.parallel.load.ParallelAdLoader;
import cn.zalretro.adsuyi.report.AdEventReporter;
import cn.zalretro.adsuyi.strategy.ExtendedConfig;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Loads one ad object's position: waits for the SDK's init and the position's configuration
 * (SdkInitializer), runs the bidding round (BidManager) and the parallel round (ParallelAdLoader)
 * when the position has such sources, then walks the waterfall of the other sources by price, one
 * at a time, each with its timeout, until one fills. The adapters answer to this looper (it is
 * their listener); the subclasses pass the ads on to the app's listener.
 */
public abstract class AdLoadLooper<K extends AdStateHolder, T extends ADSuyiAdInfo, R extends ADSuyiAdListener, E extends ADSuyiAd<R>> implements ADSuyiAdListener<T> {
    public E ad;
    public final Handler handler;
    public final SdkInitializer sdkInitializer = new SdkInitializer();
    public final Map<Integer, K> adStateMap = new HashMap<>();
    public final EcpmComparator priceComparator = new EcpmComparator();
    public ExtendedConfig extendedConfig;
    public boolean loading;

    public String posId;
    public ADSuyiPosId adPosId;
    public String requestId;
    public int requestCount = 1;
    public List<ADSuyiPlatformPosId> platformPosIds = new ArrayList<>();
    public int positionIndex = -1;
    public int sourceIndex;
    public ADSuyiPlatformPosId loadingPlatformPosId;
    public ADSuyiPlatformPosId currentPlatformPosId;
    public ADSuyiAdapterLoader adapterLoader;
    public ADSuyiAdapterLoader deliveredAdapterLoader;
    public ADSuyiAdapterLoader previousAdapterLoader;
    public PlatformRequest platformRequest;
    public ParallelRequestManager parallelLoader;
    public Runnable pendingTask;
    public Runnable timeoutTask;
    public Runnable delayTask;
    public boolean fallbackMode;
    public ADSuyiError fallbackError;
    public ADSuyiError lastError;
    public boolean nextRequested;
    public boolean finished;
    public boolean released;
    public boolean adDelivered;
    public String materialKey;

    public AdLoadLooper(E ad, Handler handler) {
        this.ad = ad;
        this.handler = handler;
    }

    // ==================== start of a load ====================

    /**
     * Starts a load of the position; a load still running on this looper is dropped.
     */
    public void load(String posId, int count) {
        if (released) {
            return;
        }
        removeTimeoutTask();
        removeDelayTask();
        if (adapterLoader != null && adapterLoader != deliveredAdapterLoader) {
            adapterLoader.release();
        }
        this.posId = posId;
        this.requestCount = Math.max(1, count);
        this.requestId = UUID.randomUUID().toString().replace("-", "");
        this.materialKey = posId + "_" + requestId;
        platformPosIds = new ArrayList<>();
        positionIndex = -1;
        sourceIndex = 0;
        loadingPlatformPosId = null;
        adapterLoader = null;
        platformRequest = null;
        pendingTask = null;
        fallbackMode = false;
        fallbackError = null;
        lastError = null;
        finished = false;
        loading = true;
        sdkInitializer.request(this, posId);
    }

    /**
     * The position's configuration is there: sort its sources into the bidding, parallel and
     * waterfall groups and start.
     */
    public void onPosIdLoaded(ADSuyiPosId posId, int reason) {
        if (released) {
            return;
        }
        adPosId = posId;
        String onlyPlatform = ad instanceof BaseAd ? ((BaseAd) ad).getOnlySupportPlatform() : null;
        List<ADSuyiPlatformPosId> sources = new ArrayList<>();
        for (ADSuyiPlatformPosId source : posId.getPlatformPosIdList()) {
            if (TextUtils.isEmpty(onlyPlatform) || onlyPlatform.equals(source.getPlatform())) {
                source.getRequestInfo().setResultStatus(-1);
                sources.add(source);
            }
        }
        if (sources.isEmpty()) {
            onLoadError(new ADSuyiError(-20104, "广告位没有可用的广告源: " + posId.getPosId()));
            return;
        }
        List<ADSuyiPlatformPosId> bids = new ArrayList<>();
        List<ADSuyiPlatformPosId> parallels = new ArrayList<>();
        List<ADSuyiPlatformPosId> waterfall = new ArrayList<>();
        for (ADSuyiPlatformPosId source : sources) {
            if (source.isBidType()) {
                bids.add(source);
            } else if (source.isParallel()) {
                parallels.add(source);
            }
            waterfall.add(source);
        }
        // The waterfall holds the priced sources, best first; bidding winners join it by their bid.
        new BidListProcessor().loadPlatforms(posId, waterfall, null, ad, this);
        platformPosIds = waterfall;
        final List<ADSuyiPlatformPosId> parallelSources = parallels;
        pendingTask = new Runnable() {
            @Override
            public void run() {
                startAfterBidding(parallelSources);
            }
        };
        if (!bids.isEmpty()) {
            new BidManager(this, posId, bids, new BiddingFailCallback(this)).start();
        } else {
            pendingTask.run();
        }
    }

    public final void startAfterBidding(List<ADSuyiPlatformPosId> parallels) {
        if (released) {
            return;
        }
        parallels.retainAll(platformPosIds);
        if (!parallels.isEmpty()) {
            platformRequest = new PlatformRequest(parallels);
            String onlyPlatform = ad instanceof BaseAd ? ((BaseAd) ad).getOnlySupportPlatform() : null;
            ParallelAdLoader parallelAdLoader = new ParallelAdLoader(this, adPosId,
                    new ParallelResultCallback(this, platformRequest), requestId, onlyPlatform);
            parallelLoader = new ParallelRequestManager(parallelAdLoader, new ParallelRequestCallback(this));
            parallelAdLoader.startParallelLoad(parallels, adPosId.getParallelTimeout(), 1, ad, this);
        } else {
            loadNextPlatform(this);
        }
    }

    // ==================== waterfall ====================

    public static void loadNextPlatform(AdLoadLooper loader) {
        if (loader.released || loader.finished) {
            return;
        }
        if (canLoadNextPosition(loader) && loader.positionIndex + 1 < loader.platformPosIds.size()) {
            loader.handler.post(new NextPositionRunnable(loader));
        } else {
            ADSuyiError error = loader.fallbackError != null ? loader.fallbackError : loader.lastError;
            if (error == null) {
                error = new ADSuyiError(-20110, "所有广告源均未填充");
            }
            loader.onLoadError(error);
        }
    }

    public static boolean canLoadNextPosition(AdLoadLooper loader) {
        return !loader.released && !loader.finished;
    }

    public static void incrementPosition(AdLoadLooper loader) {
        loader.positionIndex++;
    }

    public static ADSuyiPlatformPosId findPlatformPosId(AdLoadLooper loader, List<ADSuyiPlatformPosId> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        ADSuyiPlatformPosId source = list.get(index);
        if (source == null || source.getRequestInfo().getResultStatus() == 0) {
            // Already tried in the parallel or bidding round without a fill.
            return null;
        }
        return source;
    }

    public static void loadPlatformPosId(AdLoadLooper loader, ADSuyiPlatformPosId platformPosId) {
        loader.loadSource(platformPosId);
    }

    public void loadSource(ADSuyiPlatformPosId platformPosId) {
        loadingPlatformPosId = platformPosId;
        currentPlatformPosId = platformPosId;
        sourceIndex++;
        if (platformPosId.isFrequencyFinished()) {
            onPlatformLoadFinished(this, createSourceError(platformPosId, -20112, "已达到展示上限"));
            return;
        }
        if (platformPosId.isDisplayFrequencyLimited()) {
            onPlatformLoadFinished(this, createSourceError(platformPosId, -20139, "展示间隔受限，过滤该广告源请求"));
            return;
        }
        ADSuyiPlatform platform = PlatformManager.getInstance().getPlatform(platformPosId.getPlatform());
        if (platform == null) {
            onPlatformLoadFinished(this, createSourceError(platformPosId, -20105, "广告平台未配置"));
            return;
        }
        ADSuyiAdapterLoader preLoaded = PreLoaderCacheManager.getInstance().getTheLatestPreAdapterLoader(this, platformPosId.getPlatformPosId());
        adapterLoader = preLoaded != null ? preLoaded : ParallelControllerManager.getInstance().createAdapterLoader(getAdType(), platformPosId.getPlatform());
        if (adapterLoader == null) {
            onPlatformLoadFinished(this, createSourceError(platformPosId, -20106, "未找到该平台的适配器，请检查是否导入相应平台的适配器"));
            return;
        }
        if (!adapterLoader.checkAdapterLoad()) {
            onPlatformLoadFinished(this, createSourceError(platformPosId, -20107, "当前广告平台不允许加载"));
            return;
        }
        ADSuyiAdapterParams params = new ADSuyiAdapterParams(platformPosId, platform, false, 0, posId);
        params.setCount(requestCount);
        platformPosId.getRequestInfo().setLoadType(preLoaded != null ? 2 : 1);
        AdEventReporter.report("request", posId, requestCount, requestId, platformPosId, getAdType());
        if (preLoaded == null) {
            timeoutTask = new TimeoutRunnable(this);
            handler.postDelayed(timeoutTask, getSourceTimeout(this));
        }
        AdapterInitManager.getInstance().initAdapter(platform.getPlatform(), new AdapterInitCallback(this, ad, params));
    }

    public static void onPlatformLoadFinished(AdLoadLooper loader, ADSuyiError error) {
        if (loader.released || loader.finished) {
            return;
        }
        loader.removeTimeoutTask();
        if (error != null) {
            loader.lastError = error;
            if (loader.loadingPlatformPosId != null) {
                loader.loadingPlatformPosId.getRequestInfo().setResultStatus(0);
                loader.onPlatformFailed(loader.loadingPlatformPosId, error.getCode(), error.getError());
            }
            if (loader.adapterLoader != null && loader.adapterLoader != loader.deliveredAdapterLoader) {
                loader.adapterLoader.release();
            }
            loader.adapterLoader = null;
        }
        loadNextPlatform(loader);
    }

    public final ADSuyiError createSourceError(ADSuyiPlatformPosId source, int code, String message) {
        return ADSuyiError.createErrorDesc(source.getPlatform(), source.getPlatformPosId(), code, message);
    }

    /**
     * A network answered a failure for the loading source: the waterfall moves on.
     */
    @Override
    public void onAdFailed(ADSuyiError error) {
        if (released || finished) {
            return;
        }
        onPlatformLoadFinished(this, error);
    }

    /**
     * The whole load failed: the app's listener is told.
     */
    public void onLoadError(ADSuyiError error) {
        if (released || finished) {
            return;
        }
        finished = true;
        loading = false;
        removeTimeoutTask();
        AdEventReporter.reportResult("failed", posId, requestCount, requestId, currentPlatformPosId, getAdType(), error.getCode());
        onLoadFailed();
        if (ADSuyiAdUtil.canCallBack(getAd())) {
            getListener().onAdFailed(error);
        }
    }

    /**
     * Called when the whole load failed, before the app's listener hears it.
     */
    public void onLoadFailed() {
    }

    // ==================== parallel round ====================

    /**
     * After the parallel round: its sources that did not win leave the waterfall, the winner goes
     * first.
     */
    public static void sortPlatforms(AdLoadLooper loader, List<ADSuyiPlatformPosId> list, PlatformRequest request) {
        if (list == null || request == null) {
            return;
        }
        request.setConfirmed(true);
        ADSuyiPlatformPosId winner = request.isSuccess() ? request.getPlatformPosId() : null;
        List<ADSuyiPlatformPosId> rest = new ArrayList<>();
        for (Object item : list) {
            ADSuyiPlatformPosId source = (ADSuyiPlatformPosId) item;
            if (source != winner && !request.getPlatformPosIdList().contains(source)) {
                rest.add(source);
            }
        }
        Collections.sort(rest, loader.priceComparator);
        list.clear();
        if (winner != null) {
            list.add(winner);
        }
        list.addAll(rest);
        loader.positionIndex = -1;
    }

    public static void loadAfterParallel(AdLoadLooper loader) {
        loadNextPlatform(loader);
    }

    public static void handleBiddingFailed(AdLoadLooper loader) {
        loader.fallbackMode = true;
        if (loader.pendingTask != null) {
            loader.handler.post(loader.pendingTask);
        }
    }

    public static void recordError(AdLoadLooper loader, int code, String message) {
        loader.lastError = new ADSuyiError(code, message);
    }

    public static void setFallbackError(AdLoadLooper loader, ADSuyiError error) {
        loader.fallbackError = error;
    }

    public static void setNextRequested(AdLoadLooper loader, boolean nextRequested) {
        loader.nextRequested = nextRequested;
    }

    // ==================== success ====================

    /**
     * The source that filled becomes the current one; its adapter loader is kept until the ad is
     * released or replaced.
     */
    public void activatePlatform() {
        finished = true;
        currentPlatformPosId = loadingPlatformPosId;
        if (currentPlatformPosId != null) {
            currentPlatformPosId.getRequestInfo().setResultStatus(1);
        }
        previousAdapterLoader = deliveredAdapterLoader;
        deliveredAdapterLoader = adapterLoader;
        adDelivered = true;
    }

    public void releasePreviousAd() {
        if (previousAdapterLoader != null && previousAdapterLoader != deliveredAdapterLoader) {
            previousAdapterLoader.release();
        }
        previousAdapterLoader = null;
    }

    /**
     * Preloaded loaders of sources that did not deliver are released.
     */
    public void releaseUnusedConfigs() {
        PreLoaderCacheManager.getInstance().releaseExcept(this, adapterLoader);
    }

    /**
     * After a delivery: the load is over; types that do not check their ads' rendering drop the
     * other preloaded sources at once.
     */
    public void continueLoad() {
        loading = false;
        if (!needsRenderCheck()) {
            releaseUnusedConfigs();
        }
    }

    public boolean needsRenderCheck() {
        return true;
    }

    public boolean isFirstRequest() {
        return true;
    }

    /**
     * An ad already delivered, or an unknown ad arriving after the load is over.
     */
    public boolean isAdInvalid(int hashCode) {
        return adStateMap.containsKey(hashCode) ? adDelivered : finished;
    }

    public boolean isAdListInvalid(List<T> list) {
        if (list == null) {
            return false;
        }
        for (T t : list) {
            if (t != null && isAdInvalid(t.hashCode())) {
                return true;
            }
        }
        return false;
    }

    public abstract K createAdState();

    public K getAdState(ADSuyiAdInfo adInfo) {
        return adInfo == null ? null : adStateMap.get(adInfo.hashCode());
    }

    public Map<Integer, K> getAdStateMap() {
        return adStateMap;
    }

    public boolean shouldResetState(int hashCode) {
        return !adStateMap.containsKey(hashCode);
    }

    public void setAdDelivered(boolean adDelivered) {
        this.adDelivered = adDelivered;
    }

    // ==================== events of a delivered ad ====================

    @Override
    public void onAdExpose(T adInfo) {
        K state = getAdState(adInfo);
        if (state != null && state.exposed) {
            return;
        }
        if (state != null) {
            state.exposed = true;
        }
        if (currentPlatformPosId != null) {
            currentPlatformPosId.onDisplayed();
        }
        AdEventReporter.report("expose", posId, 1, requestId, currentPlatformPosId, getAdType());
        if (ADSuyiAdUtil.canCallBack(getAd())) {
            getListener().onAdExpose(adInfo);
        }
    }

    @Override
    public void onAdClick(T adInfo) {
        K state = getAdState(adInfo);
        if (state != null) {
            state.clicked = true;
        }
        AdEventReporter.report("click", posId, 1, requestId, currentPlatformPosId, getAdType());
        if (ADSuyiAdUtil.canCallBack(getAd())) {
            getListener().onAdClick(adInfo);
        }
    }

    @Override
    public void onAdClose(T adInfo) {
        K state = getAdState(adInfo);
        if (state != null && state.closed) {
            return;
        }
        if (state != null) {
            state.closed = true;
        }
        onClose();
        if (ADSuyiAdUtil.canCallBack(getAd())) {
            getListener().onAdClose(adInfo);
        }
    }

    /**
     * Reports a close; the ad types may report it their own way.
     */
    public void onClose() {
        AdEventReporter.report("close", posId, 1, requestId, currentPlatformPosId, getAdType());
    }

    public void onViewHide() {
        ADSuyiLogUtil.d("广告视图隐藏, posId=" + posId);
    }

    public void checkResume() {
        if (deliveredAdapterLoader != null) {
            deliveredAdapterLoader.onResumed();
        }
    }

    public void onPlatformFailed(ADSuyiPlatformPosId platformPosId, int code, String message) {
        ADSuyiLogUtil.d("广告源请求失败, platform=" + (platformPosId == null ? null : platformPosId.getPlatform()) + ", code=" + code + ", msg=" + message);
        AdEventReporter.reportResult("failed", posId, requestCount, requestId, platformPosId, getAdType(), code);
    }

    public void recordFailure(ADSuyiPlatformPosId platformPosId, int code, String message) {
        lastError = createSourceError(platformPosId, code, message);
        onPlatformFailed(platformPosId, code, message);
    }

    // ==================== tasks ====================

    public void removeTimeoutTask() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    public void removeDelayTask() {
        if (delayTask != null) {
            handler.removeCallbacks(delayTask);
            delayTask = null;
        }
    }

    public void release() {
        released = true;
        loading = false;
        removeTimeoutTask();
        removeDelayTask();
        if (parallelLoader != null) {
            parallelLoader.cancel();
        }
        if (adapterLoader != null) {
            adapterLoader.release();
        }
        if (deliveredAdapterLoader != null && deliveredAdapterLoader != adapterLoader) {
            deliveredAdapterLoader.release();
        }
        PreLoaderCacheManager.getInstance().releaseExcept(this, null);
        adapterLoader = null;
        deliveredAdapterLoader = null;
        adStateMap.clear();
    }

    // ==================== accessors ====================

    public E getAd() {
        return ad;
    }

    public R getListener() {
        return ad == null ? null : ad.getListener();
    }

    public String getAdType() {
        return ad == null ? null : ad.getAdType();
    }

    public String getPosId() {
        return posId;
    }

    public ADSuyiPosId getAdPosIdConfig() {
        return adPosId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public String getMaterialKey() {
        return materialKey;
    }

    public Object getExtraInfo() {
        return ad instanceof BaseAd ? ((BaseAd) ad).getSceneId() : null;
    }

    public ADSuyiPlatformPosId getCurrentPlatformPosId() {
        return currentPlatformPosId;
    }

    public String getCurrentPlatform() {
        return currentPlatformPosId == null ? null : currentPlatformPosId.getPlatform();
    }

    public String getCurrentPosId() {
        return currentPlatformPosId == null ? null : currentPlatformPosId.getPlatformPosId();
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isReleased() {
        return released || ADSuyiAdUtil.isReleased(ad);
    }

    public static ADSuyiAdapterLoader getAdapterLoader(AdLoadLooper loader) {
        return loader.adapterLoader;
    }

    public static String getMaterialKey(AdLoadLooper loader) {
        return loader.materialKey;
    }

    public static Handler getHandler(AdLoadLooper loader) {
        return loader.handler;
    }

    public static Runnable getPendingTask(AdLoadLooper loader) {
        return loader.pendingTask;
    }

    public static List<ADSuyiPlatformPosId> getPlatformPosIds(AdLoadLooper loader) {
        return loader.platformPosIds;
    }

    public static int getPositionIndex(AdLoadLooper loader) {
        return loader.positionIndex;
    }

    public static int getSourceIndex(AdLoadLooper loader) {
        return loader.sourceIndex;
    }

    public static int getSourceTimeout(AdLoadLooper loader) {
        int timeout = loader.adPosId == null ? 0 : loader.adPosId.getSingleSourceTimeout();
        return timeout > 0 ? timeout : 5000;
    }

    public static ADSuyiPlatformPosId getLoadingPlatformPosId(AdLoadLooper loader) {
        return loader.loadingPlatformPosId;
    }

    public static boolean isFallbackMode(AdLoadLooper loader) {
        return loader.fallbackMode;
    }

    public static PlatformRequest getPlatformRequest(AdLoadLooper loader) {
        return loader.platformRequest;
    }

    public static ParallelRequestManager getParallelLoader(AdLoadLooper loader) {
        return loader.parallelLoader;
    }
}
