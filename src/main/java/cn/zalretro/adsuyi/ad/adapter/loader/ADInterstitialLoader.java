/*
 * Loads an interstitial ad for one platform position and passes its outcome to a wrapped listener.
 * requestAd gathers shake, mute, content size, screen orientation, ad count and the caller's extra
 * map into an ADExtraData, applies the timeout, and starts the platform load with the hosting
 * activity. Results come back through notifyAdReceived and callFailed, which use the listener that
 * a create*Listener method must have set before the request. release frees the platform side, then
 * the ad info, then the base state.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADInterstitialInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADInterstitialListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

public class ADInterstitialLoader extends ADBaseLoader<ADSuyiInterstitialAd, ADSuyiInterstitialAdListener, ADInterstitialListener, ADInterstitialInfo> {

    @Override
    public void createAdInfo() {
        adInfo = new ADInterstitialInfo(adapterParams, this);
    }

    @Override
    public final void requestAd() {
        if (ADSuyiAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        // Any failed guard returns without raising a failure callback.
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null || listener == null) {
            return;
        }
        boolean disableAdShake = false;
        Map<String, Object> extraMap = null;
        ADSuyiExtraParams localExtraParams = mADSSPAd.getLocalExtraParams();
        // Without local extra params, shake stays enabled because the disable flag is false, and
        // the extra map stays null.
        if (localExtraParams != null) {
            disableAdShake = localExtraParams.isAdShakeDisable();
            extraMap = localExtraParams.getExtraMap();
        }
        ADExtraData extraData = new ADExtraData();
        extraData.setAdShakeDisable(disableAdShake);
        extraData.setMute(mADSSPAd.isMute());
        // Content size and screen orientation come from the platform position, not from the
        // caller's local params.
        extraData.setContentSize(adapterParams.getPlatformPosId().getContentSize());
        extraData.setExtraMap(extraMap);
        extraData.setScreenOrientation(adapterParams.getPlatformPosId().getScreenOrientation());
        extraData.setAdCount(adapterParams.getCount());
        applyTimeout(extraData);
        // The activity is passed here, not a plain context, and hyphens in the position id are
        // removed first, so "x-1-y" becomes "x1y".
        adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), extraData);
    }

    @Override
    public final void notifyAdReceived() {
        if (adInfo == null || listener == null) {
            return;
        }
        listener.onAdReceive((ADInterstitialInfo) adInfo);
    }

    /**
     * This does nothing here. It is not final, so a platform subclass can supply the display.
     */
    public void adapterShow(Context context) {

    }

    @Override
    public final void callFailed(int code, String failMsg) {
        super.callFailed(code, failMsg);
    }

    @Override
    public final void createLoadListener(ADSuyiInterstitialAdListener listener) {
        // Load, bid and parallel modes all get the same wrapper around the caller's listener, and
        // each call replaces any earlier one.
        this.listener = new ADInterstitialListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createBidListener(ADSuyiInterstitialAdListener listener) {
        this.listener = new ADInterstitialListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createParallelListener(ADSuyiInterstitialAdListener listener) {
        this.listener = new ADInterstitialListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void release() {
        adapterRelease();
        if (adInfo != null) {
            adInfo.release();
        }
        super.release();
    }
}
