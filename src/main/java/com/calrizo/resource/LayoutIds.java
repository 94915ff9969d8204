package com.calrizo.resource;

import com.calrizo.R;

/**
 * The rotate widget's layout; the second-jump variant differs only by the subtitle it shows.
 */
public interface LayoutIds {
    int defaultLayout = R.layout.calrizo_widget_rotate_view;
    int secondJumpLayout = R.layout.calrizo_widget_rotate_view;
    int iconId = R.id.calrizo_widget_iv_rotate;
}
