package com.syritor.ky.likefish.baohuo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.syritor.ky.likefish.MainActivity;
import com.syritor.ky.likefish.R;

/**
 * Keep-alive service: started (also with startForegroundService) by TestService, MyApplication.warmUp
 * and the workers while the user wants reminders in the background. It holds a quiet foreground
 * notification so the system keeps the process, and asks to be restarted if it is killed.
 */
public class GuardJobNewService extends Service {
    public static final String CHANNEL_ID = "com.syritor.ky.likefish.guard";
    public static final int NOTIFICATION_ID = 2;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("保活", "GuardJobNewService onStartCommand");
        startForeground(NOTIFICATION_ID, buildNotification());
        return START_STICKY;
    }

    public Notification buildNotification() {
        Intent open = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, open, 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "后台提醒服务", NotificationManager.IMPORTANCE_MIN);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("小鱼提醒")
                .setContentText("正在为您提供铃声提醒服务")
                .setSmallIcon(R.mipmap.iclauncher)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentIntent(pendingIntent)
                .build();
    }

    @Override
    public void onDestroy() {
        Log.e("保活", "GuardJobNewService onDestroy");
        stopForeground(true);
        super.onDestroy();
    }
}
