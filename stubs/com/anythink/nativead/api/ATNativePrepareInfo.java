/*
 * Stand-in for the AnyThink (TopOn) ad SDK (com.anythink), an ad service that can't be had here.
 * Holds the members this project calls.
 */
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** What the app hands to NativeAd.prepare for a self-rendered ad: its clickable views and where the ad mark goes. */
public class ATNativePrepareInfo {
    View mainImageView;
    List<View> clickViews = new ArrayList<>();
    FrameLayout.LayoutParams choiceViewLayoutParams;

    public void setMainImageView(View mainImageView) {
        this.mainImageView = mainImageView;
    }

    public void setClickViewList(List<View> clickViews) {
        this.clickViews = clickViews;
    }

    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams params) {
        this.choiceViewLayoutParams = params;
    }
}
