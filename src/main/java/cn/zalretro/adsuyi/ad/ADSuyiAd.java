package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.listener.ADSuyiReleaseListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Base of every ad object the app makes: its activity, its listener, a key, and release.
 */
public abstract class ADSuyiAd<L> {
    public final WeakReference<Activity> activityRef;
    public final Context context;
    public final String key = UUID.randomUUID().toString();
    public final List<ADSuyiReleaseListener> releaseListeners = new ArrayList<>();
    public L listener;
    public boolean released;

    public ADSuyiAd(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.context = activity == null ? null : activity.getApplicationContext();
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    /**
     * The activity while it is alive, else the application.
     */
    public Context getContext() {
        Activity activity = getActivity();
        return activity != null ? activity : context;
    }

    public String getKey() {
        return key;
    }

    public L getListener() {
        return listener;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public abstract String getAdType();

    public void loadAd(String posId) {
        loadAd(posId, 1);
    }

    public abstract void loadAd(String posId, int count);

    public boolean isReleased() {
        return released;
    }

    public void addReleaseListener(ADSuyiReleaseListener releaseListener) {
        if (releaseListener != null && !releaseListeners.contains(releaseListener)) {
            releaseListeners.add(releaseListener);
        }
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        for (ADSuyiReleaseListener releaseListener : new ArrayList<>(releaseListeners)) {
            releaseListener.onRelease(this);
        }
        releaseListeners.clear();
        listener = null;
    }
}
