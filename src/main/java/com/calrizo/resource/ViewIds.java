package com.calrizo.resource;

import com.calrizo.R;

/**
 * Title and subtitle of the interaction widgets' layouts.
 */
public interface ViewIds {
    int titleTextId = R.id.calrizo_widget_tv_title;
    int subtitleTextId = R.id.calrizo_widget_tv_subtitle;
}
