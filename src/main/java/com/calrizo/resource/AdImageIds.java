package com.calrizo.resource;

import com.calrizo.R;

/**
 * Round-picture suspend template: a round image beside a line of text.
 */
public interface AdImageIds {
    int layout = R.layout.calrizo_suspend_template_style_round_pic;
    int contentId = R.id.calrizo_suspend_ll_round;
    int imageId = R.id.calrizo_suspend_iv_pic;
    int targetId = R.id.calrizo_atv_ad_target;
    int logoId = R.id.calrizo_suspend_iv_close;
    int textId = R.id.calrizo_suspend_tv_content;
}
