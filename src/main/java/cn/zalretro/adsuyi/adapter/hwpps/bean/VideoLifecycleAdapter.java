/*
 * Receives Huawei video playback callbacks and forwards end, pause, play and start to the matching
 * NativeInfo methods, logging each under the ADSuyiVideoPath tag.
 */
package cn.zalretro.adsuyi.adapter.hwpps.bean;

import android.util.Log;

import com.huawei.hms.ads.VideoOperator;

public class VideoLifecycleAdapter extends VideoOperator.VideoLifecycleListener{
    public final NativeInfo nativeInfo;

    public VideoLifecycleAdapter(NativeInfo nativeInfo){
        this.nativeInfo = nativeInfo;
    }
    @Override
    public void onVideoEnd() {
        Log.d("ADSuyiVideoPath", "Video onVideoEnd");
        nativeInfo.callVideoFinish();
    }

    @Override
    public void onVideoPause() {
        Log.d("ADSuyiVideoPath", "Video onVideoPause");
        super.onVideoPause();
        nativeInfo.callVideoPause();
    }

    @Override
    public void onVideoPlay() {
        Log.d("ADSuyiVideoPath", "Video onVideoPlay");
        // A play event is reported as callVideoLoad, apart from onVideoStart, which reports
        // callVideoStart.
        nativeInfo.callVideoLoad();
    }

    @Override
    public void onVideoStart() {
        Log.d("ADSuyiVideoPath", "Video onVideoStart");
        nativeInfo.callVideoStart();
    }

    @Override
    public void onVideoMute(boolean isMuted) {
        // Mute changes go only to the superclass and are not forwarded to NativeInfo.
        super.onVideoMute(isMuted);
    }
}
