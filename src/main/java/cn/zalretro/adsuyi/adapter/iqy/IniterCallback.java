/*
 * Bridges IqyAdManager's init result to ADSuyiIniter. Success reports init success, and failure
 * forwards the SDK's code and message unchanged.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import cn.zalretro.adsuyi.adapter.iqy.callback.AdLoadCallback;

class IniterCallback implements AdLoadCallback{
    public final ADSuyiIniter initer;

    public IniterCallback(ADSuyiIniter initer) {
        this.initer = initer;
    }

    @Override
    public void success() {
        initer.callInitSuccess();
    }

    @Override
    public void fail(int errorCode, String errorMessage) {
        initer.callInitFailed(errorCode,errorMessage);
    }
}
