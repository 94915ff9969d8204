// Stand-in for the Kuaishou ad SDK (com.kwad), an ad service that cannot be had here: the interstitial
// ad the SDK serves: show opens it in a full-screen window over the activity (its view is adView),
// reports show and video start; a click on it is the ad's click; its "X" closes it.
package com.kwad.components.ad;

import android.app.Activity;

import com.kwad.components.core.AdData;
import com.kwad.components.core.AdDialog;
import com.kwad.components.core.AdFrameView;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

public class InterstitialAdControl extends AdData implements KsInterstitialAd {
    public AdInteractionListener listener;
    public AdDialog dialog;
    public AdFrameView adView;

    public InterstitialAdControl(KsScene scene, int number) {
        super("interstitial", scene, number);
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (activity == null || shown) {
            return;
        }
        shown = true;
        dialog = new AdDialog(activity, text(), new Runnable() {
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
                    listener.onAdClosed();
                    listener.onPageDismiss();
                }
            }
        });
        adView = dialog.adView;
        dialog.show();
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoPlayStart();
        }
    }
}
