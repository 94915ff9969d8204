package com.norvabex.sspsdk.ssp.fullscreen;

import com.norvabex.sspsdk.component.interaction.InteractionView;
import com.norvabex.sspsdk.core.view.AdClickEvent;

/**
 * A finished shake or twist on the full-screen ad is a click on the ad.
 */
class InteractionActionListener implements InteractionView.InteractionListener {
    private final FullScreenAdView host;

    InteractionActionListener(FullScreenAdView host) {
        this.host = host;
    }

    @Override
    public void onInteraction(AdClickEvent adClickEvent) {
        host.listener.onClick(adClickEvent.getClickView());
    }
}
