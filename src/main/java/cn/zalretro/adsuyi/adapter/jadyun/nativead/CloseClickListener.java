/*
 * Single-click listener for a native ad's close control. It reports a close on the owning
 * NativeAdInfo2.
 */
package cn.zalretro.adsuyi.adapter.jadyun.nativead;

import android.view.View;

import cn.zalretro.adsuyi.ad.listener.ADSuyiSingleClickListener;

/**
 * 关闭控件的点击事件
 */
class CloseClickListener extends ADSuyiSingleClickListener {

    public final NativeAdInfo2 owner;

    public CloseClickListener(NativeAdInfo2 owner){
        this.owner = owner;
    }

    @Override
    public void onSingleClick(View v) {
        owner.callClose();
    }

}
