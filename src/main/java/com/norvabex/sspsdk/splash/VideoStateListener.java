package com.norvabex.sspsdk.splash;

import com.norvabex.sspsdk.core.view.AdEventListener;
import com.norvabex.sspsdk.media.resource.VideoSurfaceView;

/**
 * The splash video's progress: prepared is the creative ready, the end is complete.
 */
class VideoStateListener implements VideoSurfaceView.PlayListener {
    private final SplashAdView view;

    VideoStateListener(SplashAdView view) {
        this.view = view;
    }

    @Override
    public void onPrepared() {
        SplashAdView.notifyEvent(view, AdEventListener.EVENT_READY);
    }

    @Override
    public void onComplete() {
        SplashAdView.notifyEvent(view, AdEventListener.EVENT_COMPLETE);
    }
}
