/*
 * Loads an interstitial ad for a position id and shows it on request. load creates the SDK ad on
 * the manager's activity, sets the platform filter, listener and scene id, and then loads.
 * onAdReceive stores the ad info that show later displays, so show does nothing until an ad has
 * been received. Receive, expose, click and close go to the manager with platform and eCPM data,
 * failures with a non-null error go to sendFailed, and onAdReady only logs. release frees the SDK
 * ad and clears the reference.
 */
package app.ads.suyi;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

/**
 * interstitial ad
 *
 */
 class InterstitialAdInstance extends AdInstance.ShowableAdInstance implements AdLifecycle {

    @NonNull
    private final AdManager adInstanceManager;
    @NonNull
    private final String adPosId;

    @NonNull
    private final String sceneId;


    /**
     * Null before load and after release.
     */
    private ADSuyiInterstitialAd interstitialAd;


    /**
     * Written on receive and read by show; it is not cleared by show or release.
     */
    private ADSuyiInterstitialAdInfo currentAdInfo;

    static class InterstitialBuilder {

        @Nullable
        private AdManager adInstanceManager;

        @Nullable
        private String adPosId;
        @Nullable
        private String sceneId;


        /**
         * Only the manager and position id are checked; sceneId may still be null here and is
         * passed on unchanged.
         */
        InterstitialAdInstance build() {
            if (adInstanceManager == null) {
                throw new IllegalStateException("AdInstanceManager cannot not be null.");
            }
            if (adPosId == null) {
                throw new IllegalStateException("adPosId cannot not be null.");
            }
            return new InterstitialAdInstance(adInstanceManager, adPosId, sceneId);
        }

        InterstitialBuilder setAdInstanceManager(@NonNull AdManager adInstanceManager) {
            this.adInstanceManager = adInstanceManager;
            return this;
        }

        InterstitialBuilder setAdPosId(@NonNull String adPosId) {
            this.adPosId = adPosId;
            return this;
        }

        InterstitialBuilder setSceneId(@NonNull String sceneId) {
            this.sceneId = sceneId;
            return this;
        }


    }

    private InterstitialAdInstance(@NonNull AdManager adInstanceManager,
                           @NonNull String adPosId, @NonNull String sceneId) {
        this.adInstanceManager = adInstanceManager;
        this.adPosId = adPosId;
        this.sceneId = sceneId;

    }

    @Override
    public void load() {

        interstitialAd = new ADSuyiInterstitialAd(adInstanceManager.activity);
        // The platform filter is applied before loadAd, so it limits this request.
        interstitialAd.setOnlySupportPlatform(AdConfig.interstitialOnlySupportPlatform);



        interstitialAd.setListener(new ADSuyiInterstitialAdListener() {

            public void onAdReceive(ADSuyiInterstitialAdInfo adInfo) {
                // Stored before the success event is sent, so show can use it as soon as the
                // manager is told.
                currentAdInfo = adInfo;
                Log.d("ADSuyiDemoLog", "onAdReceive...");

                adInstanceManager.sendSucceeded(
                        InterstitialAdInstance.this, adInfo.getPlatform(), adInfo.getEcpmPrecision(), adInfo.getECPM()
                );
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                // A null error produces no failure event.
                if (error != null) {
                    Log.d("ADSuyiDemoLog", "onAdFailed..." + error.toString());
                    adInstanceManager.sendFailed(InterstitialAdInstance.this, error);
                }
            }

            // Readiness is only logged; show depends on the info stored on receive, not on this
            // callback.
            public void onAdReady(ADSuyiInterstitialAdInfo adInfo) {

                Log.d("ADSuyiDemoLog", "onAdReady...");


            }

            @Override
            public void onAdExpose(ADSuyiInterstitialAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onAdExpose...");

                adInstanceManager.sendExposed(
                        InterstitialAdInstance.this, adInfo.getPlatform(), adInfo.getEcpmPrecision(), adInfo.getECPM());
            }

            @Override
            public void onAdClick(ADSuyiInterstitialAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onAdClick...");

                adInstanceManager.sendClicked(
                        InterstitialAdInstance.this, adInfo.getPlatform(), adInfo.getEcpmPrecision(), adInfo.getECPM()
                );
            }

            @Override
            public void onAdClose(ADSuyiInterstitialAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onAdClose...");

                adInstanceManager.sendClosed(InterstitialAdInstance.this, adInfo.getPlatform(), adInfo.getEcpmPrecision(), adInfo.getECPM());

            }
        });
        // Scene id is applied before loading, so it travels with this request.
        interstitialAd.setSceneId(sceneId);
        interstitialAd.loadAd(adPosId);
    }


    @Override
    void show() {

        // Before any ad has been received this is a silent no-op.
        if (currentAdInfo != null) {
            ADSuyiAdUtil.showInterstitialAdConvenient(adInstanceManager.activity, currentAdInfo);
        }
    }

    @Override
    public void release() {
        Log.d("ADSuyiDemoLog", " interstitialAd release ");
        // Nulling the reference makes further release calls no-ops.
        if (interstitialAd != null) {
            interstitialAd.release();
            interstitialAd = null;
        }
    }
}
