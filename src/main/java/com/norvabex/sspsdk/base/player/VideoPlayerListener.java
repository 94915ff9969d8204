package com.norvabex.sspsdk.base.player;

import com.norvabex.sspsdk.tracking.AdInfo;

/**
 * Playback events of VideoPlayerView; a listener overrides the ones it needs.
 */
public interface VideoPlayerListener {
    default void onVideoStart(AdInfo adInfo) {
    }

    default void onVideoProgress(AdInfo adInfo, long totalTime, long currentTime) {
    }

    default void onVideoComplete(AdInfo adInfo) {
    }

    default void onVideoError(AdInfo adInfo, int errorType, int errorCode) {
    }
}
