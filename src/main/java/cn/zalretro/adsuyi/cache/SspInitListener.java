/*
 * Passes SSP initialization results to AdapterInitManager, forwarding budget and SDK name
 * unchanged. Failures go to onInitFailed, which records them and notifies queued listeners;
 * successes go to onInitSuccess.
 */
package cn.zalretro.adsuyi.cache;

import cn.zalretro.adsuyi.ad.listener.ADSSPInitListener;

/**
 * Domain: ssp初始化监听
 *
 */
class SspInitListener implements ADSSPInitListener {

    public final AdapterInitManager manager;

    public SspInitListener(AdapterInitManager manager) {
        this.manager = manager;
    }

    @Override
    public void failed(int budget, String sdkName, int code, String errMsg) {
        manager.onInitFailed(budget,sdkName, code, errMsg);
    }

    @Override
    public void success(int budget, String sdkName) {
        manager.onInitSuccess(budget, sdkName);
    }

}
