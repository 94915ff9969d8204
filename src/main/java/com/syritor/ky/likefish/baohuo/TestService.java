/*
 * A JobService that is also run as a started service. onStartCommand posts a low-importance
 * foreground notification, on API 26 and above, whose large icon is read from a file path in
 * Flutter shared preferences. It removes that notification four seconds later through mainHandler,
 * starts GuardJobNewService, and asks to be restarted with START_STICKY. Both job callbacks return
 * false, so any scheduled run ends at once. The remaining helpers test for a double click against
 * a static timestamp, schedule a periodic charging-only job, check whether a service class is
 * running, and decode a bitmap file.
 */
package com.syritor.ky.likefish.baohuo;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.syritor.ky.likefish.MainActivity;
import com.syritor.ky.likefish.R;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;

import app.util.LogHelper;

public class TestService extends JobService {

    /**
     * Returning false lets a message fall through to the Handler's own handleMessage, which does
     * nothing here.
     */
    public Handler callbackHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    public int serviceFlags = 0;
    public boolean running = false;

    public static final String KEEP_ALIVE_SERVICE_NAME = "KeepAliveService1";

    /**
     * One timestamp shared by every caller in the process; it starts at 0.
     */
    public static long lastClickTime;
    /**
     * 判断两次点击的间隔，如果大于0且小于400，则认为是双击行为
     * @return true为双击，false则不是双击
     */
    public static boolean isDoubleClick() {
        // A double click is a gap between 0 and 400 ms exclusive, and a double click leaves the
        // stored time unchanged. For example, with last = 1000, a click at 1300 (gap 300) returns
        // true, and a click at 1500 (gap 500) returns false and stores 1500. Two clicks in the
        // same millisecond have a gap of 0, so they are not a double click.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if((curClickTime - lastClickTime) >0&&(curClickTime - lastClickTime) <400) {
            // 双击事件，不更新上次点击时间
            flag = true;
        } else {
            lastClickTime = curClickTime;
        }
        return flag;
    }


    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false tells the scheduler no work is pending, so the job counts as finished
        // immediately.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }

    /**
     * Scheduling under id 8888 replaces any earlier job with that id. The platform raises periodic
     * intervals below its minimum of 15 minutes to that minimum. setPersisted needs the
     * RECEIVE_BOOT_COMPLETED permission. ret is RESULT_SUCCESS (1) or RESULT_FAILURE (0).
     */
    public void scheduleJob() {
        // 创建一个job
        JobInfo.Builder builder = new JobInfo.Builder(8888,
                new ComponentName(getPackageName(),TestService.class.getName()));

        // 每3秒唤醒一次
        builder.setPeriodic(3*1000);
        // 不要求网络条件
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
        // 设备充电时唤醒
        builder.setRequiresCharging(true);
        // 设备重启之后是否依然工作
        builder.setPersisted(true);


        JobScheduler scheduler =(JobScheduler)getSystemService(JOB_SCHEDULER_SERVICE);
        int ret= scheduler.schedule(builder.build());
        LogHelper.print("service","text--getJobInfo -- ret::"+ret);
    }




    public final Timer timer = new Timer();

    public ActivityManager activityManager = null;

    @Override
    public void onDestroy() {
        Log.e("service","TestService-- onDestroy");
        super.onDestroy();
    }

    /**
     * 判断一service是否在运行中
     * @param serviceName service的类名
     * @return true表示正在运行，false表示没有运行
     */
    public final boolean isServiceRunning(String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> lists = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : lists) {
            if (serviceName.equals(info.service.getClassName())) {
                isRunning = true;
                return isRunning;
            }
        }
        return isRunning;
    }
    public ScheduledExecutorService executor;

    public Runnable pendingTask;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // 通知提示音
        String s = "android.resource://" + getPackageName() + "/raw/2131820545";
        // The URI names a raw resource in this package and serves as the notification sound.
        Uri sound = Uri.parse(s);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent resultIntent = new Intent(this, MainActivity.class);
            PendingIntent resultPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent; tapping the
                // notification opens MainActivity.
                resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent,PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
            }else{
                resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);
            }


            NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);


            NotificationCompat.Builder notificationBuilder;


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();


                // The channel id is fixed. Once a channel exists, creating it again does not
                // change its sound or importance, so edits to these settings reach only fresh
                // installs.
                NotificationChannel notificationChannel = new NotificationChannel("com.syritor.ky.likefish","mylings",NotificationManager.IMPORTANCE_MIN);
                notificationChannel.enableLights(false);
                notificationChannel.setShowBadge(true);
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(sound,audioAttributes);
                notificationChannel.enableVibration(false);
                // VISIBILITY_SECRET keeps the notification off the lock screen.
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                nm.createNotificationChannel(notificationChannel);

                //创建通知栏
                 notificationBuilder = new NotificationCompat.Builder(this)
                        .setChannelId("com.syritor.ky.likefish");


            }else{
                notificationBuilder = new NotificationCompat.Builder(this)
                        .setSound(sound)
                        .setPriority(Notification.PRIORITY_LOW);
            }



            notificationBuilder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);

            SharedPreferences sharedPreferences1
                    =getApplicationContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
            // "0" is both the default and the "no custom icon" marker. Any other value is treated
            // as a file path for loadBitmap.
            String url=sharedPreferences1.getString("flutter.largeicon","0");
            if(url.equals("0")){
                Notification notification = notificationBuilder
                        .setContentTitle("小鱼提醒")
                        .setContentText("生活要开心噢宝贝( •̀ ω •́ )y~~")
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.iclauncher)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.imgcwu))
                        .setContentIntent(resultPendingIntent)
                        .build();
                // Both branches use notification id 1, so repeated starts replace a single
                // notification.
                startForeground(1, notification);
            }else{
                Notification notification = notificationBuilder
                        .setContentTitle("小鱼提醒")
                        .setContentText("生活要开心噢宝贝( •̀ ω •́ )y~~")
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.iclauncher)
                        .setLargeIcon(loadBitmap(url))
                        .setContentIntent(resultPendingIntent)
                        .build();
                startForeground(1, notification);
            }
        }

        // Each onStartCommand call posts its own removal. stopForeground(true) drops the
        // foreground state and the notification, while the service keeps running.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 使用stopForeground(true)来移除通知
                stopForeground(true);
            }
        }, 4000);


        SharedPreferences sharedPreferences
                =getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        // Both branches start GuardJobNewService the same way, so this flag does not change the
        // outcome.
        String isjieshou=sharedPreferences.getString("flutter.isjieshou","0");
        if(isjieshou.equals("1")){
            Intent intent3 = new Intent(this, GuardJobNewService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent3);
            }else{
                startService(intent3);
            }
        }else{
            Intent intent3 = new Intent(this, GuardJobNewService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent3);
            }else{
                startService(intent3);
            }
        }


        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    /**
     * Returns null when the file is missing or cannot be decoded. Unlike the widget's version, the
     * result is not clipped to a circle.
     */
    public Bitmap loadBitmap(String path){
        Bitmap loadBitmap = null;
        FileInputStream in;
        try {
            in = new FileInputStream(path);
            BufferedInputStream bis = new BufferedInputStream(in);
            loadBitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return loadBitmap;
    }

    /**
     * Bound to the looper of the thread that builds the service, which is the main thread for a
     * service created by the system.
     */
    public Handler mainHandler = new Handler();

    public long lastStartTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
