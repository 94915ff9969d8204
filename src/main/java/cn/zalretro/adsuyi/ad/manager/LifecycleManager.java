package cn.zalretro.adsuyi.ad.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.zalretro.adsuyi.ADSuyiSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the app's activities for the ones named at register (full class name or simple name)
 * and tells the listener once such an activity has been created. One registration at a time.
 */
public class LifecycleManager implements Application.ActivityLifecycleCallbacks {
    public static LifecycleManager instance;
    public List<String> activityNames = new ArrayList<>();
    public ActivityListener listener;
    public Application application;

    public interface ActivityListener {
        void onActivityCreated(Activity activity);
    }

    public static synchronized LifecycleManager getInstance() {
        if (instance == null) {
            instance = new LifecycleManager();
        }
        return instance;
    }

    public void register(List<String> activityNames, ActivityListener listener) {
        unRegister();
        this.activityNames = activityNames == null ? new ArrayList<String>() : activityNames;
        this.listener = listener;
        application = (Application) ADSuyiSdk.getInstance().getContext().getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
    }

    public void unRegister() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
            application = null;
        }
        listener = null;
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        String name = activity.getClass().getName();
        if (listener != null && (activityNames.contains(name) || activityNames.contains(activity.getClass().getSimpleName()))) {
            final ActivityListener target = listener;
            // The activity sets its content in its own onCreate, after this callback; the listener
            // runs once that is done.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (target == listener) {
                        target.onActivityCreated(activity);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
}
