/*
 * Lists the bottom-picture native feed layout and view ids, including the fragment container,
 * interaction frame and video mute image.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface NativeBottomPicFlowIds {
        int layout = R.layout.calrizo_native_template_style_bottom_pic_flow;
        int adContainer = R.id.calrizo_rl_ad_container;
        int descText = R.id.calrizo_tv_desc;
        int fragmentContainer = R.id.calrizo_fl_container;
        int interactionLayout = R.id.calrizo_fl_interaction;
        int adTarget = R.id.calrizo_atv_ad_target;
        /**
         * The ad source text uses the banner's resource id, and all four native feed templates
         * share it.
         */
        int adSourceText = R.id.calrizo_banner_tv_ad_source;
        int actionText = R.id.calrizo_tv_action;
        int titleText = R.id.calrizo_tv_title;
        int closeImage = R.id.calrizo_iv_close;
        int videoMuteImage = R.id.calrizo_iv_video_mute;
}
