package cn.zalretro.adsuyi.ad.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.zalretro.adsuyi.ADSuyiSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the activities an adapter names (by class name) and tells its listener when one of them
 * starts. One registration at a time: register replaces it, unRegister ends it.
 */
public class LifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final LifecycleManager INSTANCE = new LifecycleManager();
    private final List<String> activityNames = new ArrayList<>();
    private ActivityListener listener;
    private Application application;

    public static LifecycleManager getInstance() {
        return INSTANCE;
    }

    public void register(List<String> names, ActivityListener activityListener) {
        unRegister();
        Context context = ADSuyiSdk.getInstance().getContext();
        if (context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        application = (Application) context.getApplicationContext();
        activityNames.addAll(names);
        listener = activityListener;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void unRegister() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
            application = null;
        }
        activityNames.clear();
        listener = null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (listener != null && activityNames.contains(activity.getClass().getName())) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface ActivityListener {
        void onActivityStarted(Activity activity);
    }
}
