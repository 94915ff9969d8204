/*
 * Holds the suspend text template's layout and view ids; only this text template has a logo frame,
 * and its container id matches the vertical one.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface SuspendTextIds {
    int layout = R.layout.calrizo_suspend_template_style_text;
    int containerLayout = R.id.calrizo_suspend_ll_container;
    int contentText = R.id.calrizo_suspend_tv_content;
    int logoLayout = R.id.calrizo_suspend_fl_logo;
    int adTarget = R.id.calrizo_atv_ad_target;
    int closeImage = R.id.calrizo_suspend_iv_close;
}
