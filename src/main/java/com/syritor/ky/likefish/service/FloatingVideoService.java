/*
 * Plays a local video file in a full-screen overlay window drawn over other apps and over the lock
 * screen. Unless the type is 56, the overlay fades out and the service stops itself when playback
 * ends or the video is tapped. onStartCommand posts a foreground notification, removes any earlier
 * overlay and player, and passes the start intent to showFloatingWindow. That method adds the
 * window at a provisional size and waits for the TextureView surface; only then is the player
 * given the surface and prepared, and onPrepared resizes the window to the video before playback
 * starts. Settings come from the Flutter shared-preferences file opened in onCreate, and the
 * "type" extra picks looping, muting, close button and tap-to-dismiss behaviour.
 */
package com.syritor.ky.likefish.service;

import android.animation.ObjectAnimator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.syritor.ky.likefish.MainActivity;
import com.syritor.ky.likefish.MyApplication;
import com.syritor.ky.likefish.R;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FloatingVideoService extends Service {

    /**
     * Obtained in onCreate; adds, resizes and removes the overlay.
     */
    public WindowManager windowManager;
    /**
     * Replaced on each start command. onStartCommand and onDestroy remove it only when it has a
     * parent, that is, while it is attached to the window manager.
     */
    public View rootView;
    public TextureView textureView;
    public RelativeLayout rootLayout;
    public TextView timeTextView;
    public TextView timeUpTextView;
    public TextView timeLeftTextView;
    public TextView timeRightTextView;
    public TextView timeDownTextView;
    public TextView closeTextView;
    /**
     * A new player is created on each showFloatingWindow call. The previous one is released in
     * onStartCommand before that call, and the current one in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Extra pixels added to the screen height to get the window height H. onCreate adds
     * flutter.etnb once per service instance. For example, with etnb 40 the offset becomes 320, so
     * a 2340 px tall screen gets a 2660 px window.
     */
    public int heightOffset = 280;
    /**
     * The Flutter shared-preferences file; every key read here carries the "flutter." prefix under
     * which it is stored there.
     */
    public SharedPreferences prefs;
    /**
     * Created while the service is constructed on the main thread, so the delayed stopSelf calls
     * run on the main looper.
     */
    public Handler handler = new Handler();
    /**
     * Read by the player's setDataSource and by getVideoRotation; a missing pathsp extra leaves it
     * null.
     */
    public String videoPath="";
    /**
     * Needs onCreate to have run first, since it uses windowManager and prefs. The window is added
     * at the end of the method. The surface, and with it prepareAsync and onPrepared, only exists
     * after that, so updateViewLayout in onPrepared always acts on a view that is already
     * attached.
     */
    public final void showFloatingWindow(Intent intent) {
        videoPath=intent.getStringExtra("pathsp");
        // 获取屏幕尺寸
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // These metrics size the provisional window added at the end of the method; onPrepared
        // reads them again.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // 创建根视图
        rootView = LayoutInflater.from(this).inflate(R.layout.floating_video_layout, null);
        // Hides the status bar and lets the layout extend under the system bars on API 19 and
        // later.
        if(Build.VERSION.SDK_INT >=19)  {
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
        // 获取视图中的元素
        textureView = rootView.findViewById(R.id.videoView);
        rootLayout = rootView.findViewById(R.id.rltv);
        timeTextView = rootView.findViewById(R.id.tv_time);
        timeUpTextView = rootView.findViewById(R.id.tv_timeup);
        timeLeftTextView = rootView.findViewById(R.id.tv_timeleft);
        timeRightTextView = rootView.findViewById(R.id.tv_timeright);
        timeDownTextView = rootView.findViewById(R.id.tv_timedwon);
        closeTextView = rootView.findViewById(R.id.tv_guanbi);
        Log.e("得多","湿答答");
        // Clears two app-wide flags in MyApplication and then stops the service; onDestroy removes
        // the window and releases the player.
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.alarmEnabled=false;
                MyApplication.notifyEnabled=false;
                stopSelf();
            }
        });

        io.flutter.Log.e("说试试了","---"+intent.getIntExtra("type",0)+"--"+prefs.getString("flutter.flagsis3","0"));
        // All five text positions start hidden; at most one of them is shown below.
        timeTextView.setVisibility(View.GONE);
        timeUpTextView.setVisibility(View.GONE);
        timeLeftTextView.setVisibility(View.GONE);
        timeRightTextView.setVisibility(View.GONE);
        timeDownTextView.setVisibility(View.GONE);

        // Only type 56 shows the close button. That type also loops, is muted and gets no
        // tap-to-dismiss listener on the video.
        if(intent.getIntExtra("type",0)==56){
            closeTextView.setVisibility(View.VISIBLE);
        }
        // Overlay text appears only for type 20 when flagsis3 is the string "1".
        if(intent.getIntExtra("type",0)==20&&prefs.getString("flutter.flagsis3","0").equals("1")){
            // Reads flagsis4 as 1 to 5 to pick which of the five text positions is shown. Any
            // other number shows none. Text that is not a number throws here, before addView, and
            // the catch in onStartCommand stops the service, so no window appears.
            int getdianwz=Integer.parseInt(prefs.getString("flutter.flagsis4","1"));
            Log.e("扫街",prefs.getString("flutter.flagsis4","1")+"--"+getdianwz);
            if(getdianwz==1){
                timeTextView.setVisibility(View.VISIBLE);
            }else if(getdianwz==2){
                timeUpTextView.setVisibility(View.VISIBLE);
            }else if(getdianwz==3){
                timeLeftTextView.setVisibility(View.VISIBLE);
            }else if(getdianwz==4){
                timeRightTextView.setVisibility(View.VISIBLE);
            }else if(getdianwz==5){
                timeDownTextView.setVisibility(View.VISIBLE);
            }

            // The style goes to all five views, so whichever one is visible carries the stored
            // text, size and colour.
            applyTextStyle(timeTextView);
            applyTextStyle(timeUpTextView);
            applyTextStyle(timeLeftTextView);
            applyTextStyle(timeRightTextView);
            applyTextStyle(timeDownTextView);

        }else{
            timeTextView.setVisibility(View.GONE);
            timeUpTextView.setVisibility(View.GONE);
            timeLeftTextView.setVisibility(View.GONE);
            timeRightTextView.setVisibility(View.GONE);
            timeDownTextView.setVisibility(View.GONE);
        }

        // The window starts fully transparent and fades in over 1000 ms. The fade-outs elsewhere
        // last 700 ms and are paired with a 700 ms delay before stopSelf, so the window is
        // invisible before it is removed.
        rootLayout.setAlpha(0.0f);

        ObjectAnimator animator = ObjectAnimator.ofFloat(rootLayout, "alpha", 0.0f, 1.0f);

        animator.setDuration(1000);
        animator.start();

// 创建 MediaPlayer
        mediaPlayer = new MediaPlayer();
        // Type 56 loops, so its completion listener never needs to stop the service.
        if(intent.getIntExtra("type",0)==56){
            mediaPlayer.setLooping(true);
        }else{
            mediaPlayer.setLooping(false);
        }

        // The player's default volume stays unless one of these paths mutes it. havesy false
        // mutes. havesy true, which is the default when the extra is absent, with type 25 gives
        // full volume only if isOpensyjiesuo is "1" and mutes otherwise. Other types keep the
        // default. Type 56 is always muted because its check runs last.
        if(intent.getBooleanExtra("havesy",true)){
            if(intent.getIntExtra("type",0)==25){
                if(prefs.getString("flutter.isOpensyjiesuo","0").equals("1")){
                    mediaPlayer.setVolume(1,1);
                }else{
                    mediaPlayer.setVolume(0 , 0); // 0 为静音，1 为最大音量
                }
            }

        }else{
            mediaPlayer.setVolume(0 , 0); // 0 为静音，1 为最大音量
        }
        if(intent.getIntExtra("type",0)==56){
            mediaPlayer.setVolume(0 , 0); // 0 为静音，1 为最大音量
        }
        // 设置 MediaPlayer 事件监听器
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 获取视频的宽度和高度
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                // 获取屏幕尺寸
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                io.flutter.Log.e("还有的","8888::"+(displayMetrics.heightPixels + heightOffset)+"--"+videoWidth+"---"+videoHeight);
                double bili1=(double)videoWidth/(double)videoHeight;
                double bili2=(double)videoHeight/(double)videoWidth;
                double bilisc=(double)displayMetrics.heightPixels/(double)displayMetrics.widthPixels;
                // W is the screen width and H is the screen height plus heightOffset. This branch
                // handles videos no taller than H. Example: screen 1080x2340 with H 2620 and a
                // 1920x1080 video. bili1 is 1.778, and 1.778*2620 rounds to 4658, which is not
                // below 1080, so the window becomes 4658x2620.
                if(displayMetrics.heightPixels + heightOffset>=videoHeight){
                    //计算最终缩放后的width和height
                    int finalwidth=displayMetrics.widthPixels;
                    int finalheight=displayMetrics.heightPixels + heightOffset;
                    // Scaling to height H gives a width below W only for very narrow videos.
                    // Example: 400x1000 gives 0.4*2620 = 1048, which is below 1080, so the window
                    // becomes 1080 wide and 2.5*1080 = 2700 tall.
                    if((int) Math.round(bili1*(double)(displayMetrics.heightPixels + heightOffset))<displayMetrics.widthPixels){
                        finalheight= (int) Math.round(bili2*(double)displayMetrics.widthPixels);
                        finalwidth=displayMetrics.widthPixels;
                    }else{
                        finalheight=displayMetrics.heightPixels + heightOffset;
                        finalwidth= (int) Math.round(bili1*(double)(displayMetrics.heightPixels + heightOffset));
                    }
                    int layoutType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                            finalwidth,
                            finalheight,
                            layoutType,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            PixelFormat.TRANSLUCENT);
                    layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    layoutParams.gravity= Gravity.START | Gravity.TOP;
                    // 根据横向与纵向进行移动视频，使其居中显示
                    if((bili2-bilisc)<0.2&&(bili2-bilisc)>=0||(bili2-bilisc)>-0.2){
                        io.flutter.Log.e("1还有的","334333"+(finalwidth-displayMetrics.widthPixels));
                        // 移动视图到屏幕中心
                        layoutParams.x = -(finalwidth-displayMetrics.widthPixels) /2;
                        layoutParams.y =  -(finalheight - displayMetrics.heightPixels) /2;
                    }else{
                        layoutParams.x = -(finalwidth-displayMetrics.widthPixels) /2;
                        layoutParams.y =  -(finalheight - displayMetrics.heightPixels) /2;

                        io.flutter.Log.e("还有的","4444-=="+((int)Math.round(bili1*(double)(displayMetrics.heightPixels + heightOffset))-displayMetrics.widthPixels)/2);
                    }



                    // rootView is attached at this point, because the surface that triggered
                    // preparation only exists after addView.
                    windowManager.updateViewLayout(rootView, layoutParams);
                }else{

                    //计算最终缩放后的width和height
                    int finalwidth=0;
                    int finalheight=0;
                    // Handles videos taller than H. Example: a 1080x3000 video on a 1080 px wide
                    // screen is not narrower than it, so the height becomes 2620 and the width
                    // 0.36*2620, which rounds to 943. x is then -(943-1080)/2 = 68, a positive
                    // offset that centres the narrower window.
                    if(videoWidth<displayMetrics.widthPixels){
                        finalwidth= displayMetrics.widthPixels;
                        finalheight=(int) Math.round(bili2*(double)displayMetrics.widthPixels);
                    }else{
                        finalheight=displayMetrics.heightPixels + heightOffset;
                        finalwidth= (int) Math.round(bili1*(double)(displayMetrics.heightPixels + heightOffset));
                    }
                    io.flutter.Log.e("还有的","9999::"+finalwidth+"--"+finalheight);
                    int layoutType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                            finalwidth,
                            finalheight,
                            layoutType,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            PixelFormat.TRANSLUCENT);
                    layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    layoutParams.gravity= Gravity.START | Gravity.TOP;
                    // 根据横向与纵向进行移动视频，使其居中显示

                    // 移动视图到屏幕中心
                    layoutParams.x = -(finalwidth-displayMetrics.widthPixels) /2;
                    layoutParams.y =  -(finalheight - displayMetrics.heightPixels) /2;


                    windowManager.updateViewLayout(rootView, layoutParams);

                }

                // Playback starts only after the window has its final size and position.
                mp.start();
            }
        });

        // Returning false makes MediaPlayer call the completion listener after an error, so a
        // failed video still takes the fade-and-stop path unless the type is 56.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        // The listener reads the type from the captured start intent. Type 56 is left running.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 播放结束时停止服务
                if(intent.getIntExtra("type",0)!=56) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(rootLayout, "alpha", 1.0f, 0.0f);
                    animator.setDuration(700);
                    animator.start();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            stopSelf();

                        }
                    }, 700);
                }
            }
        });

        // Tapping the video dismisses it with the same 700 ms fade; type 56 gets no tap listener.
        if(intent.getIntExtra("type",0)!=56) {
            textureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(rootLayout, "alpha", 1.0f, 0.0f);
                    animator3.setDuration(700);
                    animator3.start();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            stopSelf();

                        }
                    }, 700);

                }
            });
        }
        // 设置 TextureView 的 SurfaceTextureListener
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // 设置 MediaPlayer 的 Surface
                Surface surfaces = new Surface(surface);
                mediaPlayer.setSurface(surfaces);

                // 准备播放
                try {
                    // On IOException the error is only printed and prepareAsync is skipped, so
                    // onPrepared never resizes the window or starts playback.
                    mediaPlayer.setDataSource(videoPath);
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }


        });

        // 设置视图属性
        int layoutType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                displayMetrics.widthPixels,
                displayMetrics.heightPixels + heightOffset,
                layoutType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                PixelFormat.TRANSLUCENT);
        // These flags let the overlay appear over the lock screen and keep the screen on while it
        // is shown.
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.gravity= Gravity.START | Gravity.TOP;


        // 添加根视图到 WindowManager
        windowManager.addView(rootView, layoutParams);
    }
    /**
     * Reads the rotation tag from videoPath's metadata as degrees and returns 0 when the tag is
     * absent. videoPath must already be set by showFloatingWindow.
     */
    public final int getVideoRotation() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        if (rotationStr != null) {
            io.flutter.Log.e("还有的","4444");
            return Integer.parseInt(rotationStr);
        } else {
            io.flutter.Log.e("还有的","22222");
            return 0; // 默认值
        }
    }
    /**
     * Decodes the image at imgpath. Returns null when the file cannot be opened or BitmapFactory
     * cannot decode it, and setLargeIcon then receives null.
     */
    public Bitmap loadBitmap(String imgpath){
        BufferedInputStream in = null;
        Bitmap myBitmap=null;
        try {
            in = new BufferedInputStream(new FileInputStream(imgpath));
            myBitmap =BitmapFactory.decodeStream(in);
            in.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myBitmap;
    }
    /**
     * Size comes from flutter.colorsize in sp (default 22) and text from flutter.cdianneircd
     * (default empty). The colour is stored as a long ARGB value, and the int cast keeps its low
     * 32 bits; the default 0xFFB2B2B2 becomes an opaque grey.
     */
    public final void applyTextStyle(TextView textView) {
        textView.setTextSize(prefs.getLong("flutter.colorsize", 22));
        textView.setText( prefs.getString("flutter.cdianneircd", ""));
        long color=prefs.getLong("flutter.colorcd", 0xFFB2B2B2);
        textView.setTextColor((int)color & 0xFFFFFFFF);
    }

    /**
     * Type 999999 does nothing. For type 20, a non-zero flutter.soundProgressCdVideo in
     * milliseconds starts the 700 ms fade at once and stops the service after that many
     * milliseconds. rootLayout must already exist, so this must follow showFloatingWindow.
     */
    public void scheduleAutoClose(int type) {
        if(type==999999){
            return;
        }
        if(type==20){
            int timelong=prefs.getInt("flutter.soundProgressCdVideo",0);
            if(timelong!=0) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(rootLayout, "alpha", 1.0f, 0.0f);
                animator.setDuration(700);
                animator.start();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopSelf();
                    }
                }, timelong);
            }
        }
    }


    /**
     * The service is only started, never bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs once per instance before the first onStartCommand, so heightOffset grows by
     * flutter.etnb only once even when the service is started several times.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        prefs= getApplicationContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        heightOffset=heightOffset+(int) prefs.getLong("flutter.etnb",0);
        io.flutter.Log.e("说了","" +prefs.getLong("flutter.etnb",0));

    }

    /**
     * Writes havesy=false under a key without the flutter. prefix. The window is removed only if
     * it is attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("havesy", false);
            editor.apply();
        }

        // Removes the foreground notification with id 1 posted in onStartCommand.
        stopForeground(true);
        if (windowManager != null && rootView != null && rootView.getParent() != null) {
            windowManager.removeView(rootView);
        }
        // stop throws IllegalStateException if the player never reached a stoppable state, for
        // example when it was never prepared. That exception is caught so release always runs.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
        }

    }

    /**
     * Each start replaces the overlay and player within the same service instance, keeping prefs
     * and heightOffset from onCreate. Any exception along the way stops the service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try{


            // An android.resource URI naming the raw sound by its numeric id; it becomes the
            // notification channel's sound.
            Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/raw/" + R.raw.djannws);



            // A notification is posted and the service made foreground only on API 26 and later;
            // on older versions the overlay is shown with no notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.e("得多","888");
                Intent notificationIntent1 = new Intent(this, MainActivity.class);
                PendingIntent notificationPendingIntent=null;
                // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
                // added there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    notificationPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    notificationPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent1, 0);
                }

                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();
                    // The channel is created on every start. Once a channel with this id exists,
                    // later calls do not change its sound or importance. The second setSound
                    // replaces the first, so a new channel gets the raw sound.
                    NotificationChannel notificationChannel = new NotificationChannel("com.example.ky.likefish", "mylings", NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setSound(null, null);
                    notificationChannel.enableVibration(false);
                    notificationChannel.setVibrationPattern(null);

                    notificationChannel.setSound(soundUri, audioAttributes);
                    notificationChannel.enableLights(false);
                    notificationChannel.setShowBadge(false);
                    // VISIBILITY_SECRET keeps the notification off the lock screen.
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    notificationManager.createNotificationChannel(notificationChannel);
                    builder = new NotificationCompat.Builder(this).setChannelId("com.example.ky.likefish");

                } else {
                    builder = new NotificationCompat.Builder(this).setSound(soundUri);
                }
                // "0" selects the bundled large icon; any other value is treated as a file path
                // and decoded with loadBitmap.
                String imgpaht= prefs.getString("flutter.largeicon","0");
                if(imgpaht.equals("0")){
                    builder.setContentTitle("小鱼提醒")
                            .setContentText("宝宝要快乐噢( •̀ ω •́ )y~~")
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.mipmap.iclauncher)
                            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.imgcwu))
                            .setContentIntent(notificationPendingIntent).build();
                }else{
                    builder.setContentTitle("小鱼提醒")
                            .setContentText("宝宝要快乐噢( •̀ ω •́ )y~~")
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.mipmap.iclauncher)
                            .setLargeIcon(loadBitmap(imgpaht))
                            .setContentIntent(notificationPendingIntent).build();
                }
                // notify and startForeground use the same id 1, so they refer to one notification.
                Notification notification = builder.build();

                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
                notificationManagerCompat.notify(1, builder.build());
                startForeground(1, notification); // 1为通知的唯一标识符
            }
            Log.e("得多","6666666");
            // The old window is removed before a new one is built, so repeated starts do not stack
            // overlays. The player is nulled after release so onDestroy does not release it again.
            if (rootView != null && rootView.getParent() != null) {
                windowManager.removeView(rootView);
            }
            rootView = null;
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            showFloatingWindow(intent);
        }catch (Exception e){
            stopSelf();
            Log.e("得多",e.getMessage());
        }

        // START_STICKY can restart the service with a null intent. showFloatingWindow then throws
        // inside the try, and the service stops itself.
        return START_STICKY;
    }


}
