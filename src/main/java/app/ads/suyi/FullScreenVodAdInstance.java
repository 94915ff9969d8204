/*
 * Loads a full-screen video ad for a position id and shows it later on request. load creates the
 * SDK ad on the manager's activity, applies the platform filter, installs a listener and starts
 * loading. The received ad info is kept in currentAdInfo. show must follow a received ad, because
 * it displays only that stored info and does nothing before then. Receive, expose, click and close
 * go to the manager with platform and eCPM data, failures with a non-null error go through
 * sendFailed, and caching, completion and video errors are only logged.
 */
package app.ads.suyi;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.ADSuyiFullScreenVodAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiFullScreenVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

/**
 * full screen vod ad
 *
 */
class FullScreenVodAdInstance extends AdInstance.ShowableAdInstance implements AdLifecycle {

    @NonNull
    private final AdManager adInstanceManager;
    @NonNull
    private final String adPosId;

    @NonNull
    private final String sceneId;


    /**
     * Created by load; release frees it but keeps the reference.
     */
    private ADSuyiFullScreenVodAd fullScreenAd;


    /**
     * Written by onAdReceive and read by show; while it is null, show does nothing.
     */
    private ADSuyiFullScreenVodAdInfo currentAdInfo;

    static class FullScreenVodBuilder {

        @Nullable
        private AdManager adInstanceManager;

        @Nullable
        private String adPosId;
        @Nullable
        private String sceneId;


        /**
         * Only the manager and position id are checked, so sceneId may reach the constructor as
         * null.
         */
        FullScreenVodAdInstance build() {
            if (adInstanceManager == null) {
                throw new IllegalStateException("AdInstanceManager cannot not be null.");
            }
            if (adPosId == null) {
                throw new IllegalStateException("adPosId cannot not be null.");
            }
            return new FullScreenVodAdInstance(adInstanceManager, adPosId, sceneId);
        }

        FullScreenVodBuilder setAdInstanceManager(@NonNull AdManager adInstanceManager) {
            this.adInstanceManager = adInstanceManager;
            return this;
        }

        FullScreenVodBuilder setAdPosId(@NonNull String adPosId) {
            this.adPosId = adPosId;
            return this;
        }

        FullScreenVodBuilder setSceneId(@NonNull String sceneId) {
            this.sceneId = sceneId;
            return this;
        }


    }

    private FullScreenVodAdInstance(@NonNull AdManager adInstanceManager,
                            @NonNull String adPosId, @NonNull String sceneId) {
        this.adInstanceManager = adInstanceManager;
        this.adPosId = adPosId;
        this.sceneId = sceneId;

    }

    @Override
    public void load() {

        /**
         * a.创建广告实例
         */
        fullScreenAd = new ADSuyiFullScreenVodAd(adInstanceManager.activity);
        // The platform filter is set before the listener and loadAd, so it applies to this
        // request.
        fullScreenAd.setOnlySupportPlatform(AdConfig.fullScreenVodOnlySupportPlatform);
        /**
         * b.加载广告
         */
        fullScreenAd.setListener(new ADSuyiFullScreenVodAdListener() {
            @Override
            public void onVideoCache(ADSuyiFullScreenVodAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onVideoCache...");
            }

            @Override
            public void onAdReceive(ADSuyiFullScreenVodAdInfo adInfo) {
                // Kept first so that a later show displays exactly this received ad.
                currentAdInfo = adInfo;
                Log.d("ADSuyiDemoLog", "onAdReceive...");

                adInstanceManager.sendSucceeded(
                        FullScreenVodAdInstance.this,adInfo.getPlatform(),adInfo.getEcpmPrecision(), adInfo.getECPM());

            }


            @Override
            public void onAdFailed(ADSuyiError error) {
                // A null error is dropped without notifying the manager.
                if (error != null) {
                    Log.d("ADSuyiDemoLog", "onAdFailed..." + error.toString());

                    adInstanceManager.sendFailed(FullScreenVodAdInstance.this, error);
                }
            }

            @Override
            public void onAdExpose(ADSuyiFullScreenVodAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onAdExpose...");

                adInstanceManager.sendExposed(
                        FullScreenVodAdInstance.this,adInfo.getPlatform(),adInfo.getEcpmPrecision(), adInfo.getECPM());
            }

            @Override
            public void onAdClick(ADSuyiFullScreenVodAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onAdClick...");

                adInstanceManager.sendClicked(
                        FullScreenVodAdInstance.this, adInfo.getPlatform(), adInfo.getEcpmPrecision(), adInfo.getECPM());
            }

            @Override
            public void onAdClose(ADSuyiFullScreenVodAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onAdClose...");

                adInstanceManager.sendClosed(FullScreenVodAdInstance.this, adInfo.getPlatform(), adInfo.getEcpmPrecision(), adInfo.getECPM());
            }

            // Completion and video errors are only logged; the manager receives no event for them.
            @Override
            public void onVideoComplete(ADSuyiFullScreenVodAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onVideoComplete...");
            }

            @Override
            public void onVideoError(ADSuyiFullScreenVodAdInfo adInfo, ADSuyiError error) {
                Log.d("ADSuyiDemoLog", "onVideoError..." + error.toString());
            }
        });
        // From here on, results reach the manager only through the listener callbacks above.
        fullScreenAd.loadAd(adPosId);

    }


    @Override
    void show() {

        //c.使用已加载数据展示广告
        if (currentAdInfo != null) {
            // The stored info is not cleared after showing, so a second call passes the same info
            // to the SDK again.
            ADSuyiAdUtil.showFullScreenAdConvenient(adInstanceManager.activity, currentAdInfo);
        }
    }

    @Override
    public void release() {
        // Guards a release before load; the reference is left in place afterwards.
        if (fullScreenAd != null) {
            fullScreenAd.release();
        }
    }
}
