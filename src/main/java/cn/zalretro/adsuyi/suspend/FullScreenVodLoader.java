/*
 * Manages a single full-screen video ad and filters its video events. Cache, complete and error
 * each have a flag in the ad's VideoAdState. The first event of each kind sets its flag and is
 * passed to the app listener if the ad can still call back; repeats for the same ad are dropped. A
 * missing info, state map or state drops the event.
 */
package cn.zalretro.adsuyi.suspend;

import android.os.Handler;

import cn.zalretro.adsuyi.ad.ADSuyiFullScreenVodAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiFullScreenVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;
import cn.zalretro.adsuyi.loader.SingleAdLoader;
import cn.zalretro.adsuyi.strategy.VideoAdState;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

/**
 * 全屏视频广告的代理管理者
 */
public class FullScreenVodLoader extends SingleAdLoader<VideoAdState, ADSuyiFullScreenVodAdInfo,
        ADSuyiFullScreenVodAdListener, ADSuyiFullScreenVodAd> implements ADSuyiFullScreenVodAdListener {
    public FullScreenVodLoader(ADSuyiFullScreenVodAd ad,
                               Handler handler) {
        super(ad, handler);
    }

    @Override
    public void onVideoCache(ADSuyiFullScreenVodAdInfo info) {
        if (info != null && getAdStateMap() != null) {
            VideoAdState fullScreenState = getAdState(info);
            // The flag is set before the callback check, so an event swallowed while callbacks are
            // blocked is never replayed.
            if (fullScreenState != null && !fullScreenState.isVideoCached()) {
                fullScreenState.setVideoCached(true);
                if (ADSuyiAdUtil.canCallBack(getAd())) {
                    getListener().onVideoCache(info);
                }
            }
        }
    }

    @Override
    public void onVideoComplete(ADSuyiFullScreenVodAdInfo info) {
        if (info != null && getAdStateMap() != null) {
            VideoAdState fullScreenState = getAdState(info);
            // Completion is tracked apart from errors, so one ad can report each once.
            if (fullScreenState != null && !fullScreenState.isVideoCompleted()) {
                fullScreenState.setVideoCompleted(true);
                if (ADSuyiAdUtil.canCallBack(getAd())) {
                    getListener().onVideoComplete(info);
                }
            }
        }
    }

    @Override
    public void onVideoError(ADSuyiFullScreenVodAdInfo info, ADSuyiError adSuyiError) {
        if (info != null && getAdStateMap() != null) {
            VideoAdState fullScreenState = getAdState(info);
            // Same once-only rule: a second error for this ad is dropped even with a different
            // error value.
            if (fullScreenState != null && !fullScreenState.isVideoError()) {
                fullScreenState.setVideoError(true);
                if (ADSuyiAdUtil.canCallBack(getAd())) {
                    getListener().onVideoError(info, adSuyiError);
                }
            }
        }
    }

    @Override
    public VideoAdState createAdState() {
        return new VideoAdState();
    }
}
