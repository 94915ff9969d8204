/*
 * Wraps an SDK banner ad in a Flutter platform view, using a FrameLayout sized from the dp width
 * and height given to the builder. The builder checks the manager and position id. The constructor
 * then converts the sizes to pixels and creates the container on the manager's activity. load must
 * run after construction: it creates the SDK banner on that container, applies the refresh
 * interval, platform filter, width-based size and scene id, and then loads the position id. Each
 * SDK callback is forwarded to the manager with this view and the ad's platform and eCPM data, and
 * release frees the SDK ad.
 */
package app.ads.suyi;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import io.flutter.plugin.platform.PlatformView;

/**
 * banner ad
 *
 */
class BannerPlatformView extends AdInstance implements PlatformView, AdLifecycle {

    /**
     * Receives every forwarded ad event and supplies the activity used for both the container and
     * the SDK ad.
     */
    @NonNull
    private final AdManager adInstanceManager;
    @NonNull
    private final String adPosId;

    @NonNull
    private final String sceneId;

    /**
     * Requested size in dp, kept boxed; it is truncated to whole dp before conversion to pixels.
     */
    @NonNull
    private final Double width;
    @NonNull
    private final Double height;

    /**
     * Created once in the constructor and shared: Flutter gets it through getView and the SDK
     * banner renders into it.
     */
    private FrameLayout container;
    /**
     * Null until load runs, and null again after release.
     */
    private ADSuyiBannerAd bannerAd;

    static class BannerBuilder {

        @Nullable
        private AdManager adInstanceManager;

        @Nullable
        private String adPosId;
        @Nullable
        private String sceneId;

        @Nullable
        private Double width;

        @Nullable
        private Double height;


        /**
         * Only the manager and position id are checked. sceneId, width and height are passed as
         * set, and the constructor unboxes width and height, so those two must be set as well.
         */
        BannerPlatformView build() {
            if (adInstanceManager == null) {
                throw new IllegalStateException("AdInstanceManager cannot not be null.");
            }
            if (adPosId == null) {
                throw new IllegalStateException("adPosId cannot not be null.");
            }
            return new BannerPlatformView(adInstanceManager, adPosId, sceneId, width,height);
        }

        BannerBuilder setAdInstanceManager(@NonNull AdManager adInstanceManager) {
            this.adInstanceManager = adInstanceManager;
            return this;
        }

        BannerBuilder setAdPosId(@NonNull String adPosId) {
            this.adPosId = adPosId;
            return this;
        }

        BannerBuilder setSceneId(@NonNull String sceneId) {
            this.sceneId = sceneId;
            return this;
        }


        BannerBuilder setWidth(@NonNull Double width) {
            this.width = width;
            return this;
        }

        BannerBuilder setHeight(@NonNull Double height) {
            this.height = height;
            return this;
        }
    }

    /**
     * Left empty; the SDK ad is freed only through release.
     */
    @Override
    public void dispose() {
    }

    private BannerPlatformView(
            @NonNull AdManager adInstanceManager,
            @NonNull String adPosId,
            @NonNull String sceneId,
            @NonNull Double width,
            @NonNull Double height) {
        this.adInstanceManager = adInstanceManager;
        this.adPosId = adPosId;
        this.sceneId = sceneId;
        this.width = width;
        this.height = height;
        container = new FrameLayout(adInstanceManager.activity);
        // Fractional dp are dropped before dp2px: a width of 320.7 becomes 320 and a height of
        // 50.9 becomes 50.
        container.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ADSuyiDisplayUtil.dp2px(new Double(width).intValue()),
                        ADSuyiDisplayUtil.dp2px(new Double(height).intValue())));
    }

    @Override
    public View getView() {

        return container;
    }

    @Override
    public void load() {

        // The SDK banner is bound to the same container that getView returns, so the ad renders
        // inside the Flutter view.
        bannerAd = new ADSuyiBannerAd(adInstanceManager.activity, container);
        bannerAd.setAutoRefreshInterval(AdConfig.bannerAutoRefreshInterval);//自动刷新间隔时间
        bannerAd.setOnlySupportPlatform(AdConfig.bannerOnlySupportPlatform);
        //获取动态计算容器宽度的ADSuyiAdSize实例,flutter 需要传宽度过来
        ADSuyiAdSize adSuyiAdSize = new ADSuyiAdSize(ADSuyiDisplayUtil.dp2px(new Double(width).intValue()), 0);

        //建造ADSuyiExtraParams实例
        ADSuyiExtraParams localExtraParams = new ADSuyiExtraParams.Builder()
                .adSize(adSuyiAdSize)
                .build();//设置广告尺寸参数

        // Size parameters are applied before loadAd further down, so this request carries the
        // width-based size with a height of 0.
        bannerAd.setLocalExtraParams(localExtraParams);

        //加载广告
        bannerAd.setListener(new ADSuyiBannerAdListener() {

            @Override
            public void onAdReceive(ADSuyiAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onAdReceive...");

                // Success is reported with the received ad's platform, eCPM precision and eCPM;
                // expose, click and close pass the same three fields.
                adInstanceManager.sendSucceeded(
                        BannerPlatformView.this,adInfo.getPlatform(),adInfo.getEcpmPrecision(), adInfo.getECPM()
                );
            }


            @Override
            public void onAdFailed(ADSuyiError error) {
                // A null error is ignored, so the manager gets no failure event in that case.
                if (error != null) {
                    Log.d("ADSuyiDemoLog", "onAdFailed..." + error.toString());
                    adInstanceManager.sendFailed(BannerPlatformView.this, error);
                }
            }

            @Override
            public void onAdExpose(ADSuyiAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onAdExpose...");

                adInstanceManager.sendExposed(
                        BannerPlatformView.this,adInfo.getPlatform(),adInfo.getEcpmPrecision(), adInfo.getECPM());
            }

            @Override
            public void onAdClick(ADSuyiAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onAdClick...");

                adInstanceManager.sendClicked(
                        BannerPlatformView.this, adInfo.getPlatform(),adInfo.getEcpmPrecision(), adInfo.getECPM()
                );
            }

            @Override
            public void onAdClose(ADSuyiAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onAdClose...");

                adInstanceManager.sendClosed(BannerPlatformView.this, adInfo.getPlatform(),adInfo.getEcpmPrecision(), adInfo.getECPM());
            }
        });
        // Scene id is set just before loading; a sceneId never given to the builder is passed here
        // as null.
        bannerAd.setSceneId(sceneId);

        bannerAd.loadAd(adPosId);
    }

    @Override
    public void release() {
        Log.d("ADSuyiDemoLog", " banner release ");
        // Nulling the reference makes a repeated release, or a release before load, a no-op apart
        // from the log line.
        if (null != bannerAd) {
            bannerAd.release();
            bannerAd = null;
        }

    }
}
