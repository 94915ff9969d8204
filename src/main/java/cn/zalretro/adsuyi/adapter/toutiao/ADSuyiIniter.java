package cn.zalretro.adsuyi.adapter.toutiao;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.adapter.gromore.SdkInitCallback;
import cn.zalretro.adsuyi.adapter.toutiao.init.TTAdConfigFactory;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲适配器初始化：按聚合初始化管理器是否设置了外部控制器选择配置，结果由 SDK 回调
 */
public class ADSuyiIniter extends ADBaseIniter {
    @Override
    public void init(Context context, String appId, String appKey, ADSuyiInitConfig adSuyiInitConfig) {
        if (TTAdConfigFactory.shouldSkipInit()) {
            callInitFailed(TTAdConfigFactory.noTipValue, TTAdConfigFactory.initSkipReason);
            return;
        }
        TTAdSdk.init(context, TTSYInitManager.getInstance().isUse()
                ? TTAdConfigFactory.buildAggregateConfig(appId, null)
                : TTAdConfigFactory.buildConfig(appId, null), new SdkInitCallback(this));
    }
}
