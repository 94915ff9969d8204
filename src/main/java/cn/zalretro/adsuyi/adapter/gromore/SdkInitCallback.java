package cn.zalretro.adsuyi.adapter.gromore;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Passes the SDK init result to the initer with the code and message unchanged.
 */
class SdkInitCallback implements TTAdSdk.Callback {
    public final ADSuyiIniter initer;

    public SdkInitCallback(ADSuyiIniter initer) {
        this.initer = initer;
    }

    @Override
    public void fail(int i, String s) {
        initer.callInitFailed(i,s);
    }

    @Override
    public void success() {
        initer.callInitSuccess();
    }
}
