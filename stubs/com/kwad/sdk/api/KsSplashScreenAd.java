// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: the
// splash ad: getView draws it; it reports its start, counts SHOW_MILLIS down and ends, unless it is
// skipped ("跳过") first; a click on it is the ad's click.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.components.core.AdData;
import com.kwad.components.core.AdFrameView;

public class KsSplashScreenAd extends AdData {
    public static final long SHOW_MILLIS = 5000;
    public boolean ended;

    public KsSplashScreenAd(KsScene scene, int number) {
        super("splash", scene, number);
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        shown = true;
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                if (!ended) {
                    ended = true;
                    listener.onAdShowEnd();
                }
            }
        };
        AdFrameView view = new AdFrameView(context, text(), "跳过", new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (!ended) {
                    ended = true;
                    MAIN.removeCallbacks(end);
                    listener.onSkippedAd();
                }
            }
        });
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShowStart();
            }
        });
        MAIN.postDelayed(end, SHOW_MILLIS);
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onSkippedAd();
    }
}
