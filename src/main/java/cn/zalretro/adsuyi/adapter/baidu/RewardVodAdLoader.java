/*
 * Loads and shows Baidu rewarded video ads and reports bidding outcomes to them. loadRewardAd
 * builds a RewardVideoAd with a listener bound to this loader, applies the skip-dialog and
 * download-confirm settings plus optional user and custom data, then starts loading, and
 * adapterShow shows it afterwards. Bidding results in cents are wrapped and dispatched as an eCPM
 * or a failure.
 */
package cn.zalretro.adsuyi.adapter.baidu;

import android.content.Context;
import android.text.TextUtils;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.adapter.baidu.bidding.ad.RewardAdWrapper;
import cn.zalretro.adsuyi.adapter.baidu.util.BiddingDispatcher;
import cn.zalretro.adsuyi.adapter.baidu.util.DownloadTipMapper;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import java.util.ArrayList;

public class RewardVodAdLoader extends ADRewardLoader {

    /**
     * Null until a load runs; each load replaces it with a new ad.
     */
    public RewardVideoAd rewardVideoAd;

    public final void loadRewardAd(Context context, String appId, ADExtraData extraData){
        rewardVideoAd = new RewardVideoAd(context, appId,new RewardVodAdListener(this));
        rewardVideoAd.setShowDialogOnSkip(true);
        rewardVideoAd.setDownloadAppConfirmPolicy(DownloadTipMapper.getDownloadTipType());
        if (extraData != null) {
            String userId = extraData.getRewardUserId();
            String customData = extraData.getRewardCustom();
            // User id and custom data are skipped when null or empty, so only non-empty values
            // reach the ad.
            if (rewardVideoAd != null && !TextUtils.isEmpty(userId)) {
                rewardVideoAd.setUserId(userId);
            }
            if (rewardVideoAd != null && !TextUtils.isEmpty(customData)) {
                rewardVideoAd.setExtraInfo(customData);
            }
        }
        rewardVideoAd.load();
    }

    @Override
    public void adapterBiddingResult(int code, ArrayList<Double> list) {

    }

    /**
     * Does nothing before a load. Code 99 dispatches the cent prices in list as eCPM; any other
     * code dispatches a failure carrying that code and the list.
     */
    @Override
    public void adapterBiddingCentResult(int code, ArrayList<Integer> list) {
        if (rewardVideoAd == null) {
            return;
        }
        RewardAdWrapper wrapper = new RewardAdWrapper(rewardVideoAd);
        if (code == 99) {
            BiddingDispatcher.dispatchEcpm(wrapper, list);
        } else {
            BiddingDispatcher.dispatchFailure(wrapper, code, list);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String appId, ADExtraData extraData) {
        loadRewardAd(context, appId, extraData);
    }

    @Override
    public void adapterRelease() {

    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public void adapterShow(Context context) {
        // A show before any load is ignored.
        if(rewardVideoAd != null){
            rewardVideoAd.show();
        }
    }

    public static RewardVideoAd getRewardVideoAd(RewardVodAdLoader loader) {
        return loader.rewardVideoAd;
    }
}
