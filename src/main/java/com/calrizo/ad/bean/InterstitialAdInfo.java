package com.calrizo.ad.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrizo.ad.InterstitialAd;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.plugin.InterstitialAdCache;
import com.calrizo.biz.activity.InterstitialActivity;
import com.calrizo.biz.ad.base.BaseAdInfo;
import com.calrizo.biz.utils.IdUtils;

public class InterstitialAdInfo extends BaseAdInfo<InterstitialAd> {
    public InterstitialAdInfo(InterstitialAd ad, AdActionTracker adData) {
        super(ad, adData);
    }

    /**
     * Opens InterstitialActivity on this ad; an unavailable (released or expired) ad is not shown.
     */
    public void showInterstitial(Context context) {
        if (context == null || !isAvailable()) {
            return;
        }
        String key = IdUtils.generateId();
        InterstitialAdCache.getInstance().put(key, getAd().getListener(), getAd(), this);
        Intent intent = new Intent(context, InterstitialActivity.class);
        intent.putExtra(InterstitialActivity.KEY_AD, key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
