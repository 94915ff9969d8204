/*
 * Holds a loaded splash ad and prepares the caller's container before asking the loader to show
 * the ad in it. Expiry comes from the loader, and readiness is always true.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiSplashAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.ad.widget.ADSuyiSplashAdContainer;

public class ADSplashInfo extends ADBaseInfo<ADSuyiSplashAdListener> implements ADSuyiSplashAdInfo {

    public ADSplashLoader loader;

    public boolean shown;

    public ADSplashInfo(ADSuyiAdapterParams adapterParams, ADSplashLoader loader) {
        super(adapterParams);
        this.loader = loader;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        return loader != null && loader.hasExpired();
    }

    @Override
    public void showSplash(ADSuyiSplashAdContainer container) {
        // Needs both a loader and a container, or nothing is shown and shown stays false. The skip
        // view is set up before adapterShow, so it is already in place when the ad appears.
        if (loader != null && container != null){
            shown = true;
            if (loader.isSetSkipView()){
                // 添加跳过按钮并开启计时器
                container.addSkipView();
                container.startCountDown();
            } else {
                // 移除跳过按钮
                container.removeCustomSkipView();
            }
            loader.adapterShow(container);
        }
    }

}
