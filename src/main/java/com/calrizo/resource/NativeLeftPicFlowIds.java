/*
 * Holds the left-picture native feed layout and view ids; unlike the other feed templates it has
 * an inner ad container and an image view, with no fragment container.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface NativeLeftPicFlowIds {

    int layout = R.layout.calrizo_native_template_style_left_pic_flow;
    int adTarget = R.id.calrizo_atv_ad_target;
    int adSourceText = R.id.calrizo_banner_tv_ad_source;
    int adContainer = R.id.calrizo_rl_ad_container;
    int innerAdContainer = R.id.calrizo_rl_inner_ad_container;
    int imageView = R.id.calrizo_iv_image;
    int titleText = R.id.calrizo_tv_title;
    int descText = R.id.calrizo_tv_desc;
    int closeImage = R.id.calrizo_iv_close;
}
