package com.norvabex.sspsdk;

import android.app.Activity;

import java.util.Map;

/**
 * A loaded reward video ad.
 */
public interface IQyRewardVideoAd {
    Map<String, String> getAdExtra();

    void loss(Map<String, Object> adParams);

    void win(Map<String, Object> adParams);

    int getAdId();

    void setRewardVideoAdInteractionListener(IAdInteractionListener listener);

    boolean showRewardVideoAd(Activity activity);

    boolean isValid();

    void destroy();

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onVideoError(int errCode, String extra);

        void onAdNextShow();

        void onRewardVerify(java.util.HashMap<String, Object> map);

        void onAdClose();
    }
}
