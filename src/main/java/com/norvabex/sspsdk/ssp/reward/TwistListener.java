/*
 * Reports a twist gesture as a TWIST click for the owning RewardCardView, with the twist view as
 * the click source.
 */
package com.norvabex.sspsdk.ssp.reward;

import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.component.interaction.ActionListener;
import com.norvabex.sspsdk.component.interaction.QyTwistView;

class TwistListener implements ActionListener {

    public final RewardCardView owner;
    public final QyTwistView twistView;

    public TwistListener(RewardCardView owner, QyTwistView twistView) {
        this.owner = owner;
        this.twistView = twistView;
    }

    @Override
    public void onAction() {
        RewardCardView.reportClick(owner, AdComponentType.TWIST, twistView);
    }

}
