/*
 * Keeps the picture native feed layout and view ids; it has no title, description or action text,
 * only containers, ad markers, and close and mute images.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface NativePicFlowIds {
    int layout = R.layout.calrizo_native_template_style_pic_flow;
    int adContainer = R.id.calrizo_rl_ad_container;
    int fragmentContainer = R.id.calrizo_fl_container;
    int interactionLayout = R.id.calrizo_fl_interaction;
    int adTarget = R.id.calrizo_atv_ad_target;
    int adSourceText = R.id.calrizo_banner_tv_ad_source;
    int closeImage = R.id.calrizo_iv_close;
    int videoMuteImage = R.id.calrizo_iv_video_mute;
}
