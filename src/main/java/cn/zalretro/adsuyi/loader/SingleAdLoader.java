/*
 * Load loop variant for ad types that deliver one ad at a time, acting as the adapters' listener.
 * It validates the ad, cancels the delay and timeout tasks, records a state keyed by hash code and
 * reports success. It then hands the ad to the caller through deliverAd and schedules continueLoad
 * one second later through DeferredCallRunnable.
 */
package cn.zalretro.adsuyi.loader;

import android.os.Handler;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdInfoListener;
import cn.zalretro.adsuyi.report.AdEventReporter;
import cn.zalretro.adsuyi.core.report.EventReporter;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

/**
 * 单广告加载器
 */
public abstract class SingleAdLoader<K extends AdStateHolder, T extends ADSuyiAdInfo, R extends ADSuyiAdInfoListener<T>, E extends ADSuyiAd<R>> extends AdLoadLooper<K, T, R, E> implements ADSuyiAdInfoListener<T> {

    public SingleAdLoader(E ad, Handler handler) {
        super(ad, handler);
    }

    @Override
    public void onAdReceive(final T t) {
        // A null ad becomes failure -20110 before the released check, so even a released loader
        // routes a null through onAdFailed.
        if (t == null) {
            onAdFailed(ADSuyiError.createErrorDesc(getCurrentPlatform(), getCurrentPosId(), -20110, "返回的广告数据为空"));
            return;
        }
        if (isReleased() || isAdInvalid(t.hashCode())) {
            // 已释放或已判定无效时直接丢弃
            return;
        }
        removeDelayTask();
        removeTimeoutTask();
        // 记录该广告的状态
        getAdStateMap().put(t.hashCode(), createAdState());
        // 获取广告成功
        reportSuccess();
        releaseUnusedConfigs();

        // The per-source success report is sent only for a bid-type position or one whose
        // isRequest returns false.
        if (getCurrentPlatformPosId() != null && (getCurrentPlatformPosId().isBidType() || !getCurrentPlatformPosId().isRequest())) {
            AdEventReporter.reportResult("success", getPosId(), 1, getRequestId(), getCurrentPlatformPosId(), getAdType(), getExtraInfo());
        }
        activatePlatform();
        deliverAd(t);
        // extendedConfig is enabled only after deliverAd has run.
        if (extendedConfig != null) {
            extendedConfig.setEnabled(true);
        }
        releasePreviousAd();
        // 延迟 1 秒后继续加载
        new Handler().postDelayed(new DeferredCallRunnable(this), 1000L);
    }

    /**
     * Delivery and clearing the loading flag both depend on canCallBack; when it refuses, loading
     * keeps its value.
     */
    public void deliverAd(T t) {
        if (ADSuyiAdUtil.canCallBack(getAd())) {
            ((ADSuyiAdInfoListener<T>) getListener()).onAdReceive(t);
            loading = false;
        }
    }

    /**
     * Reports a single successful ad with a count of 1; this method is public and not final, so
     * subclasses can override it.
     */
    public void reportSuccess() {
        EventReporter.reportEvent("success", getPosId(), 1, getRequestId(), getAdType(), getExtraInfo());
    }
}
