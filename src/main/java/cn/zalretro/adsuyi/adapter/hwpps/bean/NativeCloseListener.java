/*
 * Click listener that forwards a tap on a registered close view to callClose on its NativeInfo.
 */
package cn.zalretro.adsuyi.adapter.hwpps.bean;

import android.view.View;

public class NativeCloseListener implements View.OnClickListener {

    public final NativeInfo nativeInfo;

    public NativeCloseListener(NativeInfo nativeInfo) {
        this.nativeInfo = nativeInfo;
    }

    @Override
    public void onClick(View v) {
        nativeInfo.callClose();
    }
}
