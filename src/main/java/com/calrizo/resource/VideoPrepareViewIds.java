/*
 * Holds the video prepare view layout and ids; startPlay equals the pause view's id, so the same
 * lookup works in both.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface VideoPrepareViewIds {
    int layout = R.layout.calrizo_video_layout_prepare_view;
    int thumbImage = R.id.calrizo_video_thumb;
    int startPlay = R.id.calrizo_video_start_play;
    int loadingView = R.id.calrizo_video_loading;
    int netWarningLayout = R.id.calrizo_video_net_warning_layout;
    int statusButton = R.id.calrizo_video_status_btn;
}
