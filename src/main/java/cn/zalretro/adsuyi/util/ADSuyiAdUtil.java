package cn.zalretro.adsuyi.util;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiFullScreenVodAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.data.IBaseRelease;

import java.util.List;

/**
 * Checks on ad objects and the one-call show helpers.
 */
public class ADSuyiAdUtil {

    /**
     * True for a missing ad or one that has been released.
     */
    public static boolean isReleased(Object ad) {
        return !(ad instanceof ADSuyiAd) || ((ADSuyiAd) ad).isReleased();
    }

    /**
     * Callbacks reach the app only while the ad is alive and has a listener.
     */
    public static boolean canCallBack(Object ad) {
        return !isReleased(ad) && ((ADSuyiAd) ad).getListener() != null;
    }

    public static boolean adInfoIsRelease(Object adInfo) {
        return !(adInfo instanceof ADSuyiAdInfo) || ((ADSuyiAdInfo) adInfo).isReleased();
    }

    public static void releaseList(List list) {
        if (list == null) {
            return;
        }
        for (Object item : list) {
            if (item instanceof IBaseRelease) {
                ((IBaseRelease) item).release();
            }
        }
        list.clear();
    }

    /**
     * An ad info is shown once, while it is ready and not expired.
     */
    public static boolean canShow(ADSuyiAdInfo adInfo, boolean ready, boolean shown) {
        if (adInfoIsRelease(adInfo)) {
            ADSuyiLogUtil.d("广告对象已释放");
            return false;
        }
        if (shown) {
            ADSuyiLogUtil.d("广告已展示过");
            return false;
        }
        if (!ready) {
            ADSuyiLogUtil.d("广告未准备好");
            return false;
        }
        if (adInfo.hasExpired()) {
            ADSuyiLogUtil.d("广告已过期");
            return false;
        }
        return true;
    }

    public static void showRewardVodAdConvenient(Activity activity, ADSuyiRewardVodAdInfo adInfo) {
        if (activity != null && adInfo != null && canShow(adInfo, adInfo.isReady(), adInfo.hasShown())) {
            adInfo.showRewardVod(activity);
        }
    }

    public static void showFullScreenAdConvenient(Activity activity, ADSuyiFullScreenVodAdInfo adInfo) {
        if (activity != null && adInfo != null && canShow(adInfo, adInfo.isReady(), adInfo.hasShown())) {
            adInfo.showFullScreenVod(activity);
        }
    }

    public static void showInterstitialAdConvenient(Activity activity, ADSuyiInterstitialAdInfo adInfo) {
        if (activity != null && adInfo != null && canShow(adInfo, adInfo.isReady(), adInfo.hasShown())) {
            adInfo.showInterstitial(activity);
        }
    }
}
