/*
 * Holds the landscape reward end card layout and its view ids; the icon, title and description ids
 * equal those in RewardEndCardIds.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface RewardEndCardLandscapeIds {
    int layout = R.layout.calrizo_layout_reward_end_card_landscape;
    int appIconImage = R.id.calrizo_library_iv_app_icon;
    int titleText = R.id.calrizo_library_tv_title;
    int descText = R.id.calrizo_library_tv_desc;
    int closeInsideImage = R.id.calrizo_library_iv_close_inside;
    int clickToViewMoreText = R.id.calrizo_library_tv_click_to_view_more;
    int adContentLayout = R.id.calrizo_library_ll_ad_content;
}
