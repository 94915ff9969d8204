/*
 * Reports the splash ad's load result and its dismissal to SplashAdLoader. Dismissal is the
 * splash's close event.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import com.huawei.hms.ads.splash.SplashView;

public class SplashLoadListener extends SplashView.SplashAdLoadListener {
    public final SplashAdLoader loader;

    public SplashLoadListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded() {
        //加载成功
        loader.callSuccess();
    }

    /**
     * Passes the SDK error code through with a fixed message string.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        //加载失败
        loader.callFailed(errorCode,"请根据错误码排查");
    }

    @Override
    public void onAdDismissed() {
        //广告关闭监听
        loader.callClose();
    }

}
