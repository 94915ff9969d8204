// Stand-in for the Kuaishou ad SDK (com.kwad), an ad service that cannot be had here: what every
// served ad carries: the request it answers (slot id, its number in the answer), its price and the
// bidding results the app reports for it. A served ad's eCPM, in cents, is its slot id's last four
// digits (slot 8000001200 bids 12.00 yuan).
package com.kwad.components.core;

import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class AdData {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String kind;
    public final KsScene scene;
    public final int number;
    /** Price the ad was settled at after a won bid (setBidEcpm), or -1. */
    public int bidEcpm = -1;
    /** Why the ad was not shown (reportAdExposureFailed), or -1. */
    public int exposureFailedCode = -1;
    public AdExposureFailedReason exposureFailedReason;
    public boolean shown;

    public AdData(String kind, KsScene scene, int number) {
        this.kind = kind;
        this.scene = scene;
        this.number = number;
    }

    public String text() {
        return "Kuaishou " + kind + " " + scene.posId + " #" + number;
    }

    public int getECPM() {
        return (int) (scene.posId % 10000);
    }

    public void setBidEcpm(int ecpm, int bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        exposureFailedCode = code;
        exposureFailedReason = reason;
    }

    public boolean isAdEnable() {
        return !shown;
    }
}
