/*
 * Forwards rewarded video ad events to the app listener, holding back the video-cached event until
 * the ad has been reported received. Reward, completion and video errors pass straight through,
 * with errors wrapped as ADSuyiError.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADRewardInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;

public class ADRewardListener extends ADBaseListener<ADSuyiRewardVodAdListener> {

    public boolean adReceived;
    public boolean videoCached;

    public ADRewardListener(String posId, String platformName, ADSuyiRewardVodAdListener listener) {
        super(posId, platformName, listener);
    }

    @Override
    public void onAdFailed(int code, String message) {
        super.onAdFailed(code, message);
    }

    public void onAdReceive(ADRewardInfo adDetailInfo) {
        if (getAdListener() != null){
            // Set only when a listener exists, so with no listener a later onVideoCache is not
            // sent either.
            adReceived = true;
            getAdListener().onAdReceive(adDetailInfo);
            // 视频可能先于广告返回完成缓存，此时在onAdReceive之后补发onVideoCache
            if (videoCached)
                getAdListener().onVideoCache(adDetailInfo);
        }
    }

    public void onVideoCache(ADRewardInfo adDetailInfo){
        // For example, if the cache comes first, the flag is stored and nothing is sent, and the
        // following onAdReceive sends receive and then cache. If the receive comes first, the
        // cache event is sent here at once.
        videoCached = true;
        if (getAdListener() != null && adReceived)
            getAdListener().onVideoCache(adDetailInfo);
    }

    public void onVideoComplete(ADRewardInfo adDetailInfo){
        if (getAdListener() != null)
            getAdListener().onVideoComplete(adDetailInfo);
    }

    public void onVideoError(ADRewardInfo adDetailInfo, int code, String error){
        if (getAdListener() != null)
            getAdListener().onVideoError(adDetailInfo, new ADSuyiError(code, error));
    }

    public void onReward(ADRewardInfo adDetailInfo){
        if (getAdListener() != null)
            getAdListener().onReward(adDetailInfo);
    }
}
