/*
 * Gathers the reward activity's two layouts and the view ids inside them, from the video,
 * countdown and mute controls to the detention dialog container.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface RewardActivityIds {
    /**
     * rootLayout and rewardVodLayout are layout resources; the other fields are view ids, found in
     * whichever layout holds them.
     */
    int rootLayout = R.layout.calrizo_activity_reward_root;
    int fragmentContainer = R.id.calrizo_fl_container;
    int rewardVodLayout = R.layout.calrizo_activity_reward_vod;
    int skipImage = R.id.calrizo_library_iv_skip;
    int interactContainer = R.id.calrizo_rl_reward_interact_container;
    int actionContainer = R.id.calrizo_rl_reward_action_container;
    int videoContainer = R.id.calrizo_library_rl_video_container;
    int countDownText = R.id.calrizo_library_tv_count_down;
    int muteImage = R.id.calrizo_library_iv_mute;
    int detentionDialogContainer = R.id.calrizo_library_fl_reward_detention_dialog_container;
    int progressBar = R.id.calrizo_library_progress_bar;
    int fullScreenContainer = R.id.calrizo_library_full_screen_container;
    int adTarget = R.id.calrizo_atv_ad_target;
}
