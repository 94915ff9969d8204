/*
 * Start callback for setSplashStartCallback. On success it marks the manager's SDK as started, so
 * later splash requests succeed immediately, and then passes the result to the caller's callback;
 * failures are only forwarded and leave the flag unchanged.
 */
package cn.zalretro.adsuyi.adapter.ksad.manager;

import com.kwad.sdk.api.KsInitCallback;

class StartInitCallback implements KsInitCallback {

    public final KsadInitManager manager;
    public final KsInitCallback callback;

    public StartInitCallback(KsadInitManager manager, KsInitCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // The flag is set before the caller is told, so a new request made from inside the
        // callback already sees it.
        KsadInitManager.setSdkStarted(manager, true);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onFail(errorCode, errorMsg);
        }
    }
}
