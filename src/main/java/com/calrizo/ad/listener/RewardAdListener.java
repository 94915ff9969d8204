package com.calrizo.ad.listener;

import com.calrizo.ad.bean.RewardAdInfo;

public interface RewardAdListener extends SingleAdListener<RewardAdInfo> {
    /**
     * The reward countdown ran out: the user has earned the reward.
     */
    void onAdReward(RewardAdInfo adInfo);
}
