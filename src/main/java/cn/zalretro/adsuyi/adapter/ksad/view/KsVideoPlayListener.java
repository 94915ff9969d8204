/*
 * Forwards an SDK native ad's video playback events to its KsNativeInfo, reporting a resume as a
 * start and ignoring the ready event.
 */
package cn.zalretro.adsuyi.adapter.ksad.view;

import com.kwad.sdk.api.KsNativeAd;

class KsVideoPlayListener implements KsNativeAd.VideoPlayListener {

    public final KsNativeInfo owner;

    public KsVideoPlayListener(KsNativeInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoPlayStart() {
        owner.callVideoStart();
    }

    @Override
    public void onVideoPlayPause() {
        owner.callVideoPause();
    }

    @Override
    public void onVideoPlayResume() {
        owner.callVideoStart();
    }

    @Override
    public void onVideoPlayComplete() {
        owner.callVideoFinish();
    }

    @Override
    public void onVideoPlayError(int i, int extra) {
        // The SDK's code is passed through unchanged; for example, code 3 with extra 7 gives a
        // message naming both 3 and 7.
        owner.callVideoError(i, "视频播放错误，错误码：" + i + "，额外信息：" + extra);
    }

    @Override
    public void onVideoPlayReady() {
    }

}
