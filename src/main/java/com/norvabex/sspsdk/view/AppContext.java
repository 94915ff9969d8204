package com.norvabex.sspsdk.view;

import android.content.Context;

/**
 * The application context the SDK was started with.
 */
public class AppContext {
    private static Context context;

    public static void set(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }
}
