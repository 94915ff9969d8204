/*
 * Forwards the SDK's init outcome to the ADSuyiIniter held by KsadInitManager, passing the error
 * code and message on failure; when no initer is set, the outcome is dropped.
 */
package cn.zalretro.adsuyi.adapter.ksad.manager;

import com.kwad.sdk.api.KsInitCallback;

class InitCallbackRelay implements KsInitCallback {

    public final KsadInitManager manager;

    public InitCallbackRelay(KsadInitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
        // The initer is read when the callback fires, not at construction, so one set after init
        // began still receives the result.
        if (KsadInitManager.getADSuyiIniter(manager) != null) {
            KsadInitManager.getADSuyiIniter(manager).callInitSuccess();
        }
    }

    @Override
    public void onFail(int i, String s) {
        if (KsadInitManager.getADSuyiIniter(manager) != null) {
            KsadInitManager.getADSuyiIniter(manager).callInitFailed(i, s);
        }
    }
}
