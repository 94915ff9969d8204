/*
 * Holds the plain web activity layout and ids; its progress, title and back ids match
 * DetailActivityIds.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface WebActivityIds {
    int layout = R.layout.calrizo_activity_normal_web;
    int webView = R.id.calrizo_webView;
    int progressBar = R.id.calrizo_library_pb_progress;
    int titleText = R.id.calrizo_library_title;
    int backLayout = R.id.calrizo_library_backlayout;
}
