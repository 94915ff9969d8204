/*
 * Start callback used by init that ignores both success and failure, since init results are
 * reported separately through InitCallbackRelay.
 */
package cn.zalretro.adsuyi.adapter.ksad.manager;

import com.kwad.sdk.api.KsInitCallback;

class NoOpInitCallback implements KsInitCallback {

    public final KsadInitManager manager;

    public NoOpInitCallback(KsadInitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
    }
}
