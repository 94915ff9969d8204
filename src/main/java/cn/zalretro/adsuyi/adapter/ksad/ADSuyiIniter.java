package cn.zalretro.adsuyi.adapter.ksad;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

/**
 * Adapter initializer. KsadInitManager runs the SDK's init and start; the SDK's init result comes
 * back through the manager's InitCallbackRelay as callInitSuccess or callInitFailed.
 */
public class ADSuyiIniter extends ADBaseIniter {
    @Override
    public void init(Context context, String appId, String appKey, ADSuyiInitConfig adSuyiInitConfig) {
        KsadInitManager initManager = KsadInitManager.getInstance();
        initManager.setADSuyiIniter(this);
        initManager.setAppId(appId);
        initManager.init();
    }
}
