/*
 * Wraps a suspend-ad listener with the position id and name kept by the base listener. A received
 * ADSuspendInfo is passed on only when getAdListener() returns a listener; failures go through the
 * base handling unchanged.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADSuspendInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSuspendAdListener;

public class ADSuspendListener extends ADBaseListener<ADSuyiSuspendAdListener> {

    public ADSuspendListener(String posId, String posName, ADSuyiSuspendAdListener listener) {
        super(posId, posName, listener);
    }

    public void onAdReceive(ADSuspendInfo info) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(info);
        }
    }

    @Override
    public void onAdFailed(int code, String msg) {
        super.onAdFailed(code, msg);
    }
}
