package com.norvabex.sspsdk.ssp.fullscreen;

import android.content.res.Configuration;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

/**
 * Places the children of a FullScreenAdView for one screen configuration.
 */
interface FullScreenLayoutStrategy {
    void applyLayout(ConstraintSet set, Configuration configuration, View root);
}
