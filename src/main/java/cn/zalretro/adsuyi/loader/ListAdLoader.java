/*
 * Load loop variant for ad types whose results arrive as a list, acting as the listener that
 * platform adapters call. A non-empty list stops the delay and timeout tasks and gets one state
 * entry per ad. The list is then reported and forwarded to the caller's list listener before the
 * previous ad is released and loading continues.
 */
package cn.zalretro.adsuyi.loader;

import android.os.Handler;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdInfoListListener;
import cn.zalretro.adsuyi.report.AdEventReporter;
import cn.zalretro.adsuyi.core.report.EventReporter;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.List;

/**
 * 返回广告列表的加载器
 */
public abstract class ListAdLoader<K extends AdStateHolder, T extends ADSuyiAdInfo, R extends ADSuyiAdInfoListListener<T>, E extends ADSuyiAd<R>> extends AdLoadLooper<K, T, R, E> implements ADSuyiAdInfoListListener<T> {

    public ListAdLoader(E ad, Handler mHandler) {
        super(ad, mHandler);
    }

    @Override
    public void onAdReceive(List<T> list) {
        // Released loaders and lists already judged invalid are dropped before the empty check, so
        // they never raise a failure.
        if (isReleased() || isAdListInvalid(list)) {
            // 已释放或已判定无效时直接丢弃
            return;
        }
        // A null or empty list becomes failure -20110 and goes through onAdFailed instead of the
        // success path.
        if (list == null || list.isEmpty()) {
            onAdFailed(ADSuyiError.createErrorDesc(getCurrentPlatform(), getCurrentPosId(), -20110, "返回的广告数据为空"));
            return;
        }
        removeDelayTask();
        removeTimeoutTask();
        releaseUnusedConfigs();
        // 为每条广告记录状态
        for (int i = 0; i < list.size(); i++) {
            // States are keyed by each ad's hashCode, so two ads with equal hash codes share one
            // slot and the later one replaces the earlier.
            getAdStateMap().put(list.get(i).hashCode(), createAdState());
        }
        // 获取广告成功
        EventReporter.reportEvent("success", getPosId(), list.size(), getRequestId(), getAdType(), getExtraInfo());
        // The per-source success report is sent only when the current platform position is a bid
        // type or isRequest returns false; the overall success event above is sent on every
        // successful list.
        if (getCurrentPlatformPosId() != null && (getCurrentPlatformPosId().isBidType() || !getCurrentPlatformPosId().isRequest())) {
            AdEventReporter.reportResult("success", getPosId(), list.size(), getRequestId(), getCurrentPlatformPosId(), getAdType(), getExtraInfo());
        }
        activatePlatform();
        // The caller's listener is invoked only when canCallBack allows it for this ad; releasing
        // the previous ad and continuing the load happen either way.
        if (ADSuyiAdUtil.canCallBack(getAd())) {
            ((ADSuyiAdInfoListListener) getListener()).onAdReceive(list);
        }
        releasePreviousAd();
        continueLoad();
    }
}
