package com.calrizo.suspend;

import android.os.Handler;

import com.calrizo.ad.RewardAd;
import com.calrizo.ad.bean.RewardAdInfo;
import com.calrizo.ad.listener.RewardAdListener;
import com.calrizo.core.base.AdParams;
import com.calrizo.core.base.AdPresenter;

public class RewardAdPresenter extends AdPresenter<AdParams, RewardAdInfo, RewardAdListener, RewardAd> implements RewardAdListener {
    public RewardAdPresenter(RewardAd ad, Handler handler) {
        super(ad, handler);
    }

    @Override
    public AdParams createAdParams() {
        return new AdParams();
    }

    @Override
    public void onAdReward(RewardAdInfo adInfo) {
        if (adInfo != null && adInfo.getAdData() != null) {
            adInfo.getAdData().onReward();
        }
        if (com.calrizo.biz.utils.AdCheckUtils.hasListener(getAd())) {
            getAd().getListener().onAdReward(adInfo);
        }
    }
}
