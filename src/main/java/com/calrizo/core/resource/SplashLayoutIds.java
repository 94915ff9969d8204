package com.calrizo.core.resource;

import com.calrizo.R;

/**
 * The splash video template: the video (or its cover picture) over the ad's title.
 */
public interface SplashLayoutIds {
    int layoutId = R.layout.calrizo_splash_template_video;
    int videoContainerId = R.id.calrizo_splash_rl_video;
    int imageId = R.id.calrizo_splash_iv_pic;
    int titleId = R.id.calrizo_splash_tv_title;
    int videoId = R.id.calrizo_splash_video;
}
