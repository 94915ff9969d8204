package com.calrizo;

import android.content.Context;

import com.calrizo.config.CalrizoInitConfig;
import com.calrizo.config.ImageLoader;
import com.calrizo.core.image.CalrizoImageLoader;

/**
 * The SDK's global state: application context, init settings, image loader and host flags.
 */
public class CalrizoSDK {
    /**
     * System property naming the ad server's base address (scheme://host:port).
     */
    public static final String SERVER_PROPERTY = "calrizo.server";
    private static volatile CalrizoSDK instance;
    private Context context;
    private CalrizoInitConfig config;
    private ImageLoader imageLoader;
    private boolean flutter;

    private CalrizoSDK() {
    }

    public static CalrizoSDK getInstance() {
        if (instance == null) {
            synchronized (CalrizoSDK.class) {
                if (instance == null) {
                    instance = new CalrizoSDK();
                }
            }
        }
        return instance;
    }

    public void init(Context context, CalrizoInitConfig config) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.config = config;
        if (config != null && config.getImageLoader() != null) {
            this.imageLoader = config.getImageLoader();
        }
    }

    /**
     * Ads built before init take their application context from the first ad's context.
     */
    public void attachContext(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Called by the Flutter plugin: exposure checks then don't wait for window focus.
     */
    public void setFlutter() {
        this.flutter = true;
    }

    public boolean isFlutter() {
        return flutter;
    }

    public Context getContext() {
        return context;
    }

    public CalrizoInitConfig getConfig() {
        if (config == null) {
            config = new CalrizoInitConfig.Builder().build();
        }
        return config;
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new CalrizoImageLoader();
        }
        return imageLoader;
    }

    public String getServerUrl() {
        return System.getProperty(SERVER_PROPERTY, "");
    }
}
