/*
 * Collects the layout and view ids for the left-picture banner template; code inflates the layout
 * and then finds each view id inside it.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface BannerLeftPicIds {
    int layout = R.layout.calrizo_banner_template_style_left_pic;
    int picImage = R.id.calrizo_banner_iv_pic;
    int descText = R.id.calrizo_banner_tv_desc;
    int actionButton = R.id.calrizo_banner_tv_action_button;
    int adTarget = R.id.calrizo_atv_ad_target;
    int adSourceText = R.id.calrizo_banner_tv_ad_source;
    int closeImage = R.id.calrizo_banner_iv_close;
}
