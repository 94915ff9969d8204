package com.norvabex.sspsdk;

import android.app.Activity;

import java.util.Map;

/**
 * A loaded full-screen (interstitial) ad.
 */
public interface IQyFullScreenAd {
    Map<String, String> getAdExtra();

    void setAdInteractionListener(AdInteractionListener listener);

    void showAd(Activity activity);

    void destroy();

    interface AdInteractionListener {
        void onError(int errorCode, String errorMessage);

        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onAdClose();
    }
}
