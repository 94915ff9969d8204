/*
 * Keeps a static registry of activities keyed by class, so at most one instance per class is held
 * and a new put replaces the old one.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ActivityRegistry {
    public static HashMap<Class<?>, Activity> activities = new LinkedHashMap<>();

    /**
     * 获取Activity是否存在
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static <T extends Activity> boolean isActivityAlive(Class<T> tClass) {
        T activity = getActivity(tClass);
        // Alive means registered, not finishing and not destroyed; isDestroyed needs API 17, hence
        // the annotation.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 添加Activity
     */
    public static void putActivity(Activity activity, Class<?> clz) {
        activities.put(clz, activity);
    }

    /**
     * 获取Activity
     */
    public static <T extends Activity> T getActivity(Class<T> clz) {
        return (T) activities.get(clz);
    }

    /**
     * 删除Activity
     */
    public static void removeActivity(Activity activity) {
        // Does nothing unless this instance is stored; the entry removed is the one keyed by its
        // runtime class.
        if (activities.containsValue(activity))
            activities.remove(activity.getClass());
    }
}
