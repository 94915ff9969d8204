// Stand-in for the union SDK's native ad (see QiClientFactory): the calls the reward code makes
// on it and the events it reports.
package com.norvabex.unionsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface QiNativeAd {
    interface AdEventListener {
        void onAdClicked(View view, QiNativeAd ad);

        void onAdButtonClick(View view, QiNativeAd ad);

        void onAdShow(QiNativeAd ad);

        void onAdVideoStatusChanged(int status, long current, long total, String message, QiNativeAd ad);

        void onAdStatusChanged(int status, QiNativeAd ad);
    }

    interface CustomizeVideo {
        void reportVideoAutoStart();

        void reportVideoFinish();
    }

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    View dislikeView, AdEventListener listener);

    CustomizeVideo getCustomizeVideo();

    void destroy();
}
