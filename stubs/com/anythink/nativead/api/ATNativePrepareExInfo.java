/*
 * Stand-in for the AnyThink (TopOn) ad SDK (com.anythink), an ad service that can't be had here.
 * Holds the members this project calls.
 */
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** ATNativePrepareInfo with the views that open the ad's creative. */
public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    List<View> creativeClickViews = new ArrayList<>();

    public void setCreativeClickViewList(List<View> creativeClickViews) {
        this.creativeClickViews = creativeClickViews;
    }
}
