package cn.zalretro.adsuyi.strategy;

import cn.zalretro.adsuyi.loader.AdStateHolder;

public class VideoAdState extends AdStateHolder {
    public boolean videoCached;
    public boolean videoCompleted;
    public boolean videoError;
    public boolean rewarded;

    public boolean isVideoCached() {
        return videoCached;
    }

    public void setVideoCached(boolean videoCached) {
        this.videoCached = videoCached;
    }

    public boolean isVideoCompleted() {
        return videoCompleted;
    }

    public void setVideoCompleted(boolean videoCompleted) {
        this.videoCompleted = videoCompleted;
    }

    public boolean isVideoError() {
        return videoError;
    }

    public void setVideoError(boolean videoError) {
        this.videoError = videoError;
    }
}
