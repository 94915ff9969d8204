package cn.zalretro.adsuyi.adapter.jadyun;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.jd.ad.sdk.core.JadYunSdk;

/**
 * Adapter initializer: starts the SDK with the app id and reports success at once.
 */
public class ADSuyiIniter extends ADBaseIniter {
    @Override
    public void init(Context context, String appId, String appKey, ADSuyiInitConfig initConfig) {
        JadYunSdk.init(context, appId);
        callInitSuccess();
    }
}
