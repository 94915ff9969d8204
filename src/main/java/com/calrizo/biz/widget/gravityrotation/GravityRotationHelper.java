package com.calrizo.biz.widget.gravityrotation;

import android.content.Context;

import com.calrizo.biz.utils.ProgressController;
import com.calrizo.core.ad.entity.AdInfo;

/**
 * Turns the bound views with the phone's sideways tilt, read by a ProgressController that never
 * triggers (90 degrees).
 */
public class GravityRotationHelper {
    private final ProgressController tilt;
    private GravityRotationView[] views = new GravityRotationView[0];

    public GravityRotationHelper(Context context) {
        tilt = new ProgressController(context, 90, new ProgressController.ProgressListener() {
            @Override
            public void onProgress(float degrees) {
                for (GravityRotationView view : views) {
                    view.applyTilt(degrees);
                }
            }

            @Override
            public void onTrigger(AdInfo adInfo) {
            }
        });
    }

    public void start() {
        tilt.start();
    }

    public void bindViews(GravityRotationView... views) {
        this.views = views;
    }

    public void release() {
        tilt.release();
        views = new GravityRotationView[0];
    }
}
