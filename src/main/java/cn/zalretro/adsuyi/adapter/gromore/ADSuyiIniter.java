package cn.zalretro.adsuyi.adapter.gromore;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.adapter.gromore.init.AdConfigFactory;
import cn.zalretro.adsuyi.adapter.toutiao.TTSYInitManager;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * GroMore 适配器初始化：按聚合初始化管理器是否设置了外部控制器选择配置，结果由 SDK 回调
 */
public class ADSuyiIniter extends ADBaseIniter {
    @Override
    public void init(Context context, String appId, String appKey, ADSuyiInitConfig adSuyiInitConfig) {
        if (AdConfigFactory.isOldSdkMode()) {
            callInitFailed(AdConfigFactory.unsetMarker, AdConfigFactory.errorMessage);
            return;
        }
        TTAdSdk.init(context, TTSYInitManager.getInstance().isUse()
                ? AdConfigFactory.buildAggregateConfig(appId, null)
                : AdConfigFactory.buildConfig(appId, null), new SdkInitCallback(this));
    }
}
