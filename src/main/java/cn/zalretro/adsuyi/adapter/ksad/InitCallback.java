/*
 * Reports the SDK's init outcome to ADSuyiIniter.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.kwad.sdk.api.KsInitCallback;

class InitCallback implements KsInitCallback {

    public final ADSuyiIniter initer;

    public InitCallback(ADSuyiIniter initer) {
        this.initer = initer;
    }

    @Override
    public void onSuccess() {
        // Sets the shared isInitCallback flag under the initer's lock before calling callSuccess,
        // so callSuccess finds it set. A failure leaves the flag untouched.
        synchronized (ADSuyiIniter.getLock()) {
            ADSuyiIniter.isInitCallback = true;
        }
        ADSuyiLogUtil.d("ksadadapter onSuccess isInitCallback : " + ADSuyiIniter.isInitCallback);
        initer.callSuccess();
    }

    @Override
    public void onFail(int code, String msg) {
        initer.callInitFailed(code, msg);
    }

}
