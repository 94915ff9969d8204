/*
 * Keeps the picture interstitial layout and its container, click, ad target and interaction view
 * ids.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface InterstitialPicIds {
    int layout = R.layout.calrizo_interstitial_template_style_pic;
    int fullScreenContainer = R.id.calrizo_interstitial_full_screen_container;
    int clickLayout = R.id.calrizo_interstitial_fl_click;
    int container = R.id.calrizo_interstitial_container;
    int containerLayout = R.id.calrizo_interstitial_fl_container;
    int adTarget = R.id.calrizo_atv_ad_target;
    int adInteractLayout = R.id.calrizo_rl_ad_interact;
    // Names the templates read, for the ids above.
    int interactLayout = adInteractLayout;
}
