// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// a full-screen video ad, shown in the SDK's TTFullScreenVideoActivity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity;

public class TTFullScreenVideoAd extends TTVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public FullScreenVideoAdInteractionListener listener;

    public TTFullScreenVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        open(activity, TTFullScreenVideoActivity.class);
    }

    @Override
    public String describe() {
        return "Pangle full-screen video " + slot.codeId;
    }

    @Override
    public boolean canSkip() {
        return true;
    }

    @Override
    public void shown() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void clicked() {
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }

    @Override
    public void completed() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void skipped() {
        if (listener != null) {
            listener.onSkippedVideo();
        }
    }

    @Override
    public void closed() {
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
