// Stand-in for the Flutter engine (io.flutter), a host program that can't be had here: what an
// ActivityAware plugin is given when its engine gets an activity.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public class ActivityPluginBinding {
    private final Activity activity;

    public ActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
