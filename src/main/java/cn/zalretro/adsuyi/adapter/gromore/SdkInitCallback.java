/*
 * Bridges the SDK's initialisation result to an ADBaseIniter. A failure's code and message are
 * passed through unchanged, and success is signalled directly.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class SdkInitCallback implements TTAdSdk.Callback {
    public final ADBaseIniter initer;

    public SdkInitCallback(ADBaseIniter initer) {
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
