/*
 * Adapts the SDK's RewardAd to ADRewardLoader. Loading sets mute and shake and can add a
 * server-verification string. The loaded RewardAdInfo is stored through setRewardAdInfo. Showing,
 * bidding reports, expiry checks and release all act on that info and do nothing while it is null.
 */
package cn.zalretro.adsuyi.adapter.calrizo;

import android.content.Context;
import android.text.TextUtils;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.adapter.calrizo.util.BiddingResultHelper;

import com.calrizo.ad.RewardAd;
import com.calrizo.ad.bean.RewardAdInfo;

import java.util.ArrayList;

public class RewardVodAdLoader extends ADRewardLoader {

    public RewardAd rewardAd;
    public RewardAdInfo rewardAdInfo;
    /**
     * 上报竞价结果
     */
    @Override
    public void adapterBiddingCentResult(int winCpm, ArrayList<Integer> lossCpmList) {
        // Bidding results that arrive before a load succeeds are dropped.
        if (rewardAdInfo == null) {
            return;
        }
        // A winCpm of exactly 99 is reported without a price; other values are sent with the loss
        // list.
        if (winCpm == 99) {
            BiddingResultHelper.reportWithoutPrice(rewardAdInfo);
        } else {
            BiddingResultHelper.reportWithPrice(rewardAdInfo, winCpm, lossCpmList);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String placementId, ADExtraData adExtraData) {
        rewardAd = new RewardAd(context);
        if (adExtraData != null) {
            rewardAd.setMute(adExtraData.isMute());
            rewardAd.setSensorDisable(adExtraData.isAdShakeDisable());
            String rewardCustom = adExtraData.getRewardCustom();
            // A null or empty rewardCustom is not sent, so the SDK only ever receives a non-empty
            // pass-through value.
            if (!TextUtils.isEmpty(rewardCustom)) {
                //激励视频服务端验证透传字段
                rewardAd.setServerVerificationExtraInfo(rewardCustom);
            }
        }
        // The player choice and listener are set before loadAd, so the load result reaches this
        // loader.
        rewardAd.setUseExoPlayer(true);
        rewardAd.setListener(new RewardAdListener2(RewardVodAdLoader.this));
        rewardAd.loadAd(placementId);
    }

    @Override
    public void adapterRelease() {
        // The request object and the loaded info are released independently, because either may be
        // null.
        if (rewardAd != null) {
            rewardAd.release();
        }
        if (rewardAdInfo != null) {
            rewardAdInfo.release();
        }
    }

    @Override
    public void adapterShow(Context activity) {
        if (rewardAdInfo != null) {
            rewardAdInfo.showRewardAd(activity);
        }
    }

    @Override
    public boolean hasExpired() {
        // Expired both before load and once the SDK reports the ad as unavailable.
        return rewardAdInfo == null || !rewardAdInfo.isAvailable();
    }

    public static RewardAdInfo setRewardAdInfo(RewardVodAdLoader loader, RewardAdInfo rewardAdInfo) {
        loader.rewardAdInfo = rewardAdInfo;
        return rewardAdInfo;
    }

    /**
     * Results with Double prices are not forwarded; only adapterBiddingCentResult reports to the
     * SDK.
     */
    @Override
    public void adapterBiddingResult(int winCpm, ArrayList<Double> lossCpmList) {
    }
}
