// Stand-in for the keep-alive library com.supcon.mes.daemonservice (not served): init starts the service
// class it is given, as a foreground service from Android O on, so that the process is kept.
package com.supcon.mes.daemonservice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class DaemonHolder {
    public static Class<?> serviceClass;

    public static void init(Context context, Class<?> service) {
        serviceClass = service;
        Intent intent = new Intent(context, service);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
