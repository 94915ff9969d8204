/*
 * Shows a native express ad inside a Flutter platform view and reports the size it takes, so
 * Flutter can lay out the view. The constructor converts the dp width and height to pixels and
 * creates an empty FrameLayout. load configures the SDK with the container width, a media width 24
 * dp narrower and the mute flag, and then loads. On receive only the first ad is used: success is
 * reported, and an express ad is attached to the container and rendered. The container is measured
 * in onRenderSuccess or, for platforms other than the two named in renderExpressAd, also on a
 * posted main-thread task. resizeContainer then sends the width and height in dp to the manager.
 */
package app.ads.suyi;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.List;

/**
 * native ad
 *
 */
class NativeAdPlatformView extends AdInstance implements PlatformView, AdLifecycle {

    @NonNull
    private final AdManager adInstanceManager;
    @NonNull
    private final String adPosId;

    @NonNull
    private final String sceneId;

    /**
     * Pixel width fixed at construction; when positive it is also the layout width of the attached
     * ad view.
     */
    @NonNull
    private final int width;

    /**
     * Pixel height from the builder; resizeContainer may replace 0 with 150 before reporting.
     */
    @NonNull
    private int height;
    /**
     * Host for the SDK ad view; getView returns it and release empties it.
     */
    private FrameLayout container;

    private ADSuyiNativeAd nativeAd;

    static class NativeAdBuilder {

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
         * Only the manager and position id are checked, but the constructor unboxes width and
         * height, so both must be set.
         */
        NativeAdPlatformView build() {
            if (adInstanceManager == null) {
                throw new IllegalStateException("AdInstanceManager cannot not be null.");
            }
            if (adPosId == null) {
                throw new IllegalStateException("adPosId cannot not be null.");
            }
            return new NativeAdPlatformView(adInstanceManager, adPosId, sceneId, width,height);
        }

        NativeAdBuilder setAdInstanceManager(@NonNull AdManager adInstanceManager) {
            this.adInstanceManager = adInstanceManager;
            return this;
        }

        NativeAdBuilder setAdPosId(@NonNull String adPosId) {
            this.adPosId = adPosId;
            return this;
        }

        NativeAdBuilder setSceneId(@NonNull String sceneId) {
            this.sceneId = sceneId;
            return this;
        }


        NativeAdBuilder setWidth(@NonNull Double width) {
            this.width = width;
            return this;
        }

        NativeAdBuilder setHeight(@NonNull Double height) {
            this.height = height;
            return this;
        }
    }

    @Override
    public void dispose() {
    }

    private NativeAdPlatformView(
            @NonNull AdManager adInstanceManager,
            @NonNull String adPosId,
            @NonNull String sceneId,
            @NonNull Double width,
            @NonNull Double height) {
        this.adInstanceManager = adInstanceManager;
        this.adPosId = adPosId;
        this.sceneId = sceneId;


        // Fractional dp are truncated before conversion: 300.5 dp becomes 300 dp, then pixels.
        this.width = ADSuyiDisplayUtil.dp2px(new Double(width).intValue());
        this.height = ADSuyiDisplayUtil.dp2px(new Double(height).intValue());


        container = new FrameLayout(adInstanceManager.activity);
    }

    @Override
    public View getView() {

        return container;
    }


    @Override
    public void load() {
        /**
         * a.创建广告实例
         */
        nativeAd = new ADSuyiNativeAd(adInstanceManager.activity);

        /**
         * 设置广告的尺寸参数
         */
//获取动态计算容器宽度的ADSuyiAdSize实例
        ADSuyiAdSize adSuyiAdSize1 = new ADSuyiAdSize(width, 0);
        // The media view is 24 dp narrower than the container. At density 3 a 1080 px container
        // gives 1080 - 24 * 3 = 1008 px.
        ADSuyiAdSize adSuyiAdSize2 = new ADSuyiAdSize(
                (int) (width - adInstanceManager.activity.getResources().getDisplayMetrics().density * 24));

        // Passed empty, so no extra native options are sent to the SDK.
        HashMap<String,Object> nativeExtraMap = new HashMap<>();

        ADSuyiExtraParams localExtraParams = new ADSuyiExtraParams.Builder()
                .adSize(adSuyiAdSize1)
                .nativeAdMediaViewSize(adSuyiAdSize2)
                .nativeAdPlayWithMute(AdConfig.nativeAdPlayWithMute)//传入是否静音播放
                .nativeExtraMap(nativeExtraMap)
                .build();

        nativeAd.setLocalExtraParams(localExtraParams);
        nativeAd.setOnlySupportPlatform(AdConfig.nativeOnlySupportPlatform);

        nativeAd.setListener(new ADSuyiNativeAdListener() {
            @Override
            public void onAdReceive(List<ADSuyiNativeAdInfo> adInfoList) {
                Log.d("ADSuyiDemoLog", "onAdReceive: " + adInfoList.size());
                // Only the first ad of the list is used; an empty list sends nothing to the
                // manager.
                if (adInfoList.size() > 0) {
                    ADSuyiNativeAdInfo adInfo = adInfoList.get(0);

                    adInstanceManager.sendSucceeded(
                            NativeAdPlatformView.this,adInfo.getPlatform(),adInfo.getEcpmPrecision(), adInfo.getECPM());


                    // Non-express native ads are reported as succeeded, but nothing is added to
                    // the container for them.
                    if (adInfo instanceof ADSuyiNativeExpressAdInfo) {
                        //渲染模板广告
                        renderExpressAd((ADSuyiNativeExpressAdInfo) adInfo);
                    }
                }
            }

            @Override
            public void onRenderFailed(ADSuyiNativeAdInfo adInfo, ADSuyiError error) {
                Log.d("ADSuyiDemoLog", "onRenderFailed: " + error.toString());
                Log.d("ADSuyiDemoLog", "onAdFailed: " + error.toString());

                // A render failure goes through the same sendFailed path as a load failure, so the
                // manager receives the same kind of event for both.
                adInstanceManager.sendFailed(NativeAdPlatformView.this, error);

            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                if (error != null) {
                    Log.d("ADSuyiDemoLog", "onAdFailed: " + error.toString());

                    adInstanceManager.sendFailed(NativeAdPlatformView.this, error);
                }
            }

            @Override
            public void onAdExpose(ADSuyiNativeAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onAdExpose: " + adInfo.hashCode());

                adInstanceManager.sendExposed(
                        NativeAdPlatformView.this, adInfo.getPlatform(), adInfo.getEcpmPrecision(), adInfo.getECPM());

            }

            @Override
            public void onAdClick(ADSuyiNativeAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onAdClick: " + adInfo.hashCode());

                adInstanceManager.sendClicked(
                        NativeAdPlatformView.this, adInfo.getPlatform(), adInfo.getEcpmPrecision(), adInfo.getECPM());
            }

            @Override
            public void onAdClose(ADSuyiNativeAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onAdClose: " + adInfo.hashCode());

                adInstanceManager.sendClosed(NativeAdPlatformView.this, adInfo.getPlatform(), adInfo.getEcpmPrecision(), adInfo.getECPM());
            }

            @Override
            public void onRenderSuccess(ADSuyiNativeAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "onRenderSuccess: " + adInfo.hashCode());
                // Measures once the SDK reports rendering done. It runs for any platform that
                // calls it, which makes it the only sizing path for the two platforms that skip
                // the posted task.
                int[] measureView = measureView(container);
                resizeContainer(measureView);
            }
        });
        nativeAd.loadAd(adPosId);
    }
    /**
     * measureView[1] is the measured height in dp, and 10 dp or less is treated as no usable
     * measurement. In that case the stored pixel height is reported, with 0 first replaced by 150
     * px, so at density 3 that is px2dp(150) = 50 dp. Otherwise a measured height such as 120 dp
     * is sent directly. The width is always the stored pixel width converted to dp.
     */
    public void resizeContainer(int[] measureView){
        if (measureView[1] <= 10) {
            // 信息流容器高度为 0 时，要给一个初始高度， 不然拿到容器为 0 就没有意义了
            if (height == 0) {
                height = 150;
            }
            // 回调容器宽高
            adInstanceManager.sendReceived(
                    this,
                    ADSuyiDisplayUtil.px2dp(width), // 单位 dp，先把容器宽px的值转为dp
                    ADSuyiDisplayUtil.px2dp(height)); // 单位 dp，先把容器高px的值转为dp
        } else {
            // 回调容器宽高
            adInstanceManager.sendReceived(
                    this,
                    ADSuyiDisplayUtil.px2dp(width), // 单位 dp，先把容器宽px的值转为dp
                    measureView[1] ); // 单位 dp(measureView已经转为dp了)
        }
    }

    private void renderExpressAd(final ADSuyiNativeExpressAdInfo adInfo) {
        // An ad info already released is skipped, so no view is attached for it.
        if (ADSuyiAdUtil.adInfoIsRelease(adInfo)) {
            return;
        }
        View adView = adInfo.getNativeExpressAdView(container);
        // 宽度大于 0 时按指定宽度添加广告视图
        if (width > 0) {
            ADSuyiViewUtil.addAdViewToAdContainer(
                    container,
                    adView,
                    new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            ADSuyiViewUtil.addAdViewToAdContainer(
                    container,
                    adView);
        }
        // 渲染模板广告
        adInfo.render(container);
        // 模板广告，需要布局
        adView.requestLayout();
        // Layout is requested after attaching and rendering, so the measurement that follows sees
        // the ad view inside the container.
        container.requestLayout();

        // 穿山甲和广点通等待 onRenderSuccess 回调，其他平台手动计算尺寸
        if ("gdt".equals(adInfo.getPlatform()) || "toutiao".equals(adInfo.getPlatform())) {
            Log.d("ADSuyiDemoLog"," wait onRenderSuccess ");
        } else {

            // For other platforms no render-success wait happens: measurement runs in a later
            // main-thread message, after this method has returned.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    int[] measureView = measureView(container);
                    resizeContainer(measureView);
                }
            });

        }
    }

    /**
     * Measures with UNSPECIFIED specs in both directions, so the view reports its natural size.
     * Index 0 is the width in px and index 1 the height converted to dp. The first log line prints
     * the encoded specs rather than sizes.
     */
    public int[] measureView(View view) {
        int[] size = new int[2];
        //确定宽高,不限制宽高
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        size[0] = view.getMeasuredWidth();
        size[1] = ADSuyiDisplayUtil.px2dp(view.getMeasuredHeight());
        Log.d("unDisplayViewSize", "width:" + w + " height:" + h);
        Log.d("unDisplayViewSize", "width:" + view.getMeasuredWidth() + " height:" + view.getMeasuredHeight());
        return size;
    }

    @Override
    public void release() {
        Log.d("ADSuyiDemoLog", " nativeAd release ");
        if (nativeAd != null) {
            nativeAd.release();
            nativeAd = null;
        }
        // The container is emptied on every call, even when nativeAd is already null.
        container.removeAllViews();
    }
}
