/*
 * Click listener that forwards a tap on the express ad's close view to callClose on the
 * NativeExpressInfo it was built with.
 */
package cn.zalretro.adsuyi.adapter.hwpps.bean;

import android.view.View;

public class ExpressCloseListener implements View.OnClickListener {

    public final NativeExpressInfo expressInfo;

    public ExpressCloseListener(NativeExpressInfo expressInfo) {
        this.expressInfo = expressInfo;
    }

    @Override
    public void onClick(View v) {
        expressInfo.callClose();
    }
}
