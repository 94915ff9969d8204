package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;

import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.internal.ad.BaseAd;
import cn.zalretro.adsuyi.loader.AdLoadLooper;
import cn.zalretro.adsuyi.suspend.InterstitialLoader;

public class ADSuyiInterstitialAd extends BaseAd<ADSuyiInterstitialAdListener> {
    public ADSuyiInterstitialAd(Activity activity) {
        super(activity);
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }

    @Override
    public AdLoadLooper createLoader(Handler handler) {
        return new InterstitialLoader(this, handler);
    }
}
