/*
 * A started service that shows an image file, named by the "pathsp" extra, as a full-screen
 * overlay window. From Android O on, it first posts a high-importance notification and enters the
 * foreground. onStartCommand builds the notification and then calls showFloatingImage, which loads
 * either an animated GIF through GifDrawable or a still bitmap through loadBitmap, fades the root
 * layout in and adds the window. Each way of dismissing it ends in stopSelf, and onDestroy then
 * removes the window. onCreate must run first because windowManager and prefs, which every other
 * method uses, are set there.
 */
package com.syritor.ky.likefish.service;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.syritor.ky.likefish.MainActivity;
import com.syritor.ky.likefish.MyApplication;
import com.syritor.ky.likefish.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;

import pl.droidsonroids.gif.GifDrawable;

public class FloatingImageService extends Service {
    /**
     * Five clock labels, one per screen position; showFloatingImage hides them all and then
     * reveals at most one.
     */
    public TextView ssView,timeView,timeUpView,timeDownView,timeLeftView,timeRightView;
    public WindowManager windowManager;
    /**
     * The same channel id as FloatingImageThemeService, so both services post to one notification
     * channel.
     */
    public static final String CHANNEL_TY = "com.syritor.ky.likefish";
    public View floatingView;
    public ImageView imageView;
    public SharedPreferences prefs;
    public RelativeLayout layout;
    public TextView closeView;
    /**
     * Extra pixels added to the overlay height; onCreate adds the "flutter.etnb" preference once
     * per instance, so a stored 60 gives 240.
     */
    public int extraSize = 180;
    /**
     * Created on the thread that constructs the service, which for a Service is the main thread,
     * so the delayed fades and stopSelf calls run there.
     */
    public Handler handler = new Handler();
    public String path = "";
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * Builds the overlay from the intent extras and adds it to the window manager, in place of the
     * overlay of an earlier start. It is called from inside onStartCommand's catch-all, so any
     * exception here (null "pathsp", bad number in prefs) stops the service and no overlay is
     * added.
     */
    public final void showFloatingImage(Intent intents) {
        // getParent() is non-null only while the view is attached, so removeView, which throws for
        // a view that is not attached, runs only for a window that is still showing.
        if (floatingView != null && floatingView.getParent() != null) {
            windowManager.removeView(floatingView);
        }
        Intent intent =  intents;
        path = intents.getStringExtra("pathsp");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Inflated with no parent; the window's size and position come from the
        // WindowManager.LayoutParams built at the end.
        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_image_layout, null);
        floatingView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
        imageView = floatingView.findViewById(R.id.imageView);
        closeView = floatingView.findViewById(R.id.tv_guanbi);
        closeView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The two MyApplication flags are cleared before stopping, so the close button
                // does more than the tap and timer dismissals.
                MyApplication.alarmEnabled=false;
                MyApplication.notifyEnabled=false;
                FloatingImageService.this.stopSelf();
            }
        });
        // A substring test, not an extension test: "a.gif.png" also takes the GIF branch and fails
        // there if it is not a GIF.
        if (path.contains(".gif")) {

            File gifFile = new File(path);
            try {
                GifDrawable gifDrawable = new GifDrawable(gifFile);

                // 获取GIF图片的宽高
                int gifWidth = gifDrawable.getIntrinsicWidth();
                int gifHeight = gifDrawable.getIntrinsicHeight();
                // The GIF gets a third of the screen width and keeps its aspect ratio; on a 1080
                // px wide screen a 200x100 GIF becomes 360x180.
                int newImageWidth = displayMetrics.widthPixels / 3;
                // 计算等比例缩放后的高度
                int newImageHeight = (int) (newImageWidth * ((float) gifHeight / (float) gifWidth));
// 设置ImageView的布局参数
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = newImageWidth;
                layoutParams.height = newImageHeight;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                imageView.setLayoutParams(layoutParams);
                imageView.setImageDrawable(gifDrawable);
                // The loop count caps playback at five loops, and the listener below is called as
                // each loop completes.
                gifDrawable.setLoopCount(5);
                gifDrawable.addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int i) {

                        Log.e("铃声就打了","sljkd阿迪力看"+i);
                        int types = intent.getIntExtra("type",0);
                        if(types==56){

                        }else {
                            // Loops with a number of 3 or less only log. From loop 4 on, the
                            // layout fades out over 700 ms and stopSelf is posted 700 ms later, so
                            // the window is removed just as it becomes transparent.
                            if(i>3){
                                ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f);
                                fadeAnim.setDuration(700);
                                fadeAnim.start();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        FloatingImageService.this.stopSelf();
                                    }
                                }, 700);
                            }
                        }
                    }
                });
                gifDrawable.start();
            } catch (IOException e) {
                e.printStackTrace();
                // Without its picture the overlay would be an empty window, so the service ends.
                stopSelf();
                return;
            }
        } else   {
            // A still image gets a 5-second timer, then a 700 ms fade, so a non-56 image is gone
            // about 5.7 s after start. The timer is also posted for type 56 but does nothing then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int types = intent.getIntExtra("type",0);
                    if(types==56){
                    }else {
                        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f);
                        fadeAnim.setDuration(700);
                        fadeAnim.start();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FloatingImageService.this.stopSelf();
                            }
                        }, 700);
                    }
                }
            }, 5000);
            // loadBitmap returns null when the file is missing or undecodable. The overlay is
            // still added, only without a picture, unlike the GIF branch, which stops on
            // IOException.
            imageView.setImageBitmap(loadBitmap(path));
        }

        // 类型56只能通过关闭按钮关闭
        int type = intent.getIntExtra("type",0);
        if(type==56){
            closeView.setVisibility(View.VISIBLE);
        }else {
            // For types other than 56, a tap on the image runs the same 700 ms fade-then-stop as
            // the timers.
            imageView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f);
                    fadeAnim.setDuration(700);
                    fadeAnim.start();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FloatingImageService.this.stopSelf();
                        }
                    }, 700);
                }
            });
        }
        // layout is assigned here, after the listeners and timers above that use it. That works
        // because none of them fires before this method returns.
        layout = floatingView.findViewById(R.id.rltv);
        ssView = floatingView.findViewById(R.id.ssssss);
        timeView = floatingView.findViewById(R.id.tv_time);
        timeUpView = floatingView.findViewById(R.id.tv_timeup);
        timeLeftView = floatingView.findViewById(R.id.tv_timeleft);
        timeRightView = floatingView.findViewById(R.id.tv_timeright);
        timeDownView = floatingView.findViewById(R.id.tv_timedwon);
        Log.e("说了","---"+intent.getIntExtra("type",0)+"--"+prefs.getString("flutter.flagsis3","0"));
        timeView.setVisibility(View.GONE);
        timeUpView.setVisibility(View.GONE);
        timeLeftView.setVisibility(View.GONE);
        timeRightView.setVisibility(View.GONE);
        timeDownView.setVisibility(View.GONE);
        // The clock label appears only for type 20 when "flutter.flagsis3" is "1". A
        // "flutter.flagsis4" of 1 to 5 reveals tv_time, tv_timeup, tv_timeleft, tv_timeright or
        // tv_timedwon in that order, and any other number leaves all five hidden.
        if( intent.getIntExtra("type",0)==20&& prefs.getString("flutter.flagsis3","0").equals("1")){
            int msm = Integer.parseInt( prefs.getString("flutter.flagsis4","1"));
            Log.e("扫街",prefs.getString("flutter.flagsis4","1")+"--"+msm);
            if(msm==1){
                timeView.setVisibility(View.VISIBLE);
            }else if(msm==2){
                timeUpView.setVisibility(View.VISIBLE);
            }else if(msm==3){
                timeLeftView.setVisibility(View.VISIBLE);
            }else if(msm==4){
                timeRightView.setVisibility(View.VISIBLE);
            }else if(msm==5){
                timeDownView.setVisibility(View.VISIBLE);
            }
            // All five labels are styled, visible or not, so any one of them is ready if shown.
            applyTextStyle(timeView);
            applyTextStyle(timeUpView);
            applyTextStyle(timeLeftView);
            applyTextStyle(timeRightView);
            applyTextStyle(timeDownView);
        }else {
            timeView.setVisibility(View.GONE);
            timeUpView.setVisibility(View.GONE);
            timeLeftView.setVisibility(View.GONE);
            timeRightView.setVisibility(View.GONE);
            timeDownView.setVisibility(View.GONE);
        }

        // Alpha starts at 0 before the window is added, so the first frame is transparent and the
        // 700 ms animation fades it fully in.
        layout.setAlpha(0f);

        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(layout, "alpha", 0f, 1f);
        fadeAnim.setDuration(700);

        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(fadeAnim);
        animatorSet2.start();



        // Width equals the screen width, since the extraSize term is multiplied by zero. Height
        // exceeds the screen by extraSize, e.g. 2340 + 180 = 2520 px, so the window reaches past
        // the reported display height. TYPE_PHONE is used only below Android O.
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
        // These flags let the window appear over the lock screen and keep the screen on while it
        // exists; FLAG_NOT_FOCUSABLE leaves key input to the windows behind.
        layoutParams.flags |= (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // Anchored at the top-left, so the extra height extends below the bottom edge.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        windowManager.addView(floatingView, layoutParams);
    }
    /**
     * Decodes the whole file at full resolution. It returns null when the file is missing,
     * unreadable or not an image. A null path is not caught, because FileInputStream throws
     * NullPointerException for it.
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
    public final void applyTextStyle(TextView textView) {

        // setTextSize(float) takes scaled-pixel units, so the stored long, default 22, is used as
        // an sp size.
        textView.setTextSize(prefs.getLong("flutter.colorsize",22));

        textView.setText(prefs.getString("flutter.cdianneircd",""));
        io.flutter.Log.e("吉林省科技大","十大"+prefs.getLong("flutter.colorcd", 0xFFB2B2B2));
        // The color is stored as a long, and the int cast keeps its low 32 bits as an ARGB value;
        // "& ~0" leaves those bits unchanged.
        textView.setTextColor(  (int)prefs.getLong("flutter.colorcd", 0xFFB2B2B2)& ~0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs once per instance, before the first onStartCommand, which is what lets
        // showFloatingImage rely on windowManager and prefs.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        prefs = getApplicationContext().getSharedPreferences("FlutterSharedPreferences", 0);
        int pt = (int) prefs.getLong("flutter.etnb", 0);
        extraSize = extraSize+pt;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Remove the foreground notification when the service is destroyed
        stopForeground(true);
        // Removes the overlay that showFloatingImage added, if it was added. Stopping the service
        // is the only way the overlay goes away.
        if (floatingView != null && floatingView.getParent() != null) {
            windowManager.removeView(floatingView);
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        try {
            // The notification sound is the app's own raw resource, addressed by its resource id.
            Uri musicUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.municnation);
            // 创建一个通知
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.e("得多","888");
                Intent intentss = new Intent(this, MainActivity.class);
                PendingIntent pendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Android 12 and later require every PendingIntent to declare its mutability,
                    // hence FLAG_IMMUTABLE there.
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
                    // A channel's sound, vibration and lights are fixed once the channel exists.
                    // Later calls with this id do not change them, so these settings take effect
                    // only on the first creation.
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
                // "0" selects the bundled large icon; any other value is read as an image file
                // path, and a failed load leaves the notification without a large icon.
                String largeConls = prefs.getString("flutter.largeicon","0");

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
                // notify and startForeground share id 1, so they show a single notification entry
                // rather than two.
                NotificationManagerCompat.from(this).notify(notificationId, builder.build());
                startForeground(notificationId, notification);
            }
            // Called after the notification is posted and inside the same try, so a failure here
            // also ends the service.
            showFloatingImage(intent);
        } catch (Exception e) {
            // Nothing is shown, so the service and its notification end.
            stopSelf();
        }
        // With START_STICKY the system may restart the service with a null intent.
        // showFloatingImage then throws, and the catch stops the service.
        return START_STICKY;
    }
}
