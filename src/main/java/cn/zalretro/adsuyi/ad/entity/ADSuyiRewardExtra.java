package cn.zalretro.adsuyi.ad.entity;

import java.util.Map;

/**
 * Who is rewarded and with what, passed to the network for its server-side reward check.
 */
public class ADSuyiRewardExtra {
    public final String userId;
    public String custom;
    public String rewardName;
    public int rewardAmount;
    public Map<String, String> rewardCallbackExtraData;

    public ADSuyiRewardExtra(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustomData(String custom) {
        this.custom = custom;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public Map<String, String> getRewardCallbackExtraData() {
        return rewardCallbackExtraData;
    }

    public void setRewardCallbackExtraData(Map<String, String> rewardCallbackExtraData) {
        this.rewardCallbackExtraData = rewardCallbackExtraData;
    }
}
