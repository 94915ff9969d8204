/*
 * A started service that lays an image file, named by the "pathsp" extra, over the whole screen at
 * an opacity read from preferences, while every touch passes through to the apps beneath. From
 * Android O on, onStartCommand posts the same notification as FloatingImageService and enters the
 * foreground, then calls showFloatingImage. After 8 seconds it leaves the foreground, and the
 * notification goes, while the overlay stays. The window is removed only by a later start, which
 * replaces it, or by onDestroy, so it lasts until the service is stopped. onCreate must run first
 * to set windowManager and prefs.
 */
package com.syritor.ky.likefish.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.AudioAttributes;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.syritor.ky.likefish.MainActivity;
import com.syritor.ky.likefish.R;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FloatingImageThemeService extends Service {

    public WindowManager windowManager;
    public static final String CHANNEL_TY = "com.syritor.ky.likefish";
    public View floatingView;
    public ImageView imageView;
    public SharedPreferences prefs;
    /**
     * Extra pixels added to the overlay height; onCreate adds the "flutter.etnb" preference, so a
     * stored 60 gives 240.
     */
    public int extraSize = 180;
    public Handler handler = new Handler();
    /**
     * Set by each showFloatingImage call and read again by getDuration.
     */
    public String path = "";

    /**
     * Draws a full-screen image overlay whose opacity comes from preferences, in place of the
     * overlay of an earlier start. Unlike FloatingImageService, it has no close button and no
     * timed dismissal.
     */
    @SuppressLint("WrongConstant")
    public final void showFloatingImage(Intent intents) {
        // Only an attached view is removed, since removeView throws for a view that is not
        // attached.
        if (floatingView != null && floatingView.getParent() != null) {
            windowManager.removeView(floatingView);
        }
        Intent intent =  intents;
        path = intents.getStringExtra("pathsp");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_image_layout, null);
        // The opacity is read as a string preference, default 0.2. Non-numeric text makes
        // parseFloat throw, and onStartCommand's catch then stops the service.
        float yn =  Float.parseFloat( prefs.getString("flutter.soundProgresstmd","0.2"));

        // Alpha on the root view dims the whole overlay: the default "0.2" draws it at 20%
        // opacity, "0.5" at half.
        floatingView.setAlpha(yn);
        floatingView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
        imageView = floatingView.findViewById(R.id.imageView);
        Log.e("说了","999999"+path);
        // A null bitmap from a failed load still leaves a transparent window added over the
        // screen.
        imageView.setImageBitmap(loadBitmap(path));

        // Width equals the screen width and height exceeds it by extraSize, e.g. 2340 + 180 = 2520
        // px, anchored at the top-left.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                        displayMetrics.widthPixels + (extraSize * 0),
                        displayMetrics.heightPixels + extraSize,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                        WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN|
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS|
                        WindowManager.LayoutParams.FLAG_FULLSCREEN|
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS ,
                PixelFormat.TRANSLUCENT
        );
        layoutParams.flags |= (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // Assigned rather than OR-ed, so this set of flags is the one the window gets.
        // FLAG_NOT_TOUCHABLE sends every touch to the windows beneath, so the image only decorates
        // the screen.
        layoutParams.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|
                WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING|
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN|
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS|
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        windowManager.addView(floatingView, layoutParams);
    }
    /**
     * Returns the rotation metadata (in degrees) of the media at path, parsed as an int, or 0 when
     * the file has none. setDataSource throws for a path it cannot open.
     */
    public final int getDuration() {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(path);
        String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
       if(time!=null){
           return Integer.parseInt(time);
       }else {
           return 0;
       }
    }
    /**
     * Decodes the whole file at full resolution and returns null when it is missing, unreadable or
     * not an image; a null path throws NullPointerException, which is not caught.
     */
    public Bitmap loadBitmap(String imgpath) {
        Bitmap bitmap = null;
        try {
            //文件流读取sdcard里的图片资源
            BufferedInputStream bis = new BufferedInputStream(
                    new FileInputStream(imgpath));
            bitmap = BitmapFactory.decodeStream(bis);  //加载图片到bitmap中
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();    //文件没找到
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;

    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Runs once per instance, before the first onStartCommand, so the extraSize addition is
        // not repeated.
        prefs = getApplicationContext().getSharedPreferences("FlutterSharedPreferences", 0);
        int pt = (int) prefs.getLong("flutter.etnb", 0);
        extraSize = extraSize+pt;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Remove the foreground notification when the service is destroyed
        stopForeground(true);
        // Removes the overlay added in showFloatingImage, if it was added. Because the overlay
        // ignores touches, stopping the service is the only way to remove it.
        if (floatingView != null && floatingView.getParent() != null) {
            windowManager.removeView(floatingView);
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        try {
            Uri musicUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.municnation);
            // 创建一个通知
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.e("得多","888");
                Intent intentss = new Intent(this, MainActivity.class);
                PendingIntent pendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(this, 0, intentss, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    pendingIntent = PendingIntent.getActivity(this, 0, intentss, 0);
                }
                NotificationManager manager =  (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder;
                AudioAttributes attributes = null;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    attributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();
                    // Sound and vibration are fixed once a channel exists, so these settings apply
                    // only when the channel is first created, by either service.
                    NotificationChannel channel = new NotificationChannel(CHANNEL_TY, "mylings", NotificationManager.IMPORTANCE_HIGH);
                    channel.setSound(null, null); // 关闭通知音效
                    channel.enableVibration(false); // 关闭震动
                    channel.setVibrationPattern(null);
                    channel.setSound(musicUri, attributes); // 设置通知音效
                    channel.enableLights(false); // 关闭闪光
                    channel.setShowBadge(false); // 关闭角标
                    channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    manager.createNotificationChannel(channel);

                    builder = new NotificationCompat.Builder(this).setChannelId(CHANNEL_TY);

                } else {
                    builder = new NotificationCompat.Builder(this).setSound(musicUri);
                }
                // getSharedPreferences returns the same instance for the same name, so this reads
                // the same data as prefs.
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
                String largeConls = sharedPreferences.getString("flutter.largeicon","0");

                // "0" selects the bundled large icon; any other value is loaded as an image file
                // path.
                if(largeConls.equals("0")){
                    builder.setContentTitle("小鱼提醒")
                            .setContentText("宝宝要快乐噢( •̀ ω •́ )y~~")
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.mipmap.iclauncher)
                            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.imgcwu))
                            .setContentIntent(pendingIntent)
                            .build();
                }else {
                    builder.setContentTitle("小鱼提醒")
                            .setContentText("宝宝要快乐噢( •̀ ω •́ )y~~")
                            .setWhen(System.currentTimeMillis())

                            .setSmallIcon(R.mipmap.iclauncher)
                            .setLargeIcon(loadBitmap(largeConls))
                            .setContentIntent(pendingIntent)
                            .build();
                }
                Notification notification = builder.build();

                int notificationId = 1;
                // notify and startForeground share id 1, so they show one notification entry.
                NotificationManagerCompat.from(this).notify(notificationId, builder.build());
                startForeground(notificationId, notification);
            }
            showFloatingImage(intent);

            // Posted on every start, including below Android O where there is no foreground state
            // to leave. stopForeground(true) removes the notification, while the service and its
            // overlay keep running.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FloatingImageThemeService.this.stopForeground(true);
                }
            },8000);
        } catch (Exception e) {
            // Nothing is shown, so the service and its notification end.
            stopSelf();
        }
        // A sticky service may be restarted with a null intent. getStringExtra then throws inside
        // showFloatingImage, and the catch stops the service.
        return START_STICKY;
    }
}
