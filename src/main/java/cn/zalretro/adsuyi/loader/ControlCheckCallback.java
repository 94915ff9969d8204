/*
 * Forwards the result of a frequency-control check to the SdkInitializer. The request, position id
 * and retry count given at construction go to the base class. After logging, the completion hook
 * passes the values it receives, together with the initializer, to
 * SdkInitializer.onControlCheckFinished.
 */
package cn.zalretro.adsuyi.loader;

import cn.zalretro.adsuyi.ad.data.ADSuyiPosId;
import cn.zalretro.adsuyi.core.listener.ControlCheckCallbackBase;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

/**
 * 回调，用于拿到控频校验结果，发送给自己去处理
 */
class ControlCheckCallback extends ControlCheckCallbackBase {

    public final SdkInitializer sdkInitializer;

    public ControlCheckCallback(SdkInitializer sdkInitializer, InitRequest request, ADSuyiPosId posId, int retryCount) {
        super(request, posId, retryCount);
        this.sdkInitializer = sdkInitializer;
    }

    @Override
    public void onCheckComplete(InitRequest request, ADSuyiPosId posId, int retryCount) {
        ADSuyiLogUtil.d("控频校验完成...");
        SdkInitializer.onControlCheckFinished(sdkInitializer, request, posId, retryCount);
    }
}
