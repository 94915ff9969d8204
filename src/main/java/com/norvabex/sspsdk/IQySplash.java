package com.norvabex.sspsdk;

import android.view.View;

import java.util.Map;

/**
 * A loaded splash ad; the host adds its view to the screen.
 */
public interface IQySplash {
    View getSplashView();

    Map<String, String> getAdExtra();

    void setSplashInteractionListener(IAdInteractionListener listener);

    interface IAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdSkip();

        void onAdTimeOver();
    }
}
