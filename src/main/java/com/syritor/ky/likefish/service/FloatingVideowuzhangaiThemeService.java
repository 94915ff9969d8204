/*
 * Shows a full-screen overlay window on top of other apps. It displays a looping video, a single
 * rounded image, or a set of small images in a tilt-driven view, chosen by the file path in an
 * intent's "pathsp" extra. onStartCommand and the "konkonyu.start" broadcast both pass their
 * intent to applyIntent, which inflates and adds the overlay on first use and then switches which
 * child view is visible; "konkonyu.stop" hides the children and resets the player. Settings come
 * from the Flutter shared preferences file: a comma list of image paths, a height offset and alpha
 * values. For video, the window is resized to cover the screen once the player is prepared, and
 * accelerometer readings are forwarded to the tilt view.
 */
package com.syritor.ky.likefish.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.syritor.ky.likefish.MainActivity;
import com.syritor.ky.likefish.R;

import io.flutter.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import pl.droidsonroids.gif.GifImageView;

public class FloatingVideowuzhangaiThemeService extends AccessibilityService  implements SensorEventListener {
    private WindowManager windowManager;
    private View floatingView;
    private ImageView imageView;
    private TextureView videoView;
    private MediaPlayer mediaPlayer;
    /**
     * Extra pixels added to the overlay height and to the video fit height; onCreate adds the
     * stored "flutter.etnb" value, so a stored 120 gives 400.
     */
    private int offset=280;
    /**
     * Entries split from the comma-separated "flutter.datoutie" preference; reassigned in
     * onCreate, onStartCommand and populateViews, and read for display only by populateViews.
     */
    private List<String> paths = new ArrayList<>();
    private DisplayMetrics displayMetrics;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, so
     * the delayed stopForeground posted in onStartCommand runs on that same thread.
     */
    private Handler handler = new Handler();
    /**
     * Last "pathsp" value accepted by applyIntent: "sore" selects the tilt view, a value
     * containing ".mp4" selects video, and anything else is loaded as an image file.
     */
    private  String path="";
    private boolean enabled = true;
    SharedPreferences prefs;
    private CollisionView collisionView;
    private SensorManager sensorManager;
    private Sensor sensor;
    private List<String> extraPaths = new ArrayList<>();
    @Override
    public void onSensorChanged(SensorEvent event) {
        // collisionView stays null until the overlay is first inflated, so accelerometer events
        // arriving earlier are dropped.
        if (collisionView != null && event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            // X is negated and Y doubled before forwarding, so a reading of 3.0, 4.0 becomes
            // updateTilt(-3.0, 8.0).
            float sensitivityX = -x;
            float sensitivityY = 2 * y;
            collisionView.updateTilt(sensitivityX, sensitivityY);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Receives the three actions added in registerControlReceiver and picks the branch by
     * comparing the action string with equals.
     */
    public class ControlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("失联客机撒",intent.getAction());
            if (intent.getAction().equals("konkonyu.stop")) {

                // Image and video are hidden with alpha 0 while the window stays attached;
                // applyIntent restores the alpha of whichever view it shows from preferences.
                if(floatingView!=null)
                {
                    imageView.setAlpha(0);
                    videoView.setAlpha(0);
                    collisionView.setVisibility(View.GONE);
                }
                if (mediaPlayer != null) {
                    try {
                        // stop followed by reset returns the player to idle, the state applyIntent
                        // needs when it reuses the same player for a new source; an exception such
                        // as stop on an unprepared player is caught and logged.
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    } catch (Exception e) {
                        // 捕获并处理异常
                        Log.e("失联客机撒", " sd" + e.getMessage());
                    }

                }

            } else if (intent.getAction().equals("konkonyu.start")) {
                Log.e("失联客机撒", "22222222");

                // The broadcast carries the same "pathsp" and "havesythemme" extras that
                // onStartCommand passes to applyIntent.
                applyIntent(intent);
            }  else if (intent.getAction().equals("konkonyu.baohuo")) {
                // This action is only logged.
                Log.e("失联客机撒", "66666");
            }
        }
    }

    private void registerControlReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("konkonyu.stop");
        filter.addAction("konkonyu.start");
        filter.addAction("konkonyu.baohuo");

        ControlReceiver receiver = new ControlReceiver();
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; on API 33 and later the
        // platform call takes the flag directly, and the ContextCompat form covers earlier levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("失联客机撒","onCreate");
        // Registered once per service instance, before any intent can reach applyIntent.
        registerControlReceiver(); // 在服务创建时注册 BroadcastReceiver
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The Flutter shared_preferences plugin keeps its values in this file under keys prefixed
        // with "flutter." and stores integers as long, which is why the offset is read with
        // getLong.
        prefs = getApplicationContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE); // 初始化 SharedPreferences
        String str1 = prefs.getString("flutter.datoutie","" );

        Log.e("失联客机撒","失联客机撒"+str1);

        // Arrays.asList returns a fixed-size list; paths is only ever replaced, never appended to.
        paths =  Arrays.asList(str1.split(","));

        // onCreate runs once per instance, so the stored value is added to the base of 280 once: a
        // stored 120 gives 400.
        offset+=(int) prefs.getLong("flutter.etnb",0);
        Log.e("FloatingVideowuzhangaiThemeService说了",prefs.getLong("flutter.etnb",0)+"");

        displayMetrics = new DisplayMetrics();
        // Screen size in pixels used when the overlay is first sized; onPrepared refreshes it
        // before fitting a video.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification shown by startForeground.
        stopForeground(true);
        if (windowManager != null && floatingView != null) {
            // The overlay is added at most once, so one removeView detaches it.
            windowManager.removeView(floatingView);
        }
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in states such as the idle state left by the
                // stop broadcast's reset, so it is caught before release frees the player.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
        }
    }
    private ScheduledExecutorService scheduler;
    private Runnable pendingTask;
    @SuppressLint("WrongConstant")
    private void applyIntent(Intent intent)
    {
        // An intent without "pathsp" is ignored; the branches below call methods on it directly.
        String extraPath = intent == null ? null : intent.getStringExtra("pathsp");
        if (extraPath == null) {
            return;
        }
        path = extraPath;
        Log.e("失联客机撒","3333333"+path);
        // 检查 floatingView 是否已经加载
        if (floatingView == null ) {
            // The overlay is inflated and added only for the first accepted intent; later intents
            // reuse it and only switch the visible child.
            Log.e("失联客机撒","77777");


            LayoutInflater inflater = LayoutInflater.from(this);
            floatingView = inflater.inflate(R.layout.floating_wuzhanai_layout, null);

            floatingView.setClickable(false);
            floatingView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true; // 消耗事件，不让事件传递
                }
            });

            final int sdkInt = Build.VERSION.SDK_INT;



            floatingView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | // lay out behind status bar
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
            imageView =  floatingView.findViewById(R.id.imageView);
            videoView=  floatingView.findViewById(R.id.videoView);

            collisionView = floatingView.findViewById(R.id.collisionView);
            // Width is the screen width, since offset*0 adds nothing, and height is the screen
            // height plus offset, so a 1080 x 2340 screen with offset 280 gives a 1080 x 2620
            // window.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    displayMetrics.widthPixels+(offset*0),
                    displayMetrics.heightPixels+offset,
                    sdkInt >= Build.VERSION_CODES.O?WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:WindowManager.LayoutParams.TYPE_PHONE,
                    // API 26 兼容
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    , PixelFormat.TRANSLUCENT
            );
            params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // Top-left gravity makes params.x and params.y absolute offsets from the screen
            // corner, which onPrepared sets to negative values to center an oversized window.
            params.gravity = Gravity.START | Gravity.TOP;
            // Replaces the type given to the constructor: TYPE_SYSTEM_ALERT below API 26 and
            // TYPE_APPLICATION_OVERLAY from 26 on, the only overlay type apps may add there.
            params.type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            // Plain assignment discards the constructor flags and the ones ORed in above;
            // FLAG_NOT_TOUCHABLE lets touches reach the windows below, and FLAG_LAYOUT_NO_LIMITS
            // lets the window extend past the screen edge by the offset.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            windowManager.addView(floatingView, params);




        }
        // "sore" is tested first, so only other values reach the ".mp4" test and the image
        // fallback.
        if(path.equals("sore"))
        {
            collisionView.setVisibility(View.VISIBLE);

            // The tilt view is refilled from the current preference list on every "sore" intent.
            populateViews();
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // SENSOR_DELAY_UI delivers readings at a rate suited to user interface updates, which
            // onSensorChanged forwards to the tilt view.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);

            android.util.Log.e("傻了","12121");
        } else
        if (path.contains(".mp4")) {
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            collisionView.setVisibility(View.GONE);
            // The alpha is stored as a string, defaulting to 0.2 when absent; parseFloat throws
            // NumberFormatException for text that is not a number.
            String valueString = prefs.getString("flutter.soundProgresstmd", "0.2");

// 将获取的字符串转换为浮点数
            float videopro = Float.parseFloat(valueString);
            videoView.setAlpha(videopro);

            Log.e("失联客机撒","888888");
            // One player serves the whole service lifetime; the surface listener is attached only
            // when it is created, and hands the player a Surface once the TextureView's texture
            // becomes available.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        Surface videoSurface = new Surface(surface);
                        mediaPlayer.setSurface(videoSurface);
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


            }
            // reset clears all player settings, including looping, so setLooping must follow it.
            mediaPlayer.reset();
            mediaPlayer.setLooping(true);


            // A missing extra counts as true, so the video plays muted unless the sender passes
            // false.
            boolean havetxt=intent.getBooleanExtra("havesythemme",true);
            if(havetxt)
            {
                mediaPlayer.setVolume(0f,0f);
            }

            try {
                Log.e("失联客机撒",path+"888888");
                // setDataSource is valid only on an idle player. A reused player gets back to that
                // state through the reset above.
                mediaPlayer.setDataSource(path);
                // prepareAsync returns at once; the prepared callback is delivered through the
                // looper of the thread that created the player, so the listener set below, within
                // this same call, is in place before it fires.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                Log.e("失联客机撒","不错"+e.getMessage());
            }
            // 准备开始播放
            Log.e("失联客机撒","90989987");

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.e("失联客机撒","99999");
                    int videoWidth = mp.getVideoWidth();
                    int videoHeight = mp.getVideoHeight();
                    // Metrics are read again so the fit uses the screen size at preparation time
                    // rather than at service creation.
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);

                    Log.e("还有的","8888::"+(displayMetrics.heightPixels+(offset))+"--"+videoWidth+"---"+videoHeight);
                    // sourceRatio is width over height and targetRatio its inverse; for a 1080 x
                    // 1920 video they are 0.5625 and about 1.78.
                    double sourceRatio = ((double) videoWidth) / videoHeight;
                    double targetRatio = (double) videoHeight / videoWidth;
                    WindowManager.LayoutParams params;
                    double screenRatio = (double) displayMetrics.heightPixels / displayMetrics.widthPixels;
                    // When the screen height plus offset is at least the video height, the window
                    // is scaled to that height; otherwise the else branch fits by width or by
                    // height depending on the video width.
                    if(displayMetrics.heightPixels+(offset)>=videoHeight)
                    {

                        // 调整视频大小
                        int newVideoHeight = displayMetrics.heightPixels+(offset);
                        int newVideoWidth = (int) Math.round(newVideoHeight * sourceRatio);

                        int newHeight = displayMetrics.heightPixels+(offset);
                        // With a 1080 x 2340 screen, offset 280 and a 1080 x 1920 video, the
                        // height is 2620 and the width round(2620 * 0.5625) = 1474, wider than the
                        // screen, so it is kept.
                        int newWidth = (int) Math.round((displayMetrics.heightPixels+(offset)) * sourceRatio);

                        // A video narrower than the screen at that height is widened to the screen
                        // instead: a 400 x 1200 video gives 873 px, so the window becomes 1080
                        // wide and round(1080 * 3) = 3240 high.
                        if(newWidth<displayMetrics.widthPixels)
                        {
                            newWidth=displayMetrics.widthPixels;
                            newHeight = (int) Math.round((displayMetrics.widthPixels) * targetRatio);
                        }
                        params = new WindowManager.LayoutParams(
                                newWidth,
                                newHeight,
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O?WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                PixelFormat.TRANSLUCENT
                        );
                        params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN;

                        params.gravity = Gravity.START | Gravity.TOP;

                        params.type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN;

                        if ((targetRatio-screenRatio) >= 0 && (targetRatio-screenRatio) < 0.2|| (targetRatio-screenRatio)> -0.2) {
                            Log.e("1还有的","334333"+(newWidth-displayMetrics.widthPixels));
                            // Negative offsets center the oversized window: for 1474 x 2620 on
                            // 1080 x 2340, x = -(394)/2 = -197 and y = -(280)/2 = -140.
                            params.x = ((-(newWidth-displayMetrics.widthPixels)/2));
                            params.y = -(newHeight-displayMetrics.heightPixels)/2;
                        }
                        else
                        {
                            params.x = (-(newWidth-displayMetrics.widthPixels)/2);
                            params.y = -(newHeight-displayMetrics.heightPixels)/2;

                        }

                        // 这里使用你实际的 LayoutParams 来更新视图大小
                        windowManager.updateViewLayout(floatingView, params);

                    }
                    else
                    {

                        // Reached only when the video is taller than the screen height plus
                        // offset; a 1000 x 3000 video, narrower than the screen, gets 1080 x
                        // round(1080 * 3) = 3240.
                        int newVideoWidth=displayMetrics.widthPixels;
                        int newVideoHeight = (int) Math.round((displayMetrics.widthPixels) * targetRatio);
                        if(videoWidth<displayMetrics.widthPixels)
                        {
                             newVideoWidth=displayMetrics.widthPixels;
                             newVideoHeight = (int) Math.round((displayMetrics.widthPixels) * targetRatio);
                        }
                        else
                        {
                            // A video at least as wide as the screen is fitted to the screen
                            // height plus offset instead, so 2160 x 3840 becomes round(2620 *
                            // 0.5625) = 1474 x 2620.
                            newVideoHeight = (int) Math.round((displayMetrics.heightPixels+(offset)) );

                            newVideoWidth = (int) Math.round((displayMetrics.heightPixels+(offset))  * sourceRatio);

                        }
                        Log.e("还有的","9999::"+newVideoWidth+"--"+newVideoHeight);
                        params = new WindowManager.LayoutParams(
                                newVideoWidth,
                                newVideoHeight,
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O?WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                PixelFormat.TRANSLUCENT
                        );
                        params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN;

                        params.gravity = Gravity.START | Gravity.TOP;

                        params.type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        // Centered the same way as the first branch, by shifting half of each
                        // overflow past the left and top edges.
                        params.x = (-(newVideoWidth-displayMetrics.widthPixels)/2);
                        params.y = -(newVideoHeight-displayMetrics.heightPixels)/2;

                        windowManager.updateViewLayout(floatingView, params);

                    }
                    Log.e("失联客机撒","92222229999");

                    // Playback starts only after the window has been resized, so the first frames
                    // appear at the fitted size.
                    mp.start();
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes the player go on to call its completion listener, and
                    // none is set here.
                    return false;
                }
            });
            Log.e("失联客机撒","0000");
            Log.e("失联客机撒","34343443");
        }

        else

        {
            // loadBitmap returns a rounded copy, or null when the file is missing, which leaves
            // the image view empty.
            imageView.setImageBitmap(loadBitmap(path));
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            collisionView.setVisibility(View.GONE);
            String valueString = prefs.getString("flutter.soundProgresstmd", "0.2");

// 将获取的字符串转换为浮点数
            float videopro = Float.parseFloat(valueString);
            // The image uses the same alpha preference as the video mode.
            imageView.setAlpha(videopro);
        }
        // Runs after every mode, keeping the video view from taking clicks and consuming its
        // touches.
        videoView.setClickable(false);
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // 消耗事件，不让事件传递
            }
        });

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // prefs is set in onCreate, which the platform runs before any onStartCommand.
        String str1 = prefs.getString("flutter.datoutie","" );

        Log.e("失联客机撒","失联客机撒"+str1);
        paths =  Arrays.asList(str1.split(","));
        Log.e("失联客机撒","onStartCommand");
        // Resource URI built from the package name and a numeric resource id; it becomes the
        // channel sound on API 26 and later.
        Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/2131820545" );
        // The notification and startForeground run only on API 26 and later; below that the
        // service never enters the foreground state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.util.Log.e("得多","888");
            // Create notification for foreground service
            Intent notificationIntent = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From API 31 a PendingIntent needs an explicit mutability flag;
                // FLAG_UPDATE_CURRENT updates the extras of a matching existing PendingIntent
                // instead of creating a second.
                pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            }

            //在通知代码前创建NotificationManager对象


            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification notification;
            NotificationCompat.Builder notificationBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();

// 创建通知渠道
                NotificationChannel notificationChannel = new NotificationChannel("com.syritor.ky.likefish", "mylings", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(null);
                // This second setSound replaces the null sound set a few lines above.
                notificationChannel.setSound(soundUri, attributes);
                notificationChannel.enableLights(false);
                notificationChannel.setShowBadge(false);
                // VISIBILITY_SECRET keeps this notification off the lock screen.
                notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_SECRET);

// 将通知渠道添加到 NotificationManager
                manager.createNotificationChannel(notificationChannel);

                notificationBuilder = new NotificationCompat.Builder(this)
                        .setChannelId("com.syritor.ky.likefish");

            } else {
                notificationBuilder = new NotificationCompat.Builder(this)
                        .setSound(soundUri);
            }

            prefs = getApplicationContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE); // 初始化 SharedPreferences
            // "0" selects the bundled large icon; any other value is treated as an image file
            // path.
            String value=prefs.getString("flutter.largeicon","0" );

            if(value.equals("0"))
            {
                notification = notificationBuilder
                        .setContentTitle("小鱼提醒")
                        .setContentText("宝宝要快乐噢( \u2022\u0300 \u03c9 \u2022\u0301 )y~~")
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.iclauncher)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.imgcwu))
                        .setContentIntent(pendingIntent)
                        .build();

            }

            else
            {

                notification = notificationBuilder
                        .setContentTitle("小鱼提醒")
                        .setContentText("宝宝要快乐噢( \u2022\u0300 \u03c9 \u2022\u0301 )y~~")
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.iclauncher)
                        .setLargeIcon(loadBitmap(value))
                        .setContentIntent(pendingIntent)
                        .build();

            }
            // The builder still holds the title, text, icons and intent set above, so rebuilding
            // it gives a notification with the same content.
            notification = notificationBuilder
                    .build();

                    // 创建 NotificationManagerCompat 对象
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

            // 使用 NotificationManagerCompat 对象显示通知
            notificationManager.notify(1, notificationBuilder.build());

            // Start the foreground service
            startForeground(1, notification);
        }
        android.util.Log.e("得多","6666666");


        // Gets the same extras as the start broadcast; after a sticky restart the intent is null
        // and no mode changes.
        applyIntent(intent);

        // 创建Handler并在主线程中执行任务
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopForeground(true); // 停止前台服务
            }
        }, 8000L);

        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Accessibility events are not handled
    }

    @Override
    public void onInterrupt() {
        // Accessibility service interrupts are not handled
    }

    /**
     * Returns null when the file does not exist or cannot be decoded, since roundCorners passes
     * null through; otherwise returns a rounded ARGB_8888 copy.
     */
    public Bitmap loadBitmap(String imgpath) {
        Bitmap bitmap = null;
        File file = new File(imgpath);
        if (!file.exists()) {
            return null;
        }
        BufferedInputStream buffIs;
        try {
            buffIs = new BufferedInputStream(new FileInputStream(imgpath));
            bitmap = BitmapFactory.decodeStream(buffIs);
            buffIs.close();
        }catch(FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
        // The canvas scales corner radii larger than half a side down to fit, so with 1820 a
        // square image up to 3640 px across comes out as a circle.
        return roundCorners(bitmap,1820);
    }
    /**
     * Decodes and rounds exactly as loadBitmap but skips the existence check; a missing file ends
     * in the FileNotFoundException catch and yields null.
     */
    public Bitmap loadBitmapRaw(String imgpath) {
        Bitmap bitmap = null;

        BufferedInputStream buffIs;
        try {
            buffIs = new BufferedInputStream(new FileInputStream(imgpath));
            bitmap = BitmapFactory.decodeStream(buffIs);
            buffIs.close();
        }catch(FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
        return roundCorners(bitmap,1820);
    }

    /**
     * Draws an opaque rounded rectangle as a mask, then draws the source through it, so pixels
     * outside the rounded shape are transparent in the returned copy; the input bitmap is left
     * unchanged.
     */
    public Bitmap roundCorners(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = radius;

        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas, so the area outside the mask stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // Only the alpha of this color matters: it must be opaque so SRC_IN keeps the source
        // pixels inside the shape.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the destination already has coverage, which is the
        // rounded rectangle drawn above.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
    /**
     * Fills the tilt view with one square child per non-empty path in the "flutter.datoutie" list,
     * using the alpha stored under "flutter.soundProgressdtt".
     */
    private void populateViews() {

        String valueString = prefs.getString("flutter.soundProgressdtt", "0.2");
        float alpha = Float.parseFloat(valueString);
        // Children are cleared first so repeated "sore" intents do not stack copies of the same
        // images.
        collisionView.removeAllViewsInLayout();
        collisionView.removeAllViews();
         paths =  Arrays.asList(prefs.getString("flutter.datoutie","" ).split(","));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) windowManager).getDefaultDisplay().getMetrics(displayMetrics);
        // Each child is a quarter of the screen width on both sides, so a 1080 px wide screen
        // gives 270 x 270 tiles.
        int width = displayMetrics.widthPixels/4;
        int height = width; // 使图片成为正方形
        // One LayoutParams object is shared by every child, each centered in the tilt view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        boolean yesshow=false;
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            // Empty entries, such as those from adjacent commas, add no child.
            if (path.isEmpty()) continue;
            // The extension test ignores case, so ".GIF" files also use the GIF view.
            if (path.toLowerCase().endsWith(".gif")) {
                GifImageView  gifImageView = new GifImageView(getApplicationContext());
                Uri uri = Uri.fromFile(new File(path));  // Convert file path to Uri
                gifImageView.setImageURI(uri);  // Use URI to set the GIF image
                gifImageView.setAlpha(alpha);
                collisionView.addView(gifImageView, params);
            } else {
                ImageView imageView = new ImageView(getApplicationContext());
                imageView.setImageBitmap(loadBitmap(path)); // Here path is a String representing the path to the image file
                imageView.setAlpha(alpha); // Set alpha to the desired value
                collisionView.addView(imageView, params);
            }

            yesshow=true;
        }
        // When no entry produced a child, the tilt view is cleared again and stays empty.
        if(yesshow==false)
        {
            collisionView.removeAllViewsInLayout();
            collisionView.removeAllViews();
        }

    }
}
