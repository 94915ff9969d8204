/*
 * Holds the sway widget's standard and second-jump layouts, plus the phone image and progress bar
 * ids looked up in whichever is inflated.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface SwayWidgetIds {
    int layout = R.layout.calrizo_widget_swag_view;
    int secondJumpLayout = R.layout.calrizo_widget_swag_view_second_jump;
    int phoneImage = R.id.calrizo_widget_iv_phone;
    int progressBar = R.id.calrizo_sway_progressbar;
    int progressBarRoot = R.id.calrizo_sway_progressbar_root;
}
