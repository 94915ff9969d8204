package com.calrizo.ad.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrizo.ad.RewardAd;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.plugin.RewardAdCache;
import com.calrizo.biz.activity.RewardActivity;
import com.calrizo.biz.ad.base.BaseAdInfo;
import com.calrizo.biz.utils.IdUtils;

public class RewardAdInfo extends BaseAdInfo<RewardAd> {
    public RewardAdInfo(RewardAd ad, AdActionTracker adData) {
        super(ad, adData);
    }

    /**
     * Opens RewardActivity on this ad; an unavailable (released or expired) ad is not shown.
     */
    public void showRewardAd(Context context) {
        if (context == null || !isAvailable()) {
            return;
        }
        String key = IdUtils.generateId();
        RewardAdCache.getInstance().put(key, getAd().getListener(), getAd(), this);
        Intent intent = new Intent(context, RewardActivity.class);
        intent.putExtra(RewardActivity.KEY_AD, key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
