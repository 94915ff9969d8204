/*
 * Loads draw-style video ads through a channel adapter and delivers a list instead of one info
 * object. requestAd builds an ADExtraData from the ad's local size, shake flag and extra map and
 * passes it to adapterLoadAd. The channel answers with callSuccess(List), which stamps each item
 * and stores it in adInfos before the base callSuccess routes by mode. notifyAdReceived later
 * hands the whole list to the ADDrawVodListener.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.core.util.ScreenUtil;
import cn.zalretro.adsuyi.ad.ADSuyiDrawVodAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADDrawVodInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADDrawVodListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ADDrawVodLoader extends ADBaseLoader<ADSuyiDrawVodAd, ADSuyiDrawVodAdListener, ADDrawVodListener, ADBaseInfo> {

    public List<ADSuyiDrawVodAdInfo> adInfos;

    public void adapterShow(ViewGroup container) {

    }

    /**
     * Each channel item gets this loader's params, listener and names before it is delivered. A
     * null or empty input delivers an empty list. Then callSuccess() routes it by mode: a bid or
     * parallel load reports its success, and the list waits for loadAd.
     */
    public <T extends  ADDrawVodInfo> void callSuccess(List<T> infos) {
        try {
            // Each call starts a new list, replacing any earlier result.
            adInfos = new ArrayList<>();
            if (infos != null && infos.size() > 0) {
                for (int i = 0; i < infos.size(); i++) {
                    infos.get(i).setAdapterParams(adapterParams);
                    infos.get(i).setAdListener(listener);
                    infos.get(i).setPosName(getPosName());
                    infos.get(i).setPosId(getPosId());

                    adInfos.add(infos.get(i));
                }
            }
        }catch (Exception e){
            // Any exception while stamping reports a failure instead, and the base callSuccess is
            // skipped.
            callFailed(-20136, "渠道沉浸视频数据异常infos对象已清空");
            return;
        }

        // The no-argument base callSuccess routes by mode; in bid mode this reports an ecpm of 0.
        callSuccess();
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
        // Both sides default to the screen width, giving a square, and each is replaced only by a
        // positive local value. For example, a local size of 0x1920 on a 1080-wide screen yields
        // 1080x1920.
        int adWidth = ScreenUtil.getScreenWidth(mADSSPAd.getActivity());
        int adHeight = ScreenUtil.getScreenWidth(mADSSPAd.getActivity());
        Map<String, Object> extraMap = null;
        ADSuyiExtraParams extraParams = mADSSPAd.getLocalExtraParams();
        if (extraParams != null){
            ADSuyiAdSize adSuyiAdSize = extraParams.getAdSize();
            if (adSuyiAdSize != null){
                if (adSuyiAdSize.getWidth() > 0){
                    adWidth = adSuyiAdSize.getWidth();
                }

                if (adSuyiAdSize.getHeight() > 0){
                    adHeight = adSuyiAdSize.getHeight();
                }
            }
            // Unlike the banner path, the shake flag comes from the caller's extra params.
            adShake = extraParams.isAdShakeDisable();
            extraMap = extraParams.getExtraMap();
        }

        ADExtraData extraData = new ADExtraData();
        extraData.setAdShakeDisable(adShake);
        extraData.setAdWidth(adWidth);
        extraData.setAdHeight(adHeight);
        extraData.setExtraMap(extraMap);

        extraData.setAdCount(adapterParams.getCount());
        applyTimeout(extraData);

        // Hyphens are stripped from the channel position id before the channel sees it.
        adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-",""), extraData);
    }

    @Override
    public final void notifyAdReceived() {
        // The list is delivered even when empty; it is null only before the first
        // callSuccess(List).
        if (adInfos != null && listener != null) {
            listener.onAdReceive(adInfos);
        }
    }

    @Override
    public final void callFailed(int code, String msg) {
        super.callFailed(code, msg);
    }

    @Override
    public final void release() {
        // The channel is released before the base clears the callbacks, params and listener.
        adapterRelease();

        if (adInfo != null){
            adInfo.release();
        }

        super.release();
    }

    @Override
    public final void createLoadListener(ADSuyiDrawVodAdListener listener) {
        this.listener = new ADDrawVodListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createBidListener(ADSuyiDrawVodAdListener listener) {
        this.listener = new ADDrawVodListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createParallelListener(ADSuyiDrawVodAdListener listener) {
        this.listener = new ADDrawVodListener(getPosId(), getPosName(), listener);
    }
}
