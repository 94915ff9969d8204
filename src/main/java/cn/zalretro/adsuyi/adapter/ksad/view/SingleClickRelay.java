/*
 * Handles close clicks on the banner built by KsNativeAdAdapter and passes each one to that
 * adapter's clickListener.
 */
package cn.zalretro.adsuyi.adapter.ksad.view;

import android.view.View;

import cn.zalretro.adsuyi.ad.listener.ADSuyiSingleClickListener;

class SingleClickRelay extends ADSuyiSingleClickListener {

    public final KsNativeAdAdapter owner;

    public SingleClickRelay(KsNativeAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleClick(View v) {
        // The listener is looked up at each click; if none is set, the click is dropped.
        if (KsNativeAdAdapter.getClickListener(owner) != null)
            KsNativeAdAdapter.getClickListener(owner).onSingleClick(v);
    }

}
