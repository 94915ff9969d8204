/*
 * Reports a deferred expose once the visibility checker fires, provided the container is still
 * bound to this ad.
 */
package cn.zalretro.adsuyi.adapter.iqy.info;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.expose.ADSuyiExposeListener;
import cn.zalretro.adsuyi.adapter.iqy.R;

class ExposeCheckListener implements ADSuyiExposeListener {

    public final NativeExpressInfo info;
    public final ViewGroup group;

    public ExposeCheckListener(NativeExpressInfo info, ViewGroup group) {
        this.info = info;
        this.group = group;
    }

    @Override
    public void onExpose() {
        Object tag = group.getTag(R.id.adsuyi_iqy_native_info_tag);
        // A container rebound to another ad fails the tag test, and the exposed flag stops a
        // second report.
        if (tag == info && !NativeExpressInfo.isExposed(info)) {
            NativeExpressInfo.setPendingExpose(info, false);
            NativeExpressInfo.setExposed(info, true);
            info.callExpose();
        }
    }
}
