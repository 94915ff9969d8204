/*
 * Loads a rewarded ad through the SDK, with RewardVodLoadListener reporting the load result. Each
 * show creates a new RewardVodStatusListener that reports exposure, close, reward and display
 * errors. adapterRelease destroys the ad and clears the field.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.RewardAd;

public class RewardVodAdLoader extends ADRewardLoader {

    public RewardAd rewardAd;

    @Override
    public void adapterLoadAd(Context context, String appId, ADExtraData adExtraData) {
        rewardAd = new RewardAd(context,appId);
        //广告请求的参数接口封装类
        AdParam adParam = new AdParam.Builder().build();
        rewardAd.loadAd(adParam,new RewardVodLoadListener(this));
    }

    @Override
    public void adapterShow(Context context) {
        // Showing takes an Activity. With another context, a null context, or no loaded ad,
        // nothing happens and no callback fires.
        if (rewardAd != null && context != null && context instanceof Activity) {
            rewardAd.show((Activity) context, new RewardVodStatusListener(this));
        }
    }

    @Override
    public void adapterRelease() {
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
    }
}
