/*
 * Holds the second-jump interstitial's layout and view ids, then repeats them under shared
 * template names such as topParent, icon and actionButton.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface InterstitialSecondJumpIds {
    int layout = R.layout.calrizo_interstitial_template_style_second_jump;
    int fullScreenContainer = R.id.calrizo_interstitial_full_screen_container;
    int container = R.id.calrizo_interstitial_container;
    int clickLayout = R.id.calrizo_interstitial_fl_click;
    int containerLayout = R.id.calrizo_interstitial_fl_container;
    int logoImage = R.id.calrizo_interstitial_iv_logo;
    int adSourceText = R.id.calrizo_interstitial_tv_ad_source;
    int nameText = R.id.calrizo_interstitial_tv_name;
    int adInteractLayout = R.id.calrizo_rl_ad_interact;
    int actionBarLayout = R.id.calrizo_ll_actionbar;
    int actionText = R.id.calrizo_interstitial_tv_action;
    int adTarget = R.id.calrizo_atv_ad_target;
    // Names the templates read, for the ids above.
    int topParent = fullScreenContainer;
    int contentParent = container;
    int contentLayout = containerLayout;
    /**
     * mediaContainer is the click frame itself, so views added there become children of the
     * clickable frame.
     */
    int mediaContainer = clickLayout;
    int icon = logoImage;
    int appName = nameText;
    /**
     * desc is the one template name not aliased to an id above; it has its own resource id.
     */
    int desc = R.id.calrizo_interstitial_tv_desc;
    int interactLayout = adInteractLayout;
    int bottomBar = actionBarLayout;
    int actionButton = actionText;
}
