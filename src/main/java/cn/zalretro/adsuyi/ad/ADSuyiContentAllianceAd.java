package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;

import cn.zalretro.adsuyi.ad.listener.ADSuyiContentAllianceAdListener;
import cn.zalretro.adsuyi.internal.ad.BaseAd;
import cn.zalretro.adsuyi.loader.AdLoadLooper;
import cn.zalretro.adsuyi.suspend.ContentAllianceLoader;

public class ADSuyiContentAllianceAd extends BaseAd<ADSuyiContentAllianceAdListener> {
    public ADSuyiContentAllianceAd(Activity activity) {
        super(activity);
    }

    @Override
    public String getAdType() {
        return "contentAlliance";
    }

    @Override
    public AdLoadLooper createLoader(Handler handler) {
        return new ContentAllianceLoader(this, handler);
    }
}
