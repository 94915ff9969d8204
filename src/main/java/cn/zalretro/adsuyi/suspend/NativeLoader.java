/*
 * Manages a list of native feed ads. Render success and failure are recorded in each ad's
 * RenderAdState and forwarded to the app listener when the ad can call back. Closing reports an
 * event instead of calling the listener, and the render check is turned off.
 */
package cn.zalretro.adsuyi.suspend;

import android.os.Handler;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.loader.ListAdLoader;
import cn.zalretro.adsuyi.report.AdEventReporter;
import cn.zalretro.adsuyi.strategy.RenderAdState;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

/**
 * 信息流广告的代理管理者
 */
public class NativeLoader extends ListAdLoader<RenderAdState, ADSuyiNativeAdInfo,
        ADSuyiNativeAdListener, ADSuyiNativeAd> implements ADSuyiNativeAdListener{
    public NativeLoader(ADSuyiNativeAd ad, Handler handler) {
        super(ad, handler);
    }

    @Override
    public void onRenderFailed(ADSuyiNativeAdInfo info, ADSuyiError error) {
        if (info != null && getAdStateMap() != null) {
            RenderAdState nativeState = getAdState(info);
            // The failed flag is set only once, and once set it blocks both further failure and
            // success callbacks for this ad.
            if (nativeState != null && !nativeState.isRenderFailed()) {
                nativeState.setRenderFailed(true);
                if (ADSuyiAdUtil.canCallBack(getAd())) {
                    getListener().onRenderFailed(info, error);
                }
            }
        }
    }

    @Override
    public void onRenderSuccess(ADSuyiNativeAdInfo info) {
        if (info != null && getAdStateMap() != null) {
            RenderAdState nativeState = getAdState(info);
            // Success is forwarded only while the ad has not been marked render-failed.
            if (nativeState != null && !nativeState.isRenderFailed()) {
                nativeState.setRenderSuccess(true);
                if (ADSuyiAdUtil.canCallBack(getAd())) {
                    getListener().onRenderSuccess(info);
                }
            }
        }
    }

    @Override
    public RenderAdState createAdState() {
        return new RenderAdState();
    }

    @Override
    public void onClose() {
        // Reports one close event with the request and platform identifiers.
        AdEventReporter.report("close", getPosId(), 1, getRequestId(),
                getCurrentPlatformPosId(), getAdType());
    }

    @Override
    public boolean needsRenderCheck() {
        return false;
    }
}
