/*
 * Forwards a single click on the banner's own close view to the owning loader's callClose.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import android.view.View;

import cn.zalretro.adsuyi.ad.listener.ADSuyiSingleClickListener;

class BannerCloseListener extends ADSuyiSingleClickListener {
    public final BannerAdLoader loader;

    public BannerCloseListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSingleClick(View view) {
        loader.callClose();
    }
}
