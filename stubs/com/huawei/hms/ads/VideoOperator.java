// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the
// video of a native ad (the stand-in serves image ads: no video).
package com.huawei.hms.ads;

public class VideoOperator {
    public final boolean hasVideo;
    public VideoLifecycleListener videoLifecycleListener;

    public VideoOperator(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
        this.videoLifecycleListener = listener;
    }

    public static class VideoLifecycleListener {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean isMuted) {
        }
    }
}
