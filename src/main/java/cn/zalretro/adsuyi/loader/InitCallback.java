/*
 * Forwards an initialization result to the SdkInitializer. The request, string position id and
 * retry count go to the base class. On completion the received values are logged and passed,
 * together with the initializer, to SdkInitializer.onInitFinished.
 */
package cn.zalretro.adsuyi.loader;

import cn.zalretro.adsuyi.core.listener.InitCallbackBase;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

/**
 * 回调，用于拿到初始化结果，发送给自己去处理
 */
class InitCallback extends InitCallbackBase {

    public final SdkInitializer sdkInitializer;

    public InitCallback(SdkInitializer sdkInitializer, InitRequest request, String posId, int retryCount) {
        super(request, posId, retryCount);
        this.sdkInitializer = sdkInitializer;
    }

    @Override
    public void onInitComplete(InitRequest request, String posId, int retryCount) {
        ADSuyiLogUtil.d("初始化已完成...");
        SdkInitializer.onInitFinished(sdkInitializer, request, posId, retryCount);
    }
}
