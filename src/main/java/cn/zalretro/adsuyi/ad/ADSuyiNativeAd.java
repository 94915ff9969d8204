package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;

import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.internal.ad.BaseAd;
import cn.zalretro.adsuyi.loader.AdLoadLooper;
import cn.zalretro.adsuyi.suspend.NativeLoader;

public class ADSuyiNativeAd extends BaseAd<ADSuyiNativeAdListener> {
    public ADSuyiNativeAd(Activity activity) {
        super(activity);
    }

    @Override
    public String getAdType() {
        return "native";
    }

    @Override
    public AdLoadLooper createLoader(Handler handler) {
        return new NativeLoader(this, handler);
    }
}
