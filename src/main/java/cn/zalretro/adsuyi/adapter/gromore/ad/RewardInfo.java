/*
 * Copies the reward result that a rewarded-video callback delivers in a Bundle into public fields,
 * each with a getter. A null Bundle leaves every field at its Java default: 0, 0f or null.
 */
package cn.zalretro.adsuyi.adapter.gromore.ad;

import android.os.Bundle;

/**
 * 激励视频广告的结果通过bundle参数传递过来。
 * 本类是将bundle解析出来
 */
public class RewardInfo {
    /**
     * 错误代码
      */
    public int errorCode;
    /**
     * 错误信息
     */
    public String errorMsg;
    /**
     * 奖励数量信息
     */
    public int rewardAmount;
    /**
     * 奖励名称
     */
    public String rewardName;
    /**
     * 奖励建议
     */
    public float rewardPropose;

    public RewardInfo(Bundle bundle) {
        // Absent keys also give defaults: getInt returns 0, getFloat returns 0f and getString
        // returns null.
        if (bundle != null) {
            errorCode = bundle.getInt("reward_extra_key_error_code");
            errorMsg = bundle.getString("reward_extra_key_error_msg");
            rewardName = bundle.getString("reward_extra_key_reward_name");
            rewardAmount = bundle.getInt("reward_extra_key_reward_amount");
            rewardPropose = bundle.getFloat("reward_extra_key_reward_propose");
        }
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public float getRewardPropose() {
        return rewardPropose;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
