package com.norvabex.sspsdk.ssp.activity;

import android.app.Activity;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.core.view.AdClickEvent;
import com.norvabex.sspsdk.ssp.callback.RewardCallback;

import java.util.HashMap;

/**
 * Passes the events of a reward view on to the ad's interaction listener (which may be unset).
 * A close ends the page unless onClose says another ad follows.
 */
class RewardCallbackAdapter implements RewardCallback {
    private final Activity activity;
    private final IQyRewardVideoAd.IAdInteractionListener listener;

    RewardCallbackAdapter(Activity activity, IQyRewardVideoAd.IAdInteractionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Returns true when the page goes on with another ad.
     */
    protected boolean onClose() {
        return false;
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClick(AdClickEvent clickEvent) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * A skip comes before the last ad of a group (its skip text, or the countdown after it
     * completed): the page goes on with the next ad.
     */
    @Override
    public void onAdSkip() {
        if (onClose() && listener != null) {
            listener.onAdNextShow();
        }
    }

    @Override
    public void onAdComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onAdError(int code, String message) {
        if (listener != null) {
            listener.onVideoError(code, message);
        }
    }

    @Override
    public void onRewardVerify(HashMap<String, Object> extras) {
        if (listener != null) {
            listener.onRewardVerify(extras);
        }
    }

    @Override
    public void onRewardPreVerify(HashMap<String, Object> extras) {
        if (listener != null) {
            listener.onRewardVerify(extras);
        }
    }

    @Override
    public void onAdClose() {
        if (onClose()) {
            if (listener != null) {
                listener.onAdNextShow();
            }
            return;
        }
        if (listener != null) {
            listener.onAdClose();
        }
        activity.finish();
    }
}
