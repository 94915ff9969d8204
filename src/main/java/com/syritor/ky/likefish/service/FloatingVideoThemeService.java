/*
 * Plays a looping local video inside a translucent full-screen overlay window, driven by start
 * intents, and tears the overlay down when the service stops. onStartCommand first posts a
 * foreground notification on Android O and above, then calls showFloatingVideo. showFloatingVideo
 * drops any earlier overlay and player, inflates the layout, adds it with screen-sized params, and
 * waits for the TextureView surface. Once the surface exists the player loads videoPath
 * asynchronously, and onPrepared resizes the window to the video's aspect ratio before playback
 * starts. Settings come from the Flutter shared-preferences file, and onDestroy removes the view
 * and releases the player.
 */
package com.syritor.ky.likefish.service;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.syritor.ky.likefish.MainActivity;
import com.syritor.ky.likefish.R;

import io.flutter.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FloatingVideoThemeService extends Service  {

    /**
     * Obtained in onCreate, so it is null until the service is created; the anonymous listeners
     * reach it through the static getWindowManager accessor.
     */
    public WindowManager windowManager;
    public View floatingView;
    /**
     * Extra pixels added to the screen height when sizing the overlay; onCreate adds the stored
     * "flutter.etnb" value, e.g. 280 + 120 = 400.
     */
    public int offset=280;
    /**
     * Bound to the looper of the thread that constructs the service; it runs the delayed
     * stopForeground and stopSelf tasks.
     */
    public Handler handler = new Handler();
    /**
     * Both the view and the player are replaced on every showFloatingVideo call, and listeners
     * read them through the static accessors at callback time.
     */
    public TextureView textureView;
    public MediaPlayer mediaPlayer;
    public SharedPreferences preferences;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Set from the "pathsp" extra of each start intent and read later by the surface listener and
     * getVideoDuration, so it always reflects the latest request.
     */
    public String videoPath="";
    @SuppressLint("WrongConstant")
    public final void showFloatingVideo(final Intent intent) {
        // Removing a view that is not attached throws, so the parent check guards against a first
        // call or an overlay already removed.
        if (floatingView != null && floatingView.getParent() != null) {
            windowManager.removeView(floatingView);
        }
        floatingView = null;
        // Releasing the previous player first keeps a repeated start from leaving an older video
        // playing or holding decoder resources.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        videoPath=intent.getStringExtra("pathsp");
        DisplayMetrics metrics=new DisplayMetrics();

        // These metrics size only the initial window; onPrepared reads fresh metrics and
        // recomputes the size.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_video_layout, null);
        // The Flutter plugin stores this value as a string under the "flutter." prefix. A
        // non-numeric value throws NumberFormatException, and the catch in onStartCommand stops
        // the service.
        final float currentprogress= Float.parseFloat(preferences.getString("flutter.soundProgresstmd","0.2"));
        // With the default "0.2" the whole overlay is drawn at 20% opacity, letting what lies
        // beneath show through.
        floatingView.setAlpha(currentprogress);
        floatingView.setClickable(false);

        // Returning true consumes every touch event delivered to this view; the same is done for
        // the container and the texture view below.
        floatingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Requests a layout that ignores and hides the status bar so the video can fill the full
        // display.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        floatingView.setSystemUiVisibility(uiOptions);
        RelativeLayout rltv=(RelativeLayout) floatingView.findViewById(R.id.rltv);
         textureView=(TextureView)floatingView.
                findViewById(R.id.videoView);
        rltv.setClickable(false);

        rltv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        textureView.setClickable(false);

        textureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        mediaPlayer=new MediaPlayer();
        mediaPlayer.setLooping(true);
        // The extra defaults to true, so the video is muted unless the intent explicitly passes
        // false.
        if (intent.getBooleanExtra("havesythemme",true)){
            mediaPlayer.setVolume(0,0);
        }




        // Runs once prepareAsync finishes; it needs the real video size, which is why the window
        // is resized here rather than when it is added.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                  int videoWidth=mediaPlayer.getVideoWidth();

                  int videoHeight=mediaPlayer.getVideoHeight();
                //播放器ui大小
                int uiwidth;
                int uiheight;
                DisplayMetrics metrics1=new DisplayMetrics();

                getWindowManager(FloatingVideoThemeService.this).getDefaultDisplay().getMetrics(metrics1);
                // videoscale is width/height and videoscale2 is height/width; displayscale is the
                // screen's height/width for comparison.
                double videoscale=(double)videoWidth/videoHeight;
                double videoscale2=(double)videoHeight/videoWidth;

                double displayscale=(double) metrics1.heightPixels/metrics1.widthPixels;
                WindowManager.LayoutParams mLayoutParams=null;
                // Taken when the target height (screen height plus offset) can hold the video
                // height; e.g. screen 1080x2340, offset 280, video 1080x1920 gives target 2620 ≥
                // 1920, so width = round(2620 × 0.5625) = 1474 and height = 2620.
                if ((metrics1.heightPixels+getOffset(FloatingVideoThemeService.this))>=videoHeight){

                         uiwidth=(int)Math.round((metrics1.heightPixels+getOffset(FloatingVideoThemeService.this))*(videoscale));
                         uiheight=metrics1.heightPixels+getOffset(FloatingVideoThemeService.this);

                    // If scaling to the target height leaves the window narrower than the screen,
                    // it switches to screen width and derives the height from the aspect ratio so
                    // no side is left uncovered.
                    if((int)Math.round((metrics1.heightPixels+getOffset(FloatingVideoThemeService.this))*(videoscale))<metrics1.widthPixels){
                        uiwidth=metrics1.widthPixels;
                        uiheight=(int)Math.round(uiwidth*(videoscale2));
                    }

                    int LAYOUT_FLAG;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
                    }

                    mLayoutParams = new WindowManager.LayoutParams(uiwidth,
                            uiheight,
                            LAYOUT_FLAG,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN |
                                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            PixelFormat.TRANSLUCENT);
                    mLayoutParams.flags  |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
                    mLayoutParams.flags  |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
                    mLayoutParams.flags  |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    mLayoutParams.flags  |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    mLayoutParams.gravity= Gravity.START|Gravity.TOP;
                    //直接控制x和y坐标
                    if ( (videoscale2- displayscale >= 0 && videoscale2- displayscale < 0.2) || (videoscale2- displayscale > -0.2)){
                        Log.e("1还有的","334333"+(uiwidth-metrics1.widthPixels));
                        mLayoutParams.x=-(uiwidth-metrics1.widthPixels)/2;
                        mLayoutParams.y=-(uiheight-metrics1.heightPixels)/2;
                    }else {
                        mLayoutParams.x=-(uiwidth-metrics1.widthPixels)/2;
                        mLayoutParams.y=-(uiheight-metrics1.heightPixels)/2;
                        Log.e("还有的","4444-=="+((int)Math.round((metrics1.heightPixels+getOffset(FloatingVideoThemeService.this))*(videoscale))-metrics1.widthPixels)/2);
                    }

                }else {
                    // Video taller than the target height: a video narrower than the screen is
                    // stretched to screen width, e.g. 1000x4000 on a 1080-wide screen gives 1080 x
                    // round(1080 × 4) = 4320; otherwise it scales to the target height.
                    if (videoWidth<metrics1.widthPixels) {
                        uiwidth = metrics1.widthPixels;
                        uiheight = (int) Math.round(uiwidth * (videoscale2));
                    }else {
                        uiwidth=(int)Math.round((metrics1.heightPixels+getOffset(FloatingVideoThemeService.this))*(videoscale));
                        uiheight=metrics1.heightPixels+getOffset(FloatingVideoThemeService.this);

                    }
                    int LAYOUT_FLAG;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
                    }
                    Log.e("还有的","9999::"+uiwidth+"--"+uiheight);
                     mLayoutParams = new WindowManager.LayoutParams(uiwidth,
                            uiheight,
                            LAYOUT_FLAG,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN |
                                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            PixelFormat.TRANSLUCENT);
                    mLayoutParams.flags  |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
                    mLayoutParams.flags  |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
                    mLayoutParams.flags  |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    mLayoutParams.flags  |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    mLayoutParams.gravity= Gravity.START|Gravity.TOP;
                    //直接控制x和y坐标
                    mLayoutParams.x=-(uiwidth-metrics1.widthPixels)/2;
                    mLayoutParams.y=-(uiheight-metrics1.heightPixels)/2;

                }
                 // The type is assigned again after construction, so this value is what the window
                 // actually gets.
                 if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
                     mLayoutParams.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                 }else {
                     mLayoutParams.type=WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                 }
                // Assigns the flags field outright, replacing the bits OR-ed in above; the window
                // uses only this value.
                mLayoutParams.flags= 2040;
                //刷新显示
                getWindowManager(FloatingVideoThemeService.this).updateViewLayout(getFloatingView(FloatingVideoThemeService.this), mLayoutParams);

                // Starts playback only after the layout update, so the first frames appear at the
                // final size.
                mediaPlayer.start();

            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false reports the error as unhandled; no recovery or retry happens
                // here.
                return false;
            }
        });
        // The surface becomes available only after addView at the end of this method, so the
        // player setup runs later, on that callback.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // Wraps the texture so the player renders straight into the TextureView.
                Surface s=new Surface(surfaceTexture);
                getMediaPlayer(FloatingVideoThemeService.this).setSurface(s);
                try {
                    getMediaPlayer(FloatingVideoThemeService.this).setDataSource(videoPath);
                    getMediaPlayer(FloatingVideoThemeService.this).prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });


        //播放器ui大小
        int uiwidth;
        int uiheight;
        int uiType;
        // This value is overwritten below by the version-dependent type assignment before the
        // params are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            uiType= 2038;
        } else {
            uiType=WindowManager.LayoutParams.TYPE_PHONE;
        }



        uiheight=metrics.heightPixels+offset;
        uiwidth=metrics.widthPixels+ offset*0;
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(uiwidth,
                uiheight,
                uiType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, PixelFormat.TRANSLUCENT);

        mLayoutParams.flags  |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        mLayoutParams.flags  |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        mLayoutParams.flags  |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mLayoutParams.flags  |= WindowManager.LayoutParams.FLAG_FULLSCREEN;






        mLayoutParams.gravity= Gravity.START|Gravity.TOP;


        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
            mLayoutParams.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }else {
            mLayoutParams.type=WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // As in onPrepared, this replaces all the flags set above with a single fixed value.
        mLayoutParams.flags=2040;

        // 将floatingView添加到窗口管理器中
        windowManager.addView(floatingView, mLayoutParams);



    }


    /**
     * Reads the duration metadata of videoPath in milliseconds; a missing entry yields 0.
     */
    public final int getVideoDuration()
    {
        MediaMetadataRetriever mmd = new MediaMetadataRetriever();
        mmd.setDataSource(videoPath);
        String duration = mmd.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if(duration!=null)
        {
            Log.e("还有的","4444");
            return Integer.parseInt(duration);
        }
        else {
            Log.e("还有的","22222");
            return 0;
        }
    }


    /**
     * Returns null when the file is missing or cannot be decoded as an image; callers receive that
     * null unchanged.
     */
    public Bitmap loadBitmap(String url) {
        Bitmap bm = null;
        try {
            // 读取本地文件
            BufferedInputStream is = new BufferedInputStream(
                    new FileInputStream(url));
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }



    /**
     * 999999 returns at once; only 20 acts, and every other value is ignored.
     */
    public void fadeOutAndStop(int contact) {
        if (contact==999999){
            return;
        }
        if (contact==20){
            // Stored delay in milliseconds before the service stops; 0 disables both the fade and
            // the stop.
            int videodu=preferences.getInt("flutter.soundProgressCdVideo",0);

            if (videodu!=0){
                // Animates the texture view's own alpha, which compounds with the container's
                // preference-based alpha; e.g. a delay of 3000 means the fade ends at 700 ms and
                // stopSelf runs at 3000 ms.
                ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(textureView, "alpha", 1f, 0f);
                fadeOutAnimator.setDuration(700);
                fadeOutAnimator.start();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // stopSelf leads to onDestroy, which removes the overlay and releases the
                        // player.
                        stopSelf();
                    }
                }, videodu);
            }
        }
    }




    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Mode 0 opens the Flutter plugin's private preferences file, where all
        // "flutter."-prefixed keys live.
        preferences= getApplicationContext().getSharedPreferences("FlutterSharedPreferences",0);
        // onCreate runs once per service instance, so the stored value is added a single time, not
        // once per start command.
        offset=offset+(int) preferences.getLong("flutter.etnb",0);
        Log.e("说了","" + preferences.getLong("flutter.etnb",0));


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the notification in case the delayed stopForeground has not run yet.
        stopForeground(true);
        if (windowManager != null && floatingView != null && floatingView.getParent() != null) {
            windowManager.removeView(floatingView);
        }
        if (mediaPlayer != null) {
            // stop can be rejected by a player still preparing or already stopped, so it is
            // guarded; release runs either way.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
           // Sound URI pointing into the app's own raw resources; it is used for the channel sound
           // and as the pre-O builder sound.
           Uri alarmSound = Uri.parse("android.resource://" + getPackageName() + "/raw/2131820545");
            // The notification and foreground start happen only on O and above; older versions go
            // straight to showing the overlay.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                android.util.Log.e("得多", "888");
                Intent intentaaa = new Intent(this, MainActivity.class);
                PendingIntent pendingIntent = null;
                // Android S and later require a mutability flag on PendingIntents, hence
                // FLAG_IMMUTABLE there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    pendingIntent = PendingIntent.getActivity(this, 0, intentaaa, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                else
                    pendingIntent = PendingIntent.getActivity(this, 0, intentaaa, 0);

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationCompatBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();
                    // Recreating a channel with an existing ID keeps its stored sound and
                    // vibration settings, so these settings take effect only the first time.
                    NotificationChannel notificationChannel = new NotificationChannel(
                            "com.syritor.ky.likefish",
                            "mylings",
                            NotificationManager.IMPORTANCE_HIGH);
                    // 将音频文件添加至notification channel中
                    notificationChannel.setSound(null, null);
                    notificationChannel.enableVibration(false);
                    notificationChannel.setVibrationPattern(null);
                    // This later call replaces the null sound set two lines above.
                    notificationChannel.setSound(alarmSound, audioAttributes);
                    notificationChannel.enableLights(false);
                    notificationChannel.setShowBadge(false);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    notificationManager.createNotificationChannel(notificationChannel);

                    notificationCompatBuilder =
                            new NotificationCompat.Builder(this).setChannelId("com.syritor.ky.likefish");
                } else {
                    notificationCompatBuilder =
                            new NotificationCompat.Builder(this).setSound(alarmSound);
                }
                preferences = getApplicationContext().getSharedPreferences("FlutterSharedPreferences", 0);
                // 得到文件里面的字符串
                String form = preferences.getString("flutter.largeicon", "0");
                if (form.equals("0")) {
                    // The built notification is discarded here; the builder keeps the settings,
                    // and the build() below produces the one that is used.
                    notificationCompatBuilder.
                            setContentTitle("小鱼提醒").
                            setContentText("宝宝要快乐噢( •̀ ω •́ )y~~")
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.mipmap.iclauncher)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.imgcwu))
                            .setContentIntent(pendingIntent).build();

                } else {
                    notificationCompatBuilder.
                            setContentTitle("小鱼提醒").
                            setContentText("宝宝要快乐噢( •̀ ω •́ )y~~")
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.mipmap.iclauncher)
                            .setLargeIcon(loadBitmap(form))
                            .setContentIntent(pendingIntent).build();
                }

                Notification notification = notificationCompatBuilder.build();
                // notify and startForeground share ID 1, so both refer to the same visible
                // notification.
                NotificationManagerCompat.from(this).notify(1, notificationCompatBuilder.build());
                startForeground(1, notification);
            }

            android.util.Log.e("得多", "6666666");
            showFloatingVideo(intent);
         // After 8 seconds the foreground status and notification are dropped while the overlay
         // keeps playing.
         handler.postDelayed(new Runnable() {
             @Override
             public void run() {
                 stopForeground(true);
             }
         }, 8000);
        }catch (Exception e){
            // Any failure in setup, including a null intent or an overlay that cannot be added,
            // stops the service.
            stopSelf();
            android.util.Log.e("得多", e.getMessage());
        }

        // If the system recreates the service, onStartCommand receives a null intent.
        // showFloatingVideo then throws, and the service stops itself.
        return START_STICKY;
    }

    /**
     * These accessors read the field at call time, so the anonymous listeners get the current view
     * and player rather than the ones present when they were registered.
     */
    public static WindowManager getWindowManager(FloatingVideoThemeService service) {
        return service.windowManager;
    }

    public static int getOffset(FloatingVideoThemeService service) {
        return service.offset;
    }

    public static View getFloatingView(FloatingVideoThemeService service) {
        return service.floatingView;
    }

    public static MediaPlayer getMediaPlayer(FloatingVideoThemeService service) {
        return service.mediaPlayer;
    }
}
