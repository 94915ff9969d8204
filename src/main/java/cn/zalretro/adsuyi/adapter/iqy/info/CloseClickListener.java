/*
 * Clicking the registered close view reports a close on the NativeExpressInfo it was built for.
 */
package cn.zalretro.adsuyi.adapter.iqy.info;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    private final NativeExpressInfo info;

    public CloseClickListener(NativeExpressInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.callClose();
    }
}
