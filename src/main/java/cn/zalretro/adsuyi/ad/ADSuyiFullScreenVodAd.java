package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;

import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;
import cn.zalretro.adsuyi.internal.ad.BaseAd;
import cn.zalretro.adsuyi.loader.AdLoadLooper;
import cn.zalretro.adsuyi.suspend.FullScreenVodLoader;

public class ADSuyiFullScreenVodAd extends BaseAd<ADSuyiFullScreenVodAdListener> {
    public ADSuyiFullScreenVodAd(Activity activity) {
        super(activity);
    }

    @Override
    public String getAdType() {
        return "fullScreenVod";
    }

    @Override
    public AdLoadLooper createLoader(Handler handler) {
        return new FullScreenVodLoader(this, handler);
    }
}
