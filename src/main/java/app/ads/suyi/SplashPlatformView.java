/*
 * Shows an ADSuyi splash ad inside a Flutter platform view. The constructor creates a FrameLayout
 * sized from the requested width and height in dp, and getView hands that same container to
 * Flutter. load creates the splash ad inside that container with a matching ad size and forwards
 * receive, failure, click, exposure and close events to the manager. load only fetches the ad, and
 * show then displays it. release frees the SDK ad, while dispose does nothing.
 */
package app.ads.suyi;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import io.flutter.plugin.platform.PlatformView;

public class SplashPlatformView extends AdInstance.ShowableAdInstance implements PlatformView,AdLifecycle {
    /**
     * Created in the constructor, so getView can return it before any load; the splash ad renders
     * into it.
     */
    public FrameLayout container;
    @NonNull
    public final AdManager manager;
    @NonNull
    public final String adPosId;
    @NonNull
    public final String tag;
    /**
     * Sizes in dp; both are cut to whole numbers before they are converted to pixels.
     */
    @NonNull
    public final Double adWidth,adHeight;
    public SplashPlatformView(@NonNull AdManager manager, @NonNull String adPosId,@NonNull String tag, @NonNull Double adWidth, @NonNull Double adHeight){
        this.manager = manager;
        this.adPosId = adPosId;
        this.tag = tag;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        ADSuyiLogUtil.d("adWidth : "+adWidth+" adHeight : "+adHeight);
        container = new FrameLayout(manager.activity);
        // Unboxing a null width or height throws NullPointerException here. The fraction is
        // dropped, not rounded: 360.9 becomes 360 before dp2px converts it for the screen density.
        container.setLayoutParams(new ViewGroup.LayoutParams(ADSuyiDisplayUtil.dp2px(new Double(adWidth).intValue()),ADSuyiDisplayUtil.dp2px(new Double(adHeight).intValue())));
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void dispose() {

    }

    /**
     * Created by each load and cleared by release; show and release skip it while it is null.
     */
    public ADSuyiSplashAd splashAd;
    @Override
    public void load() {
        splashAd = new ADSuyiSplashAd(manager.activity,container);
        // The ad size repeats the container's pixel size, computed the same way, so the requested
        // ad matches the view it fills.
        ADSuyiExtraParams adSuyiExtraParams =
                new ADSuyiExtraParams.Builder()
                        .adSize(new ADSuyiAdSize(ADSuyiDisplayUtil.dp2px(new Double(adWidth).intValue()),ADSuyiDisplayUtil.dp2px(new Double(adHeight).intValue())))
                        .build();
        splashAd.setLocalExtraParams(adSuyiExtraParams);
        splashAd.setImmersive(true);
        splashAd.setOnlySupportPlatform(AdConfig.splashOnlySupportPlatform);
        // The skip, reward and countdown-tick callbacks are empty, so those events never reach the
        // manager.
        splashAd.setListener(new ADSuyiSplashAdListener() {
            @Override
            public void onReward(ADSuyiAdInfo adSuyiAdInfo) {

            }

            @Override
            public void onAdSkip(ADSuyiAdInfo adSuyiAdInfo) {

            }

            @Override
            public void onAdReceive(ADSuyiAdInfo adInfo) {
                Log.d("ADSuyiDemoLog","onAdReceive...");
                manager.sendSucceeded(SplashPlatformView.this,adInfo.getPlatform(),adInfo.getEcpmPrecision(),adInfo.getECPM());
            }

            @Override
            public void onAdFailed(ADSuyiError adError) {
                // A null error is ignored without notifying the manager.
                if (null != adError){
                    Log.d("ADSuyiDemoLog","onAdFailed..."+adError.toString());
                    manager.sendFailed(SplashPlatformView.this,adError);
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }

            @Override
            public void onAdClick(ADSuyiAdInfo adInfo) {
                Log.d("ADSuyiDemoLog","onAdClick...");
                manager.sendClicked(SplashPlatformView.this,adInfo.getPlatform(),adInfo.getEcpmPrecision(),adInfo.getECPM());
            }

            @Override
            public void onAdExpose(ADSuyiAdInfo adInfo) {
                Log.d("ADSuyiDemoLog","onAdExpose...");
                manager.sendExposed(SplashPlatformView.this,adInfo.getPlatform(),adInfo.getEcpmPrecision(),adInfo.getECPM());
            }

            @Override
            public void onAdClose(ADSuyiAdInfo adInfo) {
                Log.d("ADSuyiDemoLog","onAdClose...");
                manager.sendClosed(SplashPlatformView.this,adInfo.getPlatform(),adInfo.getEcpmPrecision(),adInfo.getECPM());
            }
        });
        // loadOnly fetches the ad without displaying it; the ad appears only when show calls
        // showSplash.
        splashAd.loadOnly(adPosId);
    }

    @Override
    public void show() {
        // Does nothing if load was never called or release has already run.
        if (null != splashAd){
            splashAd.showSplash();
        }
    }

    @Override
    public void release() {
        Log.d("ADSuyiDemoLog"," splashAd release ");
        if (null != splashAd){
            splashAd.release();
            splashAd = null;
        }
    }

    /**
     * build checks only manager and adPosId. A tag left null passes through, and an unset width or
     * height makes the constructor throw when it unboxes it.
     */
    public static class SplashPlatformViewBuilder {
        @Nullable
        public AdManager manager;
        @Nullable
        public String adPosId,tag;
        @Nullable
        public Double adWidth,adHeight;
        public SplashPlatformViewBuilder setManager(@NonNull AdManager manager) {
            this.manager = manager;
            return this;
        }
        public SplashPlatformViewBuilder setAdPosId(@NonNull String adPosId) {
            this.adPosId = adPosId;
            return this;
        }
        public SplashPlatformViewBuilder setTag(@NonNull String tag) {
            this.tag = tag;
            return this;
        }
        public SplashPlatformViewBuilder setAdWidth(@NonNull Double adWidth) {
            this.adWidth = adWidth;
            return this;
        }
        public SplashPlatformViewBuilder setAdHeight(@NonNull Double adHeight) {
            this.adHeight = adHeight;
            return this;
        }

        public SplashPlatformView build() {
            if (manager == null) {
                throw new IllegalStateException("AdInstanceManager cannot not be null.");
            } else if (adPosId == null) {
                throw new IllegalStateException("adPosId cannot not be null.");
            } else {
                return new SplashPlatformView(manager, adPosId,tag,adWidth,adHeight);
            }
        }
    }


}
