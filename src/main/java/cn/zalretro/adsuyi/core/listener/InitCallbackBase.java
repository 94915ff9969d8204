package cn.zalretro.adsuyi.core.listener;

import cn.zalretro.adsuyi.loader.InitRequest;

/**
 * Told when the SDK's init is over, with the request that waited for it.
 */
public abstract class InitCallbackBase {
    public final InitRequest request;
    public final String posId;
    public final int retryCount;

    public InitCallbackBase(InitRequest request, String posId, int retryCount) {
        this.request = request;
        this.posId = posId;
        this.retryCount = retryCount;
    }

    public final void onInitComplete() {
        onInitComplete(request, posId, retryCount);
    }

    public abstract void onInitComplete(InitRequest request, String posId, int retryCount);
}
