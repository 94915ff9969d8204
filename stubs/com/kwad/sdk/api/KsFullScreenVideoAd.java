// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: the
// full-screen video: show plays it in a full-screen window over the activity; the video ends after
// VIDEO_MILLIS; "X" before the end skips it; closing dismisses the page; a click is the ad's click.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.components.core.AdData;
import com.kwad.components.core.AdDialog;

public class KsFullScreenVideoAd extends AdData {
    public static final long VIDEO_MILLIS = 15000;
    public FullScreenVideoAdInteractionListener listener;
    public AdDialog dialog;
    public boolean ended;

    public KsFullScreenVideoAd(KsScene scene, int number) {
        super("full-screen video", scene, number);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (activity == null || shown || listener == null) {
            return;
        }
        shown = true;
        final FullScreenVideoAdInteractionListener l = listener;
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                ended = true;
                l.onVideoPlayEnd();
            }
        };
        dialog = new AdDialog(activity, text(), new Runnable() {
            @Override
            public void run() {
                l.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (!ended) {
                    MAIN.removeCallbacks(end);
                    l.onSkippedVideo();
                }
                l.onPageDismiss();
            }
        });
        dialog.show();
        l.onVideoPlayStart();
        MAIN.postDelayed(end, VIDEO_MILLIS);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedVideo();
    }
}
