/*
 * Retries platform initialization after a request fails with HttpClient.NETWORK_ERROR. This
 * happens only while ServerClock is synced and getRemainingA() is above zero, and consumeA() is
 * called before each doInit. Success and other error codes are ignored.
 */
package cn.zalretro.adsuyi.cache;

import cn.zalretro.adsuyi.core.http.HttpClient;
import cn.zalretro.adsuyi.core.http.callback.RequestCallback;

/**
 * 网络请求回调
 *
 */
class NetworkErrorListener extends RequestCallback {

    public final PlatformManager owner;

    public NetworkErrorListener(PlatformManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (errCode == HttpClient.NETWORK_ERROR) {
            if (ServerClock.getInstance().isSynced() && ServerClock.getInstance().getRemainingA() > 0) {
                // 消耗一次重试并重新初始化
                ServerClock.getInstance().consumeA();
                PlatformManager.doInit(owner);
            }
        }
    }
}
