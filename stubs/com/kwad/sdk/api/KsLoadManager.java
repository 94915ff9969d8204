// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: the
// load manager: each load answers on the main thread through the given listener with scene.adNum
// ads made from the request's slot id; before KsAdSDK is initialised and started a load gets
// ERROR_NOT_STARTED, and a request for no ads gets ERROR_AD_NUM.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.kwad.components.ad.InterstitialAdControl;
import com.kwad.components.core.AdData;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public static final int ERROR_NOT_STARTED = 40001;
    public static final int ERROR_AD_NUM = 40003;

    public final Handler main = new Handler(Looper.getMainLooper());
    /** Each scene asked for, and each ad served, in order. */
    public final List<KsScene> requests = new ArrayList<>();
    public final List<AdData> served = new ArrayList<>();

    interface ErrorListener {
        void onError(int code, String msg);
    }

    /** Answers the request's error through the listener and returns true, or returns false when it can be served. */
    boolean failed(KsScene scene, final ErrorListener listener) {
        requests.add(scene);
        final int code;
        final String msg;
        if (!KsAdSDK.isStarted()) {
            code = ERROR_NOT_STARTED;
            msg = "SDK 未初始化";
        } else if (scene.adNum < 1) {
            code = ERROR_AD_NUM;
            msg = "请求广告数量无效";
        } else {
            return false;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(code, msg);
            }
        });
        return true;
    }

    <T extends AdData> T serve(T ad) {
        served.add(ad);
        return ad;
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        if (failed(scene, listener::onError)) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(serve(new KsSplashScreenAd(scene, 1)));
            }
        });
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        if (failed(scene, listener::onError)) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                List<KsNativeAd> ads = new ArrayList<>();
                for (int i = 1; i <= scene.adNum; i++) {
                    ads.add(serve(new KsNativeAd(scene, i)));
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        if (failed(scene, listener::onError)) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 1; i <= scene.adNum; i++) {
                    ads.add(serve(new KsFeedAd(scene, i)));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        if (failed(scene, listener::onError)) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                List<KsDrawAd> ads = new ArrayList<>();
                for (int i = 1; i <= scene.adNum; i++) {
                    ads.add(serve(new KsDrawAd(scene, i)));
                }
                listener.onDrawAdLoad(ads);
            }
        });
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        if (failed(scene, listener::onError)) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                List<KsInterstitialAd> ads = new ArrayList<>();
                ads.add(serve(new InterstitialAdControl(scene, 1)));
                listener.onRequestResult(1);
                listener.onInterstitialAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        if (failed(scene, listener::onError)) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                List<KsRewardVideoAd> ads = new ArrayList<>();
                ads.add(serve(new KsRewardVideoAd(scene, 1)));
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        if (failed(scene, listener::onError)) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                List<KsFullScreenVideoAd> ads = new ArrayList<>();
                ads.add(serve(new KsFullScreenVideoAd(scene, 1)));
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }
}
