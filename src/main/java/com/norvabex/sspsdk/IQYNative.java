package com.norvabex.sspsdk;

import java.util.List;

/**
 * Loads ads of one context. Each load answers once through its listener.
 */
public interface IQYNative {
    void loadSplashAd(QyAdSlot slot, SplashAdListener listener);

    void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener);

    void loadFullScreenAd(QyAdSlot slot, FullScreenAdListener listener);

    void loadNativeAd(QyAdSlot slot, QYNativeAdListener listener);

    void loadBannerAd(QyAdSlot slot, BannerAdListener listener);

    interface SplashAdListener {
        void onSplashAdLoad(IQySplash splash);

        void onError(int errorCode, String errorMessage);

        void onTimeout();
    }

    interface RewardVideoAdListener {
        void onRewardVideoAdLoad(IQyRewardVideoAd ad);

        void onError(int errorCode, String errorMessage);
    }

    interface FullScreenAdListener {
        void onFullScreenAdLoad(IQyFullScreenAd ad);

        void onError(int errorCode, String errorMessage);
    }

    interface QYNativeAdListener {
        void onNativeAdLoad(List<IQyNativeAd> ads);

        void onError(int errorCode, String errorMessage);
    }

    interface BannerAdListener {
        void onBannerAdLoad(IQyBanner banner);

        void onError(int errorCode, String errorMessage);
    }
}
