package com.norvabex.sspsdk.component.imageview2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds the view's outline with its corner radius.
 */
class ClipOutlineProvider extends ViewOutlineProvider {
    public final QYImageView2 view;

    public ClipOutlineProvider(QYImageView2 view) {
        this.view = view;
    }

    @Override
    public void getOutline(View v, Outline outline) {
        outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), QYImageView2.getCornerRadius(view));
    }
}
