package com.norvabex.sspsdk.splash;

import android.util.Log;

import com.norvabex.sspsdk.core.view.AdEventListener;
import com.norvabex.sspsdk.media.resource.VideoSurfaceView;

/**
 * A player error of the splash video ends the splash with an error.
 */
class VideoErrorListener implements VideoSurfaceView.ErrorListener {
    private final SplashAdView view;
    private final String url;
    private final String type;

    VideoErrorListener(SplashAdView view, String url, String type) {
        this.view = view;
        this.url = url;
        this.type = type;
    }

    @Override
    public void onError(int what, int extra) {
        Log.e("ssp_splash", type + " " + url + " error what:" + what + " extra:" + extra);
        SplashAdView.notifyEvent(view, AdEventListener.EVENT_ERROR);
    }
}
