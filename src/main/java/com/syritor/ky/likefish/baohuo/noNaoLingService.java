package com.syritor.ky.likefish.baohuo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.support.HttpClientUtil;
import app.util.DatabaseHelper;

import com.syritor.ky.likefish.MainActivity;
import com.syritor.ky.likefish.R;
import com.syritor.ky.likefish.other.AlarmReceiver;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Job service that also takes startService intents. onCreate briefly shows a foreground
 * notification, and onStartCommand plays the alarm sounds stored for the intent's "type". The job
 * callbacks only log.
 */
public class noNaoLingService extends JobService {

    public ScheduledExecutorService executor;
    public HttpClientUtil helper;
    public Handler handler = new Handler();
    public Runnable stopTask;
    public Runnable dismissTask;
    public MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();

        helper = new HttpClientUtil();

        //Android 8.0以上先以前台服务启动，并显示通知
        if (Build.VERSION.SDK_INT >= 26) {
            //创建一个PendingIntent对象,点击通知后,跳转到MainActivity
            Intent notificationIntent = new Intent(this, MainActivity.class);
            //版本判断
            PendingIntent pendingIntent;
            // From API 31 on, a PendingIntent must state FLAG_IMMUTABLE or FLAG_MUTABLE or
            // creation throws. Older versions get no flag.
            if (Build.VERSION.SDK_INT < 31){
                pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            }else{
                pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            //获取NotificationManager对象
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder notification;
            //创建常驻通知
            if (Build.VERSION.SDK_INT >= 26) {//适配android 8.0
                String channelId = "com.syritor.ky.likefish";
                String channelName = "mylings";
                // Low importance keeps the channel silent. Creating a channel with an existing id
                // does not change its importance, so repeated onCreate calls keep the first
                // settings.
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(true);//开启指示灯，如果设备有的话

                channel.setShowBadge(true);
                channel.enableVibration(false);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//是否在锁屏上显示此频道的通知
                notificationManager.createNotificationChannel(channel);
                notification = new NotificationCompat.Builder(this)
                        .setChannelId(channelId);
            } else {
                notification = new  NotificationCompat.Builder(this)
                        .setPriority(Notification.PRIORITY_LOW);
            }
            String content;
            // notificationIntent is built just above with no extras, so getIntExtra returns -1 and
            // the default text is shown.
            switch (notificationIntent.getIntExtra("type", -1)){
                case 5:
                    content = "早安呀～希望宝贝今天开心～";
                    break;
                case 6:
                    content = "晚安～宝贝该睡觉啦～";
                    break;
                default:
                    content = "生活要开心噢宝贝( •̀ ω •́ )y~~";
                    break;
            }
            notification.setContentTitle("小鱼提醒")
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.iclauncher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.imgcwu))
                    .setContentIntent(pendingIntent)
                    .build();
            Notification notify = notification.build();
            // From API 26, a service started with startForegroundService must call startForeground
            // promptly. The notification id must not be 0.
            startForeground(1, notify);
        }

        // Leaves the foreground state 2000 ms after creation and removes the notification. Below
        // API 26 startForeground was never called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopForeground(true);
            }
        }, 2000);


        // mediaPlayer has no initializer, so this always runs in onCreate. Type 99 in
        // onStartCommand relies on it being non-null.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(false);
        }

        Log.e("service","noNaoLingService--onCreate");
    }

    public void cleanup(){}
    @Override
    public boolean onStartJob(JobParameters params) {

        Log.e("service","noNaoLingService--onStartJob");

        // false tells the scheduler the work is already done, so jobFinished is not needed.
        return false;
    }
    @Override
    public boolean onStopJob(JobParameters params) {

        Log.e("service","noNaoLingService--onStopJob");

        // false asks the scheduler not to reschedule the stopped job.
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.e("service","onDestroy");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Type 88 only starts or keeps the service. Type 99 stops whatever is playing. Any other
        // value, including -1 for a missing extra, is used as a stateid.
        if (intent == null || intent.getIntExtra("type", -1) == 88){
            return super.onStartCommand(intent, flags, startId);
        }
        if (intent.getIntExtra("type", -1) == 99){
            mediaPlayer.stop();
            return super.onStartCommand(intent, flags, startId);
        }

        try {
            DatabaseHelper helper1 = new DatabaseHelper(getApplicationContext(), "dianyuan");
            SQLiteDatabase db = helper1.getReadableDatabase();
            // Each matching row replaces mediaPlayer, so only the last player created stays
            // referenced. No matching rows leave the current player as it is.
            Cursor c = db.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid="+intent.getIntExtra("type", -1), null);
            while(c.moveToNext()){
                try {
                    String prourl =c.getString(c.getColumnIndex("prourl"));

                    mediaPlayer.reset();
                    MediaPlayer mMediaPlayer = null;
                    // MediaPlayer.create returns null when it fails. That row is then skipped
                    // and the current player is kept.
                    mMediaPlayer = MediaPlayer.create(this, Uri.parse(prourl));
                    if (mMediaPlayer == null) continue;
                    mediaPlayer = mMediaPlayer;

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            Log.e("保活","斯大林的就撒了到家啦到家啦是假的啦");
                            AlarmReceiver.enabled = true;
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            Log.e("保活","报错");
                            AlarmReceiver.enabled = true;
                            return false;
                        }
                    });
                    mediaPlayer.start();
                    // AlarmReceiver.enabled stays false while a sound plays and turns true again
                    // on completion or error.
                    AlarmReceiver.enabled = false;

                    Log.e("保活","斯大林的水水水水水水水就撒了到家啦到家啦是假的啦");
                    Log.i("闹铃", "query-->" + prourl);
                }catch(Exception e){
                    Log.e("保活","斯大林的水水水水水水水就撒了到家啦到家啦是假的啦qqqqqqqqqqqqqq ");
                }
            }
        } catch (Exception e) {
            Log.e("报错闹铃1", e.getMessage()+"");

        }

        return super.onStartCommand(intent, flags, startId);
    }

}
