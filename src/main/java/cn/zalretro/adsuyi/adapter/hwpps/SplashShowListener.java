/*
 * Reports to SplashAdLoader when the splash ad is shown, as exposure, and when it is clicked.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import com.huawei.hms.ads.splash.SplashAdDisplayListener;

public class SplashShowListener extends SplashAdDisplayListener {
    public final SplashAdLoader loader;

    public SplashShowListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShowed() {
        //广告显示监听
        loader.callExpose();
    }

    @Override
    public void onAdClick() {
        //广告点击监听
        loader.callClick();
    }


}
