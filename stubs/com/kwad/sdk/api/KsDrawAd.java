// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: the
// draw (full-screen feed video) ad: getDrawView draws it, reports its show and starts its video,
// which ends after VIDEO_MILLIS; a click on it is the ad's click.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.components.core.AdData;
import com.kwad.components.core.AdFrameView;

public class KsDrawAd extends AdData {
    public static final long VIDEO_MILLIS = 15000;
    public AdInteractionListener listener;

    public KsDrawAd(KsScene scene, int number) {
        super("draw", scene, number);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        shown = true;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }
            }
        });
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                }
            }
        }, VIDEO_MILLIS);
        return new AdFrameView(context, text(), "", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }, null);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
