/*
 * Holds the picture banner's layout and view ids; its picture, ad target, source and close ids
 * equal the left-picture banner's.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface BannerPicIds {
    int layout = R.layout.calrizo_banner_template_style_pic;
    int picImage = R.id.calrizo_banner_iv_pic;
    int adTarget = R.id.calrizo_atv_ad_target;
    int adSourceText = R.id.calrizo_banner_tv_ad_source;
    int closeImage = R.id.calrizo_banner_iv_close;
}
