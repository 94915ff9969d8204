/*
 * Loads a banner ad through a channel adapter. requestAd turns the ad's local extra params and the
 * platform position's ad size into an ADExtraData with width, height, count and timeout, then
 * hands it to adapterLoadAd. When the channel reports success, the base callSuccess builds an
 * ADBannerInfo through createAdInfo and routes it to the bid callback, the parallel callback or
 * notifyAdReceived. All three listener factories wrap the caller's listener the same way, so every
 * mode reports through an ADBannerListener.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.core.util.ScreenUtil;
import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBannerInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADBannerListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

public class ADBannerLoader  extends ADBaseLoader<ADSuyiBannerAd, ADSuyiBannerAdListener, ADBannerListener, ADBannerInfo> {

    @Override
    public void createAdInfo() {
        adInfo = new ADBannerInfo(adapterParams, this);
    }

    @Override
    public final void requestAd() {
        if (ADSuyiAdUtil.isReleased(mADSSPAd)){//广告已经被释放了
            return;
        }

        // Without these the request stops silently, with no failure callback. listener is set only
        // after one of the create*Listener methods has run.
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null || listener == null){
            return;
        }

        int adHeight;
        // Width defaults to the screen width and is replaced only by a positive width from the
        // local ad size; the local height is ignored here.
        int adWidth = ScreenUtil.getScreenWidth(mADSSPAd.getActivity());
        Map<String, Object> extraMap = null;
        ADSuyiExtraParams extraParams = mADSSPAd.getLocalExtraParams();
        if (extraParams != null){
            ADSuyiAdSize adSuyiAdSize = extraParams.getAdSize();
            if (adSuyiAdSize != null && adSuyiAdSize.getWidth() > 0){
                adWidth = adSuyiAdSize.getWidth();
            }
            extraMap = extraParams.getExtraMap();
        }

        ADSuyiAdSize adSize;
        // Height follows the platform's aspect ratio, defaulting to 640x100. For example, a width
        // of 1080 with 640x100 gives a scale of 6.4 and a height of (int) 168.75 = 168.
        if (adapterParams.getPlatformPosId().getAdSize() == null){
            adSize = new ADSuyiAdSize(640, 100);
        }else {
            adSize = adapterParams.getPlatformPosId().getAdSize();
        }

        float adScale = adSize.getWidth() / (adSize.getHeight() * 1.0f);
        adHeight = (int) (adWidth / adScale);

        ADExtraData extraData = new ADExtraData();
        extraData.setAdShakeDisable(false);
        extraData.setAdWidth(adWidth);
        extraData.setAdHeight(adHeight);
        extraData.setAdType(adapterParams.getPlatformPosId().getAdType());
        extraData.setExtraMap(extraMap);
        extraData.setAdCount(adapterParams.getCount());
        applyTimeout(extraData);

        // Hyphens are stripped from the channel position id, so "a-b" is passed as "ab".
        adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-",""), extraData);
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
    public final void callFailed(int code, String msg) {
        super.callFailed(code, msg);
    }

    @Override
    public final void release() {
        // The channel is released first, while listener and params are still set, then the info,
        // and last the base clears callbacks and listener.
        adapterRelease();

        if (adInfo != null){
            adInfo.release();
        }

        super.release();
    }

    @Override
    public final void createLoadListener(ADSuyiBannerAdListener listener) {
        this.listener = new ADBannerListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createBidListener(ADSuyiBannerAdListener listener) {
        this.listener = new ADBannerListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createParallelListener(ADSuyiBannerAdListener listener) {
        this.listener = new ADBannerListener(getPosId(), getPosName(), listener);
    }
}
