package com.calrizo.plugin.loader;

import android.content.Context;

/**
 * Loads the ad plugin of a position. The plugin itself is not part of this build: its class is
 * looked up on the SDK's own class path, and when it is absent the callback is never called
 * (callers then keep their plain views).
 */
public abstract class PluginLoader {
    public static final String PLUGIN_CLASS = "com.calrizo.complicance.plugin.UnifiedAd";

    public void load(Context context, String posId) {
        ClassLoader classLoader = PluginLoader.class.getClassLoader();
        try {
            classLoader.loadClass(PLUGIN_CLASS);
        } catch (ClassNotFoundException e) {
            return;
        }
        onClassLoaderReady(classLoader);
    }

    public abstract void onClassLoaderReady(ClassLoader classLoader);
}
