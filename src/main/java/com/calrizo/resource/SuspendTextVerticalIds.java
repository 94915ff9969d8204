/*
 * Holds the vertical suspend text layout, sharing every view id with SuspendTextIds but lacking
 * the logo frame.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface SuspendTextVerticalIds {
    int layout = R.layout.calrizo_suspend_template_style_text_vertical;
    int containerLayout = R.id.calrizo_suspend_ll_container;
    int contentText = R.id.calrizo_suspend_tv_content;
    int adTarget = R.id.calrizo_atv_ad_target;
    int closeImage = R.id.calrizo_suspend_iv_close;
}
