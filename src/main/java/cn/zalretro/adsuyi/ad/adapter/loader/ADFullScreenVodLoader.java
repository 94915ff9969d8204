/*
 * Loads a full-screen video ad through a channel adapter. requestAd passes the shake flag, mute
 * state, extra map, screen orientation, count and timeout to adapterLoadAd in an ADExtraData, with
 * no size. On success the base callSuccess creates an ADFullScreenVodInfo and routes it by mode.
 * The video call* methods forward playback events, with that info, to the wrapped listener.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.ad.ADSuyiFullScreenVodAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADFullScreenVodInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADFullScreenVodListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

public class ADFullScreenVodLoader extends ADBaseLoader<ADSuyiFullScreenVodAd, ADSuyiFullScreenVodAdListener, ADFullScreenVodListener, ADFullScreenVodInfo> {

    @Override
    public void createAdInfo() {
        adInfo = new ADFullScreenVodInfo(adapterParams, this);
    }

    @Override
    public final void requestAd() {
        if (ADSuyiAdUtil.isReleased(mADSSPAd)){//广告已经被释放了
            return;
        }

        // Without these the request stops silently, with no failure callback.
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null || listener == null){
            return;
        }

        boolean adShake = false;
        Map<String, Object> extraMap = null;
        ADSuyiExtraParams extraParams = mADSSPAd.getLocalExtraParams();
        if (extraParams != null){
            adShake = extraParams.isAdShakeDisable();
            extraMap = extraParams.getExtraMap();
        }

        ADExtraData extraData = new ADExtraData();
        extraData.setAdShakeDisable(adShake);
        // Mute is read from the ad object itself, not from the extra params.
        extraData.setMute(mADSSPAd.isMute());
        extraData.setExtraMap(extraMap);

        // Orientation comes from the platform position and is passed on unchanged.
        extraData.setScreenOrientation(adapterParams.getPlatformPosId().getScreenOrientation());
        extraData.setAdCount(adapterParams.getCount());
        applyTimeout(extraData);

        adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-",""), extraData);
    }

    public void adapterShow(Context context) {
    }

    @Override
    public final void notifyAdReceived() {
        if (adInfo != null && listener != null) {
            listener.onAdReceive(adInfo);
        }
    }

    @Override
    public final void callFailed(int code, String msg) {
        super.callFailed(code, msg);
    }

    @Override
    public final void release() {
        // The channel is released first, while listener and params are still set, then the info,
        // and last the base state.
        adapterRelease();

        if (adInfo != null){
            adInfo.release();
        }

        super.release();
    }

    public final void callVideoComplete() {
        if (listener != null) {
            // These pass adInfo as it stands; before callSuccess has run it is still null.
            listener.onVideoComplete(adInfo);
        }
    }

    public final void callVideoError(int errorCode, String msg) {
        if (listener != null) {
            listener.onVideoError(adInfo, errorCode, msg);
        }
    }

    public final void callVideoCache(){
        if(listener != null){
            listener.onVideoCache(adInfo);
        }
    }

    @Override
    public final void createLoadListener(ADSuyiFullScreenVodAdListener listener) {
        this.listener = new ADFullScreenVodListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createBidListener(ADSuyiFullScreenVodAdListener listener) {
        this.listener = new ADFullScreenVodListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createParallelListener(ADSuyiFullScreenVodAdListener listener) {
        this.listener = new ADFullScreenVodListener(getPosId(), getPosName(), listener);
    }
}
