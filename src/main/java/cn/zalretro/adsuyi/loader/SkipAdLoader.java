/*
 * Single-ad loader for ads that can be skipped. A skip event marks the ad's AdSkipState as
 * skipped, reports a close event and forwards the skip to the caller's listener. Because the
 * skipped flag is checked first, repeated skip events for the same ad produce only one report.
 */
package cn.zalretro.adsuyi.loader;

import android.os.Handler;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdInfoSkipListener;
import cn.zalretro.adsuyi.core.model.AdSkipState;
import cn.zalretro.adsuyi.report.AdEventReporter;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

/**
 * 可跳过广告的加载器
 */
public abstract class SkipAdLoader<K extends AdSkipState, T extends ADSuyiAdInfo, R extends ADSuyiAdInfoSkipListener<T>, E extends ADSuyiAd<R>>
        extends SingleAdLoader<K, T, R, E> implements ADSuyiAdInfoSkipListener<T> {
    public SkipAdLoader(E ad, Handler mHandler) {
        super(ad, mHandler);
    }

    @Override
    public void onAdSkip(T t) {
        // Skip events are ignored when there is no ad or no state map.
        if (t == null || getAdStateMap() == null) {
            return;
        }
        AdSkipState state = (AdSkipState) getAdState(t);
        // A missing state, an ad that is already skipped, or shouldBlockSkip returning true each
        // make the event a no-op.
        if (state != null && !state.isSkipped() && !shouldBlockSkip(state)) {
            state.setSkipped(true);
            AdEventReporter.report("close", getPosId(), 1, getRequestId(), getCurrentPlatformPosId(), getAdType());
            if (ADSuyiAdUtil.canCallBack(getAd())) {
                ((ADSuyiAdInfoSkipListener<T>) getListener()).onAdSkip(t);
            }
        }
    }

    /**
     * 当前广告是否需要屏蔽跳过事件
     */
    public boolean shouldBlockSkip(AdSkipState state) {
        // The default never blocks a skip; a subclass can override this to suppress skip events
        // for particular states.
        return false;
    }
}
