package com.syritor.ky.likefish.other;

import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;

/**
 * Gets callbacks only after the user grants notification access to this listener. It reads the
 * posting package, title and text.
 */
public class NotificationMesTask extends NotificationListenerService {
    @Override //接受通知
    public void onNotificationPosted(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification().extras;
        String notificationPkg = sbn.getPackageName();//包名
        //获取标题和内容
        String notificationTitle = extras.getString(NotificationCompat.EXTRA_TITLE);
        CharSequence notificationText = extras.getString(NotificationCompat.EXTRA_TEXT);

        // Title and text are null when a notification does not set them, and they are logged as
        // the string "null".
        Log.e("飒0飒", notificationText+"=="+notificationTitle+"=="+notificationPkg);
    }
    @Override //通知移除
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification().extras;

        String notificationPkg = sbn.getPackageName();//包名
        //获取标题和内容

        String notificationTitle = extras.getString(NotificationCompat.EXTRA_TITLE);
        CharSequence notificationText = extras.getString(NotificationCompat.EXTRA_TEXT);
    }
}
