/*
 * Holds the video pause view layout and its start-play id.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface VideoPauseViewIds {
    int layout = R.layout.calrizo_video_layout_pause_view;
    int startPlay = R.id.calrizo_video_start_play;
}
