/*
 * Loads a splash ad into a SplashView created at load time, and adds that view to the host
 * container on show. Display events go to SplashShowListener, while load results and dismissal go
 * to SplashLoadListener. adapterRelease destroys the view.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.adapter.hwpps.util.OrientationUtil;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashView;

public class SplashAdLoader extends ADSplashLoader {

    public SplashView splashView;

    @Override
    public void adapterLoadAd(Context context, String appId, ADExtraData adExtraData) {
        splashView = new SplashView(context);

        //判断横竖屏
        int orientation = OrientationUtil.isLandscape(context) ? 0 : 1;
        AdParam adParam = new AdParam.Builder().build();
        splashView.setAdDisplayListener(new SplashShowListener(this));
        splashView.load(appId,orientation, adParam, new SplashLoadListener(this));
    }

    @Override
    public void adapterShow(ViewGroup viewGroup) {
        if (splashView != null && viewGroup != null) {
            // The view is sized to fill the container. Unlike the banner, the container's existing
            // children are not removed first.
            splashView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            viewGroup.addView(splashView);
        }
    }

    @Override
    public void adapterRelease() {
        if (splashView != null) {
            splashView.destroyView();
            splashView = null;
        }
    }
}
