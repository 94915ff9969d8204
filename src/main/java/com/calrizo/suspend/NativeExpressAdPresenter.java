/*
 * Presents native express ads, which arrive as a list. requestAd reports the request and asks
 * adLoader for ads; onAdReceive stores each info with its own ExpressAdWrapper in the ad map and
 * passes the list to the ad's listener. The wrapper's flag lets onRenderFailed notify the listener
 * at most once per ad. This presenter disables refresh and preloading, reports no load as in
 * progress, and clears its timeout, received and failed flags before the base reset.
 */
package com.calrizo.suspend;

import android.os.Handler;

import com.calrizo.ad.NativeExpressAd;
import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.NativeExpressAdListener;
import com.calrizo.biz.utils.AdCheckUtils;
import com.calrizo.core.base.BaseExpressPresenter;
import com.calrizo.ad.config.AdSlotConfig;
import com.calrizo.ad.config.ExpressAdWrapper;
import com.calrizo.core.report.AdEventReporter;

import java.util.List;

public class NativeExpressAdPresenter extends BaseExpressPresenter<ExpressAdWrapper, NativeExpressAdInfo, NativeExpressAdListener, NativeExpressAd> implements NativeExpressAdListener {

    public NativeExpressAdPresenter(NativeExpressAd nativeAd, Handler mHandler) {
        super(nativeAd, mHandler);
    }

    public ExpressAdWrapper newExpressWrapper() {
        return new ExpressAdWrapper();
    }

    @Override
    public void onAdExpose(NativeExpressAdInfo nativeExpressAdInfo) {
        super.onAdExpose(nativeExpressAdInfo);
        //清除缓存
        if (nativeExpressAdInfo != null) {
            nativeExpressAdInfo.deleteAdCatch();
        }
    }

    @Override
    public void resetState(AdSlotConfig config, int requestCount) {
        adTimeout = false;
        adReceived = false;
        adFailed = false;
        super.resetState(config, requestCount);
    }

    @Override
    public boolean isLoadingAds() {
        // Because this returns false, the early return in onAdReceive is never taken for this
        // class.
        return false;
    }

    @Override
    public void requestAd() {
        try {
            if (!AdCheckUtils.isNull(adLoader)) {
                // The pending timeout is cancelled before the new request is reported and sent.
                cancelTimeout();
                //reportRequest
                AdEventReporter.report(getAdType(), getPosId(), "request", requestCount, requestId);
                adLoader.requestAdInfo();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            handleError(new CalrizoError(-2012, "获取广告时发生未知异常"));
        }
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public boolean isPreloadable() {
        return false;
    }

    @Override
    public void onAdReceive(List<NativeExpressAdInfo> list) {
        if (isLoadingAds()) {
            return;
        }
        // A null or empty list counts as failure -2110, and nothing is marked as received.
        if (list == null || list.isEmpty()) {
            CalrizoError error = new CalrizoError(-2110, "返回的广告数据为空");
            handleError(error);
            return;
        }
        markAdReceived();
        for (int i = 0; i < list.size(); i++) {
            // If the ad map is gone partway through, the method stops without reporting success,
            // cancelling the timeout or notifying the listener.
            if (getAdMap() == null) {
                return;
            }
            getAdMap().put(list.get(i), newExpressWrapper());
        }
        // Success is reported once, with the list size as the count: 3 infos give one "success"
        // event with count 3.
        AdEventReporter.report(getAdType(), getPosId(), "success", list.size(), getRequestId());
        cancelTimeout();
        if (AdCheckUtils.hasListener(getAd())) {
            getAd().getListener().onAdReceive(list);
        }
    }

    @Override
    public void onRenderFailed(NativeExpressAdInfo nativeExpressAdInfo, CalrizoError error) {
        // The render failure is reported on every call that carries an error, including repeats
        // for the same ad.
        if (error != null) {
            AdEventReporter.reportWithError(getAdType(), getPosId(), "renderFailed", 1, requestId, error);
        }
        if (nativeExpressAdInfo != null && getAdMap() != null) {
            ExpressAdWrapper adWrapper = getAdMap().get(nativeExpressAdInfo);
            // Only infos received through onAdReceive have a wrapper; its flag lets the first
            // failure per ad reach the listener and drops later ones.
            if (adWrapper != null && !adWrapper.isRenderFailed()) {
                adWrapper.setRenderFailed(true);
                if (AdCheckUtils.hasListener(getAd())) {
                    getAd().getListener().onRenderFailed(nativeExpressAdInfo, error);
                }
            }
        }
    }

    @Override
    public void reportClose() {
        AdEventReporter.report(getAdType(), getPosId(), "close", 1, getRequestId());
    }
}
