/*
 * Callbacks for native video ad events: whether the cover loaded, and playback start, pause, error
 * and finish, each given the video ad.
 */
package com.calrizo.video.listener;

import com.calrizo.ad.model.ICalrizoNativeVideoAd;

public interface NativeVideoAdListener {
    void onVideoCoverLoadSuccess();

    void onVideoCoverLoadError();

    void onVideoStart(ICalrizoNativeVideoAd nativeVideoAd);

    void onVideoPause(ICalrizoNativeVideoAd nativeVideoAd);

    void onVideoError(ICalrizoNativeVideoAd nativeVideoAd);

    void onVideoFinish(ICalrizoNativeVideoAd nativeVideoAd);
}
