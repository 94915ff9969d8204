/*
 * Bridges the Baidu SDK's initialization callbacks to the initer, reporting success directly and
 * any failure as code -1 with a fixed message.
 */
package cn.zalretro.adsuyi.adapter.baidu;

import com.baidu.mobads.sdk.api.BDAdConfig;

class BaiduInitListener implements BDAdConfig.BDAdInitListener {

    public final ADSuyiIniter initer;

    public BaiduInitListener(ADSuyiIniter initer){
        this.initer = initer;
    }

    @Override
    public void success() {
        initer.callInitSuccess();
    }

    @Override
    public void fail() {
        initer.callInitFailed(-1, "adapter default init failed");
    }
}
