package cn.zalretro.adsuyi.adapter.jadyun;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.jd.ad.sdk.core.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;

/**
 * The splash is rendered by the SDK; SplashAdListener keeps its view in adView for show.
 */
public class SplashAdLoader extends ADSplashLoader {

    public JADSplash splashAd;
    public View adView;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        JADSlot slot = new JADSlot.Builder().setSlotID(posId)
                .setSize(extraData.getAdWidth(), extraData.getAdHeight()).build();
        splashAd = new JADSplash(context, slot);
        splashAd.loadAd(new SplashAdListener(this));
    }

    @Override
    public void adapterShow(ViewGroup container) {
        if (adView != null && container != null) {
            ADSuyiViewUtil.addAdViewToAdContainer(container, adView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void adapterRelease() {
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        ADSuyiViewUtil.removeSelfFromParent(adView);
        adView = null;
    }
}
