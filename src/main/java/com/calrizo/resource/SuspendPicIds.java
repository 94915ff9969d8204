/*
 * Holds the suspend picture template's layout and its container, picture, ad target and close ids.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface SuspendPicIds {
    int layout = R.layout.calrizo_suspend_template_style_pic;
    int containerLayout = R.id.calrizo_suspend_rl_container;
    int picImage = R.id.calrizo_suspend_iv_pic;
    int adTarget = R.id.calrizo_atv_ad_target;
    int closeImage = R.id.calrizo_suspend_iv_close;
}
