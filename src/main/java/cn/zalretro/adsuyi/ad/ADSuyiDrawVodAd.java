package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;

import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodAdListener;
import cn.zalretro.adsuyi.internal.ad.BaseAd;
import cn.zalretro.adsuyi.loader.AdLoadLooper;
import cn.zalretro.adsuyi.suspend.DrawVodLoader;

public class ADSuyiDrawVodAd extends BaseAd<ADSuyiDrawVodAdListener> {
    public ADSuyiDrawVodAd(Activity activity) {
        super(activity);
    }

    @Override
    public String getAdType() {
        return "drawVod";
    }

    @Override
    public AdLoadLooper createLoader(Handler handler) {
        return new DrawVodLoader(this, handler);
    }
}
