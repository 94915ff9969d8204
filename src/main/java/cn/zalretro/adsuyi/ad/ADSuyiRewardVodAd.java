package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;

import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.internal.ad.BaseAd;
import cn.zalretro.adsuyi.loader.AdLoadLooper;
import cn.zalretro.adsuyi.suspend.RewardVodLoader;

public class ADSuyiRewardVodAd extends BaseAd<ADSuyiRewardVodAdListener> {
    public ADSuyiRewardVodAd(Activity activity) {
        super(activity);
    }

    @Override
    public String getAdType() {
        return "rewardVod";
    }

    @Override
    public AdLoadLooper createLoader(Handler handler) {
        return new RewardVodLoader(this, handler);
    }
}
