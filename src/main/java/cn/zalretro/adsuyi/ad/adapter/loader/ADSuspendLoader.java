package cn.zalretro.adsuyi.ad.adapter.loader;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.ADSuyiSuspendAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADSuspendInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADSuspendListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSuspendAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

/**
 * Adapter-side base of the suspend (floating) ad: a network's SuspendAdLoader loads one ad and
 * draws it into the ad's container when ADSuspendInfo.showSuspend hands it over.
 */
public class ADSuspendLoader extends ADBaseLoader<ADSuyiSuspendAd, ADSuyiSuspendAdListener, ADSuspendListener, ADSuspendInfo> {

    @Override
    public void createAdInfo() {
        adInfo = new ADSuspendInfo(adapterParams, this);
    }

    @Override
    public final void requestAd() {
        if (ADSuyiAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null || listener == null) {
            return;
        }
        ADExtraData extraData = new ADExtraData();
        ADSuyiExtraParams extraParams = mADSSPAd.getLocalExtraParams();
        if (extraParams != null && extraParams.getAdSize() != null) {
            extraData.setAdWidth(extraParams.getAdSize().getWidth());
            extraData.setAdHeight(extraParams.getAdSize().getHeight());
            extraData.setExtraMap(extraParams.getExtraMap());
        }
        extraData.setAdCount(adapterParams.getCount());
        applyTimeout(extraData);
        adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), extraData);
    }

    public void adapterShow(ViewGroup container) {

    }

    @Override
    public final void notifyAdReceived() {
        if (adInfo != null && listener != null) {
            listener.onAdReceive(adInfo);
        }
    }

    @Override
    public final void release() {
        adapterRelease();
        if (adInfo != null) {
            adInfo.release();
        }
        super.release();
    }

    @Override
    public final void createLoadListener(ADSuyiSuspendAdListener listener) {
        this.listener = new ADSuspendListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createBidListener(ADSuyiSuspendAdListener listener) {
        this.listener = new ADSuspendListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createParallelListener(ADSuyiSuspendAdListener listener) {
        this.listener = new ADSuspendListener(getPosId(), getPosName(), listener);
    }
}
