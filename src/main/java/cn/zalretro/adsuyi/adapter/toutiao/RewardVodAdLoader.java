/*
 * Loads and shows one rewarded video through the Toutiao SDK for the reward-loader base class.
 * adapterLoadAd builds an AdSlot from screen metrics and the optional extra data, then starts the
 * load with a RewardLoadListener that holds this loader. The loaded ad and a floor price are kept
 * in public fields, which the static setters can write. adapterShow, hasExpired, adapterRelease
 * and adapterBiddingCentResult all work on the stored ad and do nothing useful until it is set, so
 * a load must come first.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.adapter.toutiao.init.BiddingHelper;
import cn.zalretro.adsuyi.adapter.toutiao.init.TTAdConfigFactory;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayList;

public class RewardVodAdLoader extends ADRewardLoader {

    /**
     * Null until a load result is stored; every method below checks it before use.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Sent as the price when the bidding result code is 99; stays 0 unless it is set.
     */
    public int floorPrice = 0;

    @Override
    public void adapterBiddingCentResult(int i, ArrayList<Integer> arrayList) {
        if (rewardVideoAd != null) {
            // 99 时带上底价通知竞价结果
            if (i == 99) {
                BiddingHelper.notifyBiddingResult(rewardVideoAd, arrayList, floorPrice);
            } else {
                BiddingHelper.notifyBiddingResult(rewardVideoAd, i, arrayList);
            }
        }
    }

    @Override
    public void adapterLoadAd(Context context, String s, ADExtraData extraData) {
        // When the init factory says to skip, the load fails at once with the factory's code and
        // reason, and no SDK call is made.
        if (TTAdConfigFactory.shouldSkipInit()) {
            callFailed(TTAdConfigFactory.noTipValue, TTAdConfigFactory.initSkipReason);
            return;
        }
        TTAdNative tTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        if (null == tTAdNative) {
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        // Empty strings go out as the user ID and media extra when no extra data is given.
        String userId = "";
        String customData = "";
        if (extraData != null) {
            userId = extraData.getRewardUserId();
            customData = extraData.getRewardCustom();
        }
        // The express size is the full screen in dp, while the image size keeps raw pixels; for
        // example, 1080 by 2340 px at density 3.0 gives 360 by 780 dp.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        // 2 为横屏，其余按竖屏
        int orient = 1;
        if(extraData != null && 2 == extraData.getScreenOrientation()){
            orient = 2;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(s)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width / density, height / density)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(width, height)
                .setUserID(userId)                     // 奖励信息
                .setMediaExtra(customData)             // 奖励信息
                .setOrientation(orient)//期望视频的播放方向
                .build();
        tTAdNative.loadRewardVideoAd(adSlot, new RewardLoadListener(this));
    }

    @Override
    public void adapterRelease() {
        if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
            rewardVideoAd.getMediationManager().destroy();
        }
    }

    @Override
    public void adapterShow(Context context) {
        // Showing needs an Activity, so any other context or a missing ad makes this call do
        // nothing; the interaction listener is attached just before the ad is shown.
        if (rewardVideoAd != null && context instanceof Activity) {
            rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
            rewardVideoAd.showRewardVideoAd((Activity) context);
        }
    }

    @Override
    public boolean hasExpired() {
        // With no ad or no mediation manager the ad counts as expired; otherwise it is expired
        // when the manager is not ready.
        if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
            return !rewardVideoAd.getMediationManager().isReady();
        }
        return true;
    }

    public static int getFloorPrice(RewardVodAdLoader loader) {
        return loader.floorPrice;
    }

    /**
     * Writes the field and returns the same value, so the call can be used as an expression.
     */
    public static int setFloorPrice(RewardVodAdLoader loader, int floorPrice) {
        loader.floorPrice = floorPrice;
        return floorPrice;
    }

    public static TTRewardVideoAd setRewardVideoAd(RewardVodAdLoader loader, TTRewardVideoAd rewardVideoAd) {
        loader.rewardVideoAd = rewardVideoAd;
        return rewardVideoAd;
    }
}
