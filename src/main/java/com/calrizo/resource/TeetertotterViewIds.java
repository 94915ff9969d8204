/*
 * Holds the teetertotter widget's portrait and landscape layouts, plus the progress container and
 * default circle ids looked up in either.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface TeetertotterViewIds {
    int layout = R.layout.calrizo_widget_teetertotter_view;
    int landscapeLayout = R.layout.calrizo_widget_teetertotter_view_landscape;
    int progressContainer = R.id.calrizo_progressbar_container;
    int defCircleImage = R.id.calrizo_iv_def_circle;
}
