/*
 * Click listener that, on a single click of the registered close view, makes the owning feed ad
 * report a close through callClose.
 */
package cn.zalretro.adsuyi.adapter.toutiao.info;

import android.view.View;

import cn.zalretro.adsuyi.ad.listener.ADSuyiSingleClickListener;

class CloseClickListener extends ADSuyiSingleClickListener {
    public final NativeFeedAdInfo owner;

    public CloseClickListener(NativeFeedAdInfo feedAdInfo) {
        owner = feedAdInfo;
    }

    @Override
    public void onSingleClick(View originaView) {
        owner.callClose();
    }
}
