/*
 * Common base that lets QyTwistView hold either gauge and drive it through setProgress and
 * setColors.
 */
package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.view.View;

abstract class ProgressView extends View {
    public ProgressView(Context context) {
        super(context);
    }

    public abstract void setProgress(float progress);

    public abstract void setColors(int progressColor, int trackColor);
}
