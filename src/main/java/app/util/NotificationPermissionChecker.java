/*
 * Reports whether the app may post notifications by choosing, from the SDK level, one of two
 * reflective checks against system services. Each check passes the app's package name and uid; the
 * two differ in what they answer when reflection fails.
 */
package app.util;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationPermissionChecker {
    /**
     * Method and field names looked up on AppOpsManager by reflection in isEnabledViaAppOps.
     */
    public static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    public static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";

    /**
     * 8.0及以上的是否授权
     *
     * @return true--授权
     */
    public static boolean isEnabledViaService(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Fetched with getDeclaredMethod and setAccessible so a non-public method can be
            // called.
            Method getService = notificationManager.getClass().getDeclaredMethod("getService");
            getService.setAccessible(true);
            Object object = getService.invoke(notificationManager);
            Method areNotificationsEnabledForPackage = object.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            areNotificationsEnabledForPackage.setAccessible(true);
            return (boolean) areNotificationsEnabledForPackage.invoke(object, pkg, uid);
        } catch (Exception e) {
            // Any failure, such as a missing method on this platform, counts as enabled.
            return true;
        }
    }

    /**
     * 8.0以下的是否授权
     *
     * @return true--授权
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isEnabledViaAppOps(Context context) {
        AppOpsManager opsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_NAME);

            // The field is static, so the object passed to get is ignored and the constant's int
            // value is read.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Enabled only when the op mode equals MODE_ALLOWED; any other mode gives false.
            return ((int) checkOpNoThrowMethod.invoke(opsMgr, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so a failed lookup counts as disabled, unlike the
        // service check.
        return false;
    }

    /**
     * 当前App的通知是否开启
     *
     * @return true--授权
     */
    public static boolean isNotificationEnabled(Context context) {
        // API 26 and up use the service check; older versions use the app-ops check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return isEnabledViaService(context);
        } else {
            return isEnabledViaAppOps(context);
        }
    }
}
