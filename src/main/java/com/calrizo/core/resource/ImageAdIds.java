package com.calrizo.core.resource;

import com.calrizo.R;

/**
 * The splash picture template.
 */
public interface ImageAdIds {
    int layoutId = R.layout.calrizo_splash_template_pic;
    int imageId = R.id.calrizo_splash_iv_pic;
}
