/*
 * Click handler for a banner close control that, through the single-click base class's
 * onSingleClick hook, tells the owning banner loader to report a close.
 */
package cn.zalretro.adsuyi.adapter.baidu;

import android.view.View;

import cn.zalretro.adsuyi.ad.listener.ADSuyiSingleClickListener;

class BannerCloseClickListener extends ADSuyiSingleClickListener {

    public final BannerAdLoader loader;

    public BannerCloseClickListener(BannerAdLoader loader){
        this.loader = loader;
    }

    @Override
    public void onSingleClick(View view) {
        loader.callClose();
    }
}
