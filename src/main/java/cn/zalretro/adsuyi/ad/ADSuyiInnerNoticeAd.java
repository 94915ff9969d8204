package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;

import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;
import cn.zalretro.adsuyi.internal.ad.BaseAd;
import cn.zalretro.adsuyi.loader.AdLoadLooper;
import cn.zalretro.adsuyi.suspend.InnerNoticeLoader;

public class ADSuyiInnerNoticeAd extends BaseAd<ADSuyiInnerNoticeAdListener> {
    public ADSuyiInnerNoticeAd(Activity activity) {
        super(activity);
    }

    @Override
    public String getAdType() {
        return "innerNotice";
    }

    @Override
    public AdLoadLooper createLoader(Handler handler) {
        return new InnerNoticeLoader(this, handler);
    }
}
