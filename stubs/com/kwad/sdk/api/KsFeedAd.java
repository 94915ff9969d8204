// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: the
// feed (express) ad: getFeedView draws it and reports its show; a click on it is the ad's click; its
// "X" is the dislike button.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.components.core.AdData;
import com.kwad.components.core.AdFrameView;

public class KsFeedAd extends AdData {
    public AdInteractionListener listener;
    public boolean videoSoundEnable = true;

    public KsFeedAd(KsScene scene, int number) {
        super("feed", scene, number);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoSoundEnable(boolean enable) {
        videoSoundEnable = enable;
    }

    public View getFeedView(Context context) {
        shown = true;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
        return new AdFrameView(context, text(), "X", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDislikeClicked();
                }
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
