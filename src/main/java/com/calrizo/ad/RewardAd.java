package com.calrizo.ad;

import android.content.Context;

import com.calrizo.ad.bean.RewardAdInfo;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.listener.RewardAdListener;
import com.calrizo.biz.ad.base.BaseAd;
import com.calrizo.biz.ad.base.BaseAdInfo;
import com.calrizo.core.base.AdPresenter;
import com.calrizo.suspend.RewardAdPresenter;

/**
 * Full-screen ad shown in its own activity by RewardAdInfo.showRewardAd.
 */
public class RewardAd extends BaseAd<RewardAdListener> {
    private String serverVerificationExtraInfo;
    public RewardAd(Context context) {
        super(context);
    }

    @Override
    public String getAdType() {
        return "rewardvod";
    }

    @Override
    protected AdPresenter<?, ?, RewardAdListener, ?> createPresenter() {
        return new RewardAdPresenter(this, handler);
    }

    public void loadAd(String posId) {
        load(posId, 1);
    }

    @Override
    public BaseAdInfo<?> createAdInfo(AdActionTracker tracker) {
        return new RewardAdInfo(this, tracker);
    }

    public void onAdReward(RewardAdInfo adInfo) {
        if (presenter != null) {
            ((RewardAdPresenter) presenter).onAdReward(adInfo);
        }
    }

    public String getServerVerificationExtraInfo() {
        return serverVerificationExtraInfo;
    }

    /**
     * Passed through to the server for server-side reward verification.
     */
    public void setServerVerificationExtraInfo(String info) {
        this.serverVerificationExtraInfo = info;
    }
}
