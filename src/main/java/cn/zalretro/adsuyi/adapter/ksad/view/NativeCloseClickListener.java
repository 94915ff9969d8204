/*
 * Handles clicks on the close view given to KsNativeInfo.registerCloseView; a tap reports the ad
 * as closed through callClose.
 */
package cn.zalretro.adsuyi.adapter.ksad.view;

import android.view.View;

class NativeCloseClickListener implements View.OnClickListener {

    public final KsNativeInfo owner;
    public NativeCloseClickListener(KsNativeInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callClose();
    }

}
