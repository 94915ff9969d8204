// Stand-in for the union SDK's template (full-screen) ad (see QiClientFactory): the calls the
// reward code makes on it and the events it reports.
package com.norvabex.unionsdk;

import android.app.Activity;

public interface QiAd {
    interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onDownloadStatusChanged(int downloadStatus, int progress);

        void onAdClose();

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onVideoError(int errorCode, String errorMsg);

        void onVideoComplete();
    }

    void setInteractionListener(InteractionListener listener);

    void show(Activity activity);

    boolean isValid();

    void destroy();
}
