/*
 * Loads a rewarded video ad and shows it on an Activity. Load passes non-empty reward callback
 * extra data into the scene and records mute and landscape preferences, which show uses to build
 * the play config. The rewardAd field, filled through the static setter, drives the expiry check,
 * show and bidding, and release clears it.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.adapter.ksad.bidding.wrapper.RewardVideoAdWrapper;
import cn.zalretro.adsuyi.adapter.ksad.util.BidUtils;
import cn.zalretro.adsuyi.adapter.ksad.util.ParseUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.ArrayList;

public class RewardVodAdLoader extends ADRewardLoader {
    
    public KsRewardVideoAd rewardAd;
    
    public boolean mute;
    public boolean isLandscape;

    @Override
    public void adapterLoadAd(Context context, String mediaId, ADExtraData extraData) {
        long posId = ParseUtils.parseLongOrZero(mediaId);
        if (posId == 0) {
            callFailed(-1, "广告位ID解析失败");
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(posId);
        if (extraData != null) {
            // A null or empty map is left off the scene builder entirely.
            if (extraData.getRewardCallbackExtraData() != null && extraData.getRewardCallbackExtraData().size() > 0) {
                builder.rewardCallbackExtraData(extraData.getRewardCallbackExtraData());
            }

            mute = extraData.isMute();
            // An orientation value of 2 sets isLandscape, and any other value clears it.
            isLandscape = 2 == extraData.getScreenOrientation();
        }

        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new RewardVideoAdListener(this));
    }

    @Override
    public boolean hasExpired() {
        // With no ad held, the loader reports itself expired, so a loader that was never loaded or
        // has been released counts as unusable. Otherwise expiry follows isAdEnable.
        if (rewardAd != null) {
            return !rewardAd.isAdEnable();
        }
        return true;
    }

    @Override
    public void adapterShow(Context context) {
        // Show returns without doing anything if there is no Activity context or no loaded ad.
        if (context == null 
                || !(context instanceof Activity)
                || rewardAd == null) {
            return;
        }

        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(isLandscape)
                .videoSoundEnable(!mute)
                .build();
        rewardAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
        rewardAd.showRewardVideoAd((Activity) context, config);
    }

    @Override
    public void adapterBiddingCentResult(int ecpm,ArrayList<Integer> loseEcpms) {
        if(rewardAd == null){
            return;
        }
        RewardVideoAdWrapper wrapper = new RewardVideoAdWrapper(rewardAd);
        // An ecpm of exactly 99 takes the applyBidEcpm path. Any other value goes to
        // reportExposureFailure with the losing prices.
        if(ecpm == 99){
            BidUtils.applyBidEcpm(wrapper,loseEcpms);
        }else {
            BidUtils.reportExposureFailure(wrapper,ecpm,loseEcpms);
        }
    }

    @Override
    public void adapterRelease() {
        // After release, hasExpired returns true and adapterShow does nothing.
        rewardAd = null;
    }

    public static KsRewardVideoAd getRewardAd(RewardVodAdLoader adLoader) {
        return adLoader.rewardAd;
    }
    
    public static KsRewardVideoAd setRewardAd(RewardVodAdLoader adLoader, KsRewardVideoAd rewardAd) {
        adLoader.rewardAd = rewardAd;
        return rewardAd;
    }

    @Override
    public void adapterBiddingResult(int i, ArrayList<Double> arrayList) {

    }

}
