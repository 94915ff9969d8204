/*
 * Reports the outcome of the SDK's start step to ADSuyiIniter, in the same way as the init
 * callback but with its own flag.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.kwad.sdk.api.KsInitCallback;

class StartCallback implements KsInitCallback {

    public final ADSuyiIniter initer;

    public StartCallback(ADSuyiIniter initer) {
        this.initer = initer;
    }

    @Override
    public void onSuccess() {
        // isStartCallback is set under the initer's lock before callSuccess runs, so callSuccess
        // finds it set. A failure leaves the flag untouched.
        synchronized (ADSuyiIniter.getLock()) {
            ADSuyiIniter.isStartCallback = true;
        }
        ADSuyiLogUtil.d("ksadadapter onSuccess isStartCallback : " + ADSuyiIniter.isStartCallback);
        initer.callSuccess();
    }

    @Override
    public void onFail(int code, String msg) {
        initer.callInitFailed(code, msg);
    }

}
