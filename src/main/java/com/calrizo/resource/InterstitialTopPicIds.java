/*
 * Provides the top-picture interstitial's portrait and landscape layouts and view ids, plus
 * aliases under the shared template names.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface InterstitialTopPicIds {
    /**
     * Both layouts are searched with the same view ids, so an id absent from the inflated one
     * makes findViewById return null.
     */
    int landscapeLayout = R.layout.calrizo_interstitial_template_style_top_pic_landscape;
    int layout = R.layout.calrizo_interstitial_template_style_top_pic;
    int fullScreenContainer = R.id.calrizo_interstitial_full_screen_container;
    int clickLayout = R.id.calrizo_interstitial_fl_click;
    int container = R.id.calrizo_interstitial_container;
    int containerLayout = R.id.calrizo_interstitial_fl_container;
    int descText = R.id.calrizo_interstitial_tv_desc;
    int titleText = R.id.calrizo_interstitial_tv_title;
    int imageView = R.id.calrizo_interstitial_iv_image;
    int adTarget = R.id.calrizo_atv_ad_target;
    int actionText = R.id.calrizo_interstitial_tv_action;
    int adInteractLayout = R.id.calrizo_rl_ad_interact;
    // Names the templates read, for the ids above.
    int iconLayout = landscapeLayout;
    int topParent = fullScreenContainer;
    int contentParent = container;
    int contentLayout = containerLayout;
    int mediaContainer = clickLayout;
    int desc = descText;
    int title = titleText;
    int actionButton = actionText;
    int icon = R.id.calrizo_interstitial_iv_logo;
    int interactLayout = adInteractLayout;
}
