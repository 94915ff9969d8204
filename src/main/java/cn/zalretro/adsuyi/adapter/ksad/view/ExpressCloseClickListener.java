/*
 * Handles clicks on the close icon built by KsFeedAdInfo; a tap reports the ad as closed through
 * callClose.
 */
package cn.zalretro.adsuyi.adapter.ksad.view;

import android.view.View;

class ExpressCloseClickListener implements View.OnClickListener {

    public final KsFeedAdInfo owner;

    public ExpressCloseClickListener(KsFeedAdInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callClose();
    }

}
