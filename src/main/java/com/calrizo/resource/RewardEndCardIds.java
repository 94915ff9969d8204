package com.calrizo.resource;

import com.calrizo.R;

/**
 * adSourceText here is calrizo_tv_ad_source, a different resource from the banner ad-source id used
 * by the banner and native templates.
 */
public interface RewardEndCardIds {
    int layout = R.layout.calrizo_layout_reward_end_card;
    int appInfoText = R.id.calrizo_library_tv_app_info;
    int appIconImage = R.id.calrizo_library_iv_app_icon;
    int titleText = R.id.calrizo_library_tv_title;
    int descText = R.id.calrizo_library_tv_desc;
    int btnFunctionText = R.id.calrizo_library_tv_btn_function;
    int btnFunctionBg = R.id.calrizo_library_tv_btn_function_bg;
    int functionText = R.id.calrizo_library_tv_function;
    int clickLayout = R.id.calrizo_library_fl_click;
    int adTarget = R.id.calrizo_atv_ad_target;
    int adSourceText = R.id.calrizo_tv_ad_source;
    int coverLayout = R.id.calrizo_library_rl_cover;
    int closeImage = R.id.calrizo_library_iv_close;
}
