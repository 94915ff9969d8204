package com.calrizo.biz.widget.gravityrotation;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holder that turns with the phone's tilt: the main view (the ad picture) leans a little against
 * the tilt, the others follow it fully.
 */
public class GravityRotationView extends FrameLayout {
    private boolean mainView;

    public GravityRotationView(Context context) {
        super(context);
    }

    public void setMainView(boolean mainView) {
        this.mainView = mainView;
    }

    void applyTilt(float degrees) {
        setRotation(mainView ? -degrees / 5 : degrees);
    }
}
