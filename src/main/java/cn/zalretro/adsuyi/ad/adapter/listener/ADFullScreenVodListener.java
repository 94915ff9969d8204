/*
 * Forwards full-screen video ad events to the app listener, making sure the video-cached event
 * never arrives before the ad itself. The two flags record which of receive and cache has already
 * happened, and whichever comes second triggers onVideoCache.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADFullScreenVodInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;

public class ADFullScreenVodListener extends ADBaseListener<ADSuyiFullScreenVodAdListener> {

    public boolean adReceived;
    public boolean videoCached;

    public ADFullScreenVodListener(String posId, String platformName, ADSuyiFullScreenVodAdListener listener) {
        super(posId, platformName, listener);
    }

    public void onAdReceive(ADFullScreenVodInfo adDetailInfo) {
        if (getAdListener() != null){
            adReceived = true;
            getAdListener().onAdReceive(adDetailInfo);
            // 视频可能先于广告返回完成缓存，此时在onAdReceive之后补发onVideoCache
            if (videoCached)
                getAdListener().onVideoCache(adDetailInfo);
        }
    }

    public void onVideoCache(ADFullScreenVodInfo adDetailInfo){
        // Recorded even without an app listener or a received ad, so onAdReceive can send the
        // cache event later; for example, cache then receive gives onAdReceive followed by
        // onVideoCache.
        videoCached = true;
        if (getAdListener() != null && adReceived)
            getAdListener().onVideoCache(adDetailInfo);
    }

    public void onVideoComplete(ADFullScreenVodInfo adDetailInfo){
        if (getAdListener() != null)
            getAdListener().onVideoComplete(adDetailInfo);
    }

    public void onVideoError(ADFullScreenVodInfo adDetailInfo, int code, String error){
        if (getAdListener() != null)
            getAdListener().onVideoError(adDetailInfo, new ADSuyiError(code, error));
    }
}
