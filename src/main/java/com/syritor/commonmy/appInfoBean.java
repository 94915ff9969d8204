package com.syritor.commonmy;

import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

/**
 * An installed app as the app lists show it (AppListDialog, ForegroundAppMonitor): its icon and
 * label, its package, and the type (state id) the user gave it.
 */
@Keep
public class appInfoBean {
    public Drawable appIcon;
    public String appName;
    public String packageName;
    public int type;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getType() {
        return type;
    }
}
