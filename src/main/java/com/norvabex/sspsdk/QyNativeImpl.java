package com.norvabex.sspsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.adprovider.AdProvider;
import com.norvabex.sspsdk.adtype.AdSlotType;
import com.norvabex.sspsdk.core.AdConfig;
import com.norvabex.sspsdk.core.RewardLoadCallback;
import com.norvabex.sspsdk.core.request.AdRequestListener;
import com.norvabex.sspsdk.splash.SplashAd;
import com.norvabex.sspsdk.ssp.fullscreen.FullScreenAd;
import com.norvabex.sspsdk.ssp.reward.RewardAdLoader;
import com.norvabex.sspsdk.thread.TaskExecutor;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking.AdResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * IQYNative: each load sends one request and answers its listener on the main thread.
 */
class QyNativeImpl implements IQYNative {
    private final Context context;

    QyNativeImpl(Context context) {
        this.context = context;
    }

    private abstract static class MainThreadListener implements AdRequestListener {
        abstract void loaded(List<AdInfo> ads);

        abstract void failed(int errCode, String errMsg);

        @Override
        public void onSuccess(@NonNull AdResponse response) {
            final List<AdInfo> ads = response.getAdInfos();
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (ads == null || ads.isEmpty()) {
                        failed(5, "has empty ad.");
                    } else {
                        loaded(ads);
                    }
                }
            });
        }

        @Override
        public void onFailure(@Nullable AdResponse response, final int errCode, @NonNull final String errMsg) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    failed(errCode, errMsg);
                }
            });
        }
    }

    @Override
    public void loadNativeAd(QyAdSlot slot, final QYNativeAdListener listener) {
        AdProvider.newBuilder().slot(slot).slotType(AdSlotType.BANNER).setRetryCount(100)
                .retryIntervals(AdConfig.getDefaultRetryIntervals())
                .listener(new MainThreadListener() {
                    @Override
                    void loaded(List<AdInfo> ads) {
                        List<IQyNativeAd> nativeAds = new ArrayList<>(ads.size());
                        for (AdInfo ad : ads) {
                            nativeAds.add(new QyNativeAd(context, ad));
                        }
                        listener.onNativeAdLoad(nativeAds);
                    }

                    @Override
                    void failed(int errCode, String errMsg) {
                        listener.onError(errCode, errMsg);
                    }
                }).build().sendRequest();
    }

    @Override
    public void loadBannerAd(final QyAdSlot slot, final BannerAdListener listener) {
        AdProvider.newBuilder().slot(slot).slotType(AdSlotType.BANNER)
                .retryIntervals(AdConfig.getDefaultRetryIntervals())
                .listener(new MainThreadListener() {
                    @Override
                    void loaded(List<AdInfo> ads) {
                        listener.onBannerAdLoad(new QyBannerAd(context, ads.get(0), slot.getBannerStyle()));
                    }

                    @Override
                    void failed(int errCode, String errMsg) {
                        listener.onError(errCode, errMsg);
                    }
                }).build().sendRequest();
    }

    @Override
    public void loadSplashAd(final QyAdSlot slot, final SplashAdListener listener) {
        // the first of the answer and the slot's timeout reaches the listener
        final boolean[] answered = new boolean[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!answered[0]) {
                    answered[0] = true;
                    listener.onTimeout();
                }
            }
        };
        final Handler handler = new Handler(Looper.getMainLooper());
        if (slot.getTimeout() > 0) {
            handler.postDelayed(timeout, slot.getTimeout());
        }
        AdProvider.newBuilder().slot(slot).slotType(AdSlotType.SPLASH)
                .retryIntervals(AdConfig.getDefaultRetryIntervals())
                .listener(new MainThreadListener() {
                    @Override
                    void loaded(List<AdInfo> ads) {
                        handler.removeCallbacks(timeout);
                        if (!answered[0]) {
                            answered[0] = true;
                            listener.onSplashAdLoad(new SplashAd(context, ads.get(0), slot));
                        }
                    }

                    @Override
                    void failed(int errCode, String errMsg) {
                        handler.removeCallbacks(timeout);
                        if (!answered[0]) {
                            answered[0] = true;
                            listener.onError(errCode, errMsg);
                        }
                    }
                }).build().sendRequest();
    }

    @Override
    public void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener) {
        RewardAdLoader.loadRewardAd(context, slot, new RewardLoadCallback<IQyRewardVideoAd>() {
            @Override
            public void onSuccess(IQyRewardVideoAd ad) {
                listener.onRewardVideoAdLoad(ad);
            }

            @Override
            public void onFailure(AdResponse response, int errCode, String errMsg) {
                listener.onError(errCode, errMsg);
            }
        });
    }

    @Override
    public void loadFullScreenAd(final QyAdSlot slot, final FullScreenAdListener listener) {
        AdProvider.newBuilder().slot(slot).slotType(AdSlotType.FULL_SCREEN)
                .retryIntervals(AdConfig.getDefaultRetryIntervals())
                .listener(new MainThreadListener() {
                    @Override
                    void loaded(List<AdInfo> ads) {
                        listener.onFullScreenAdLoad(new FullScreenAd(ads.get(0), slot));
                    }

                    @Override
                    void failed(int errCode, String errMsg) {
                        listener.onError(errCode, errMsg);
                    }
                }).build().sendRequest();
    }
}
