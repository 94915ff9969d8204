/*
 * Holds the top-picture native feed layout and its view ids.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface NativeTopPicFlowIds {
    /**
     * Its view ids match NativeBottomPicFlowIds one for one; only the layout resource differs.
     */
    int layout = R.layout.calrizo_native_template_style_top_pic_flow;
    int adContainer = R.id.calrizo_rl_ad_container;
    int fragmentContainer = R.id.calrizo_fl_container;
    int interactionLayout = R.id.calrizo_fl_interaction;
    int adTarget = R.id.calrizo_atv_ad_target;
    int adSourceText = R.id.calrizo_banner_tv_ad_source;
    int descText = R.id.calrizo_tv_desc;
    int actionText = R.id.calrizo_tv_action;
    int titleText = R.id.calrizo_tv_title;
    int closeImage = R.id.calrizo_iv_close;
    int videoMuteImage = R.id.calrizo_iv_video_mute;
}
