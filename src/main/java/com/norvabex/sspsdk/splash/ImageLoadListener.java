package com.norvabex.sspsdk.splash;

import com.norvabex.sspsdk.core.callback.ResultCallback;
import com.norvabex.sspsdk.core.view.AdEventListener;

/**
 * The splash image's load failure (the image view reports failures only) ends the splash with an
 * error.
 */
class ImageLoadListener implements ResultCallback<Integer> {
    private final SplashAdView view;

    ImageLoadListener(SplashAdView view) {
        this.view = view;
    }

    @Override
    public void onResult(Integer result) {
        SplashAdView.notifyEvent(view, AdEventListener.EVENT_ERROR);
    }
}
