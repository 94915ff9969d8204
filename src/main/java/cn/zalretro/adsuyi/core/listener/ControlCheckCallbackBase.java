package cn.zalretro.adsuyi.core.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiPosId;
import cn.zalretro.adsuyi.loader.InitRequest;

/**
 * Told when the frequency check of a position is over.
 */
public abstract class ControlCheckCallbackBase {
    public final InitRequest request;
    public final ADSuyiPosId posId;
    public final int retryCount;

    public ControlCheckCallbackBase(InitRequest request, ADSuyiPosId posId, int retryCount) {
        this.request = request;
        this.posId = posId;
        this.retryCount = retryCount;
    }

    public final void onCheckComplete() {
        onCheckComplete(request, posId, retryCount);
    }

    public abstract void onCheckComplete(InitRequest request, ADSuyiPosId posId, int retryCount);
}
