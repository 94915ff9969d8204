package com.norvabex.sspsdk.ssp.reward;

import com.norvabex.sspsdk.core.view.AdClickEvent;

import android.content.res.Configuration;

import com.norvabex.sspsdk.tracking.AdConfig;

/**
 * An interactive player shown over the reward video (countdown banner, gift, ripple dialog, gold
 * rain, extra reward dialog).
 */
interface InteractiveAdView {
    void start();

    boolean isShowing();

    /**
     * 1 for players that pause the video while they show.
     */
    int getShowType();

    /**
     * The tag of its click areas and impressions.
     */
    String getGuideType();

    /**
     * Texts of the exit dialog while it shows; null for the ad's own.
     */
    AdConfig.EndGuideConfig getExitInfo();

    void pause();

    void resume();

    void destroy();

    void onConfigurationChanged(Configuration newConfig);

    interface Callback2 {
        void onShown(InteractiveAdView view, int number);

        void onHidden(InteractiveAdView view);

        void onAdClick(AdClickEvent clickEvent);
    }
}
