package cn.zalretro.adsuyi.adapter.baidu;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.baidu.mobads.sdk.api.BDAdConfig;

/**
 * Adapter initializer: starts the SDK with the app id; BaiduInitListener reports its result.
 */
public class ADSuyiIniter extends ADBaseIniter {
    @Override
    public void init(Context context, String appId, String appKey, ADSuyiInitConfig initConfig) {
        new BDAdConfig.Builder()
                .setAppsid(appId)
                .setBDAdInitListener(new BaiduInitListener(this))
                .build(context)
                .init();
    }
}
