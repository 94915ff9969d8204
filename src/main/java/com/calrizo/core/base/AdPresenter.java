package com.calrizo.core.base;

import android.os.Handler;

import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.config.AdSlotConfig;
import com.calrizo.ad.entity.AdSize;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.AdListener;
import com.calrizo.ad.listener.SingleAdListener;
import com.calrizo.biz.ad.base.BaseAd;
import com.calrizo.biz.utils.AdCheckUtils;
import com.calrizo.biz.utils.IdUtils;
import com.calrizo.biz.utils.LogUtils;
import com.calrizo.core.report.AdEventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands between an ad's loader and the caller's listener: sends the request, guards it with a
 * timeout, reports the load events and forwards each ad event to the listener.
 * Some subclasses spell the hooks differently (newAdPresenter/createAdParams, reportClose/onClose,
 * destroy/onDestroy, reportRequest/onRequest); each pair is one hook.
 *
 * @param <P> per-ad state kept for each received ad
 */
public abstract class AdPresenter<P, I, L extends AdListener<I>, A extends BaseAd<L>> implements AdLoader.Callback {
    public static final long DEFAULT_TIMEOUT = 5000;
    private final A ad;
    protected final Handler handler;
    protected AdLoader adLoader;
    protected String requestId;
    protected int requestCount = 1;
    protected boolean adTimeout;
    protected boolean adReceived;
    protected boolean adFailed;
    private boolean refreshing;
    private boolean cacheLoad;
    protected List<I> cacheAds = new ArrayList<>();
    private Map<I, P> adMap = new LinkedHashMap<>();
    private AdSize adSize;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            adTimeout = true;
            onAdFailed(new CalrizoError(-2005, "广告请求超时"));
        }
    };

    public AdPresenter(A ad, Handler handler) {
        this.ad = ad;
        this.handler = handler;
        this.adLoader = new AdLoader(this);
    }

    public P newAdPresenter() {
        return createAdParams();
    }

    public P createAdParams() {
        return null;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * One load of count ads for the position.
     */
    public void load(String posId, int count) {
        resetState(ad.getAdPosId(), count);
        adLoader.setRequest(posId, getAdType(), count, requestId, adSize);
        reportRequest();
        requestAd();
    }

    public void resetState(AdSlotConfig config, int requestCount) {
        this.requestCount = requestCount;
        this.requestId = IdUtils.generateId();
        adTimeout = false;
        adReceived = false;
        adFailed = false;
    }

    public void requestAd() {
        try {
            if (!AdCheckUtils.isNull(adLoader)) {
                cancelTimeout();
                AdSlotConfig config = ad.getAdPosId();
                long timeout = config != null && config.getTimeout() > 0 ? config.getTimeout() : DEFAULT_TIMEOUT;
                handler.postDelayed(timeoutTask, timeout);
                adLoader.requestAdInfo();
            }
        } catch (Throwable e) {
            handleError(new CalrizoError(-2012, "获取广告时发生未知异常"));
        }
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    public void markAdReceived() {
        adReceived = true;
    }

    public boolean hasResult() {
        return adReceived;
    }

    @Override
    public void onLoaded(List<AdActionTracker> ads) {
        if (ad.isReleased() || adTimeout) {
            return;
        }
        List<I> infos = new ArrayList<>();
        for (AdActionTracker tracker : ads) {
            @SuppressWarnings("unchecked")
            I info = (I) ad.createAdInfo(tracker);
            infos.add(info);
        }
        deliver(infos);
    }

    @Override
    public void onLoadFailed(CalrizoError error) {
        if (ad.isReleased() || adTimeout) {
            return;
        }
        onAdFailed(error);
    }

    /**
     * Hands a load's ads on; single-ad presenters take the first one.
     */
    protected void deliver(List<I> infos) {
        if (infos.isEmpty()) {
            onAdFailed(new CalrizoError(-2110, "返回的广告数据为空"));
        } else {
            onAdReceive(infos.get(0));
        }
    }

    public void onAdReceive(I adInfo) {
        markAdReceived();
        cancelTimeout();
        if (adInfo != null && adMap != null) {
            adMap.put(adInfo, newAdPresenter());
        }
        AdEventReporter.report(getAdType(), getPosId(), "success", 1, getRequestId());
        if (AdCheckUtils.hasListener(ad) && ad.getListener() instanceof SingleAdListener) {
            ((SingleAdListener<I>) ad.getListener()).onAdReceive(adInfo);
        }
    }

    public void onAdFailed(CalrizoError error) {
        handleError(error);
    }

    /**
     * Ends a load in error: reported always, passed to the listener unless it happened during a
     * refresh (the shown ad then stays).
     */
    public void handleError(CalrizoError error) {
        cancelTimeout();
        adFailed = true;
        AdEventReporter.reportWithError(getAdType(), getPosId(), "error", 1, getRequestId(), error);
        if (error != null) {
            LogUtils.e(error.toString());
        }
        if (isRefreshing()) {
            setRefreshing(false);
            return;
        }
        if (AdCheckUtils.hasListener(ad)) {
            ad.getListener().onAdFailed(error);
        }
    }

    public void onAdExpose(I adInfo) {
        AdEventReporter.report(getAdType(), getPosId(), "expose", 1, getRequestId());
        if (AdCheckUtils.hasListener(ad)) {
            ad.getListener().onAdExpose(adInfo);
        }
    }

    public void onAdClick(I adInfo) {
        AdEventReporter.report(getAdType(), getPosId(), "click", 1, getRequestId());
        if (AdCheckUtils.hasListener(ad)) {
            ad.getListener().onAdClick(adInfo);
        }
    }

    public void onAdClose(I adInfo) {
        reportClose();
        if (AdCheckUtils.hasListener(ad)) {
            ad.getListener().onAdClose(adInfo);
        }
    }

    public void reportClose() {
        onClose();
    }

    public void onClose() {
        AdEventReporter.report(getAdType(), getPosId(), "close", 1, getRequestId());
    }

    public void reportRequest() {
        onRequest();
    }

    public void onRequest() {
        AdEventReporter.report(getAdType(), getPosId(), "request", 1, getRequestId());
    }

    public void destroy() {
        onDestroy();
    }

    public void onDestroy() {
        cancelTimeout();
        if (adMap != null) {
            adMap.clear();
        }
        cacheAds.clear();
    }

    public boolean isCacheLoad() {
        return cacheLoad;
    }

    public void setCacheLoad(boolean cacheLoad) {
        this.cacheLoad = cacheLoad;
    }

    public List<I> getCachedAds() {
        return cacheAds;
    }

    /**
     * Tries the next cached ad after one failed; without any left, the error ends the load.
     */
    public void loadNextCache(CalrizoError error) {
        while (!cacheAds.isEmpty()) {
            I next = cacheAds.remove(0);
            if (next != null) {
                onAdReceive(next);
                return;
            }
        }
        setCacheLoad(false);
        handleError(error);
    }

    public A getAd() {
        return ad;
    }

    public Map<I, P> getAdMap() {
        return adMap;
    }

    public String getAdType() {
        return ad.getAdType();
    }

    public String getPosId() {
        return ad.getPosId();
    }

    public String getRequestId() {
        return requestId;
    }

    public Map<String, String> getReportExtra() {
        Map<String, String> extra = new HashMap<>();
        extra.put("adType", getAdType());
        return extra;
    }

    public boolean isLoadingAds() {
        return adLoader != null && !adReceived && !adFailed && !adTimeout && requestId != null;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshable() {
        return true;
    }

    public boolean isPreloadable() {
        return true;
    }
}
