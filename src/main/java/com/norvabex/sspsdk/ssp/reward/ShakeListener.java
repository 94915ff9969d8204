/*
 * Reports a shake on the target view as a SHAKE click for the owning RewardCardView, passing the
 * shake view as the click source.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.view.View;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.component.interaction.QySharkView;
import com.norvabex.sspsdk.component.interaction.WeakViewListener;

class ShakeListener extends WeakViewListener {

    public final RewardCardView owner;
    public final QySharkView sharkView;

    public ShakeListener(RewardCardView owner,
                         @NonNull View targetView,
                         QySharkView sharkView) {
        super(targetView);
        this.owner = owner;
        this.sharkView = sharkView;
    }

    @Override
    public void onAction() {
        RewardCardView.reportClick(owner, AdComponentType.SHAKE, sharkView);
    }

}
