/*
 * Lists the detention dialog layout and its view ids.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface RewardDetentionDialogIds {
    int layout = R.layout.calrizo_layout_reward_detention_dialog;
    int appIconImage = R.id.calrizo_library_iv_app_icon;
    int titleText = R.id.calrizo_library_tv_title;
    int descText = R.id.calrizo_library_tv_desc;
    int functionText = R.id.calrizo_library_tv_function;
    int clickLayout = R.id.calrizo_library_fl_click;
    int countDownText = R.id.calrizo_library_tv_count_down;
    /**
     * closeImage and closeInsideImage are separate views; closeInsideImage, adContentLayout, the
     * icon, title and description reuse the ids in RewardEndCardLandscapeIds.
     */
    int closeImage = R.id.calrizo_library_iv_close;
    int closeInsideImage = R.id.calrizo_library_iv_close_inside;
    int continueWatchText = R.id.calrizo_library_tv_continue_watch;
    int exitText = R.id.calrizo_library_tv_exit;
    int adContentLayout = R.id.calrizo_library_ll_ad_content;
}
