/*
 * Turns a single click on the banner's close control into a close report on the owning
 * BannerAdLoader.
 */
package cn.zalretro.adsuyi.adapter.ksad;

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
