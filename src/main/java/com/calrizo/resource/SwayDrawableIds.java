/*
 * Collects drawable ids used across templates: sway arrows, reward mute and voice icons, notice
 * start and pause icons with transparent variants, splash gradients, shapes and assorted icons.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface SwayDrawableIds {
    /**
     * Each arrow comes as a background and a fill drawable, for the left and the right side.
     */
    int leftArrowBg = R.drawable.calrizo_sway_left_arrow_bg;
    int rightArrowBg = R.drawable.calrizo_sway_right_arrow_bg;
    int leftArrowFill = R.drawable.calrizo_sway_left_arrow_fill;
    int rightArrowFill = R.drawable.calrizo_sway_right_arrow_fill;
    int rewardMute = R.drawable.calrizo_reward_mute;
    int rewardVoice = R.drawable.calrizo_reward_voice;
    int noticeStart = R.drawable.calrizo_icon_notice_start;
    int noticeStartTransparent = R.drawable.calrizo_icon_notice_start_transparent;
    int noticePause = R.drawable.calrizo_icon_notice_pause;
    int noticePauseTransparent = R.drawable.calrizo_icon_notice_pause_transparent;
    int splashGradient1 = R.drawable.calrizo_bg_splash_gradient1;
    int splashGradient2 = R.drawable.calrizo_bg_splash_gradient2;
    int splashGradient3 = R.drawable.calrizo_bg_splash_gradient3;
    /**
     * Field names shorten the drawable names, so shape75Radius20 points to
     * calrizo_shape_75000000_radius20; check the drawable name, not the field, before reuse.
     */
    int shape75Radius20 = R.drawable.calrizo_shape_75000000_radius20;
    int shape75Radius2 = R.drawable.calrizo_shape_75000000_radius2;
    int shape27Radius4 = R.drawable.calrizo_shape_27000000_radius4;
    int shape00Radius20 = R.drawable.calrizo_shape_000000_radius20;
    int shape17 = R.drawable.calrizo_shape_17000000;
    int installIcon = R.drawable.calrizo_icon_ad_install;
    int splashBottomArcIcon = R.drawable.calrizo_splash_bottom_arc_slide_icon;
    /**
     * The field name differs from the resource name calrizo_sliding_animal_figer, so search by the
     * resource name.
     */
    int slidingFingerIcon = R.drawable.calrizo_sliding_animal_figer;
    int swayPhoneIcon = R.drawable.calrizo_sway_icon_phone;
    int shakePhone = R.drawable.calrizo_shake_phone;
    int rightArrowIcon = R.drawable.calrizo_icon_right_arrow;
    int backgroundRadius15 = R.drawable.calrizo_bg_background_fe4a73_radius15;
    int avatarDefault = R.drawable.calrizo_icon_avatar_default;
    int platformIcon = R.drawable.calrizo_icon_platform_icon;
    int shapeE02Radius24 = R.drawable.calrizo_shape_e02020_radius24;
}
