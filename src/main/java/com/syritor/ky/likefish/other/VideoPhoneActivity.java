/*
 * Shows a full-screen video overlay over the incoming-call screen, with buttons to answer or end
 * the ringing call. onCreate reads preferences and the window manager, then setupFloatingView
 * inflates the overlay, wires its buttons and adds it as a system window. Once the TextureView's
 * surface exists, the video at filePath is prepared asynchronously. onPrepared resizes and offsets
 * the window to fit the video's aspect ratio, then starts looping playback only while the screen
 * is interactive. onPause, onRestart and onDestroy pause, resume and tear down that one
 * MediaPlayer and overlay, and static accessors let the anonymous listeners reach this instance's
 * fields.
 */
package com.syritor.ky.likefish.other;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syritor.ky.likefish.MyApplication;
import com.syritor.ky.likefish.R;

import io.flutter.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ScheduledExecutorService;

import app.galvelor.DebugLogger;

public class VideoPhoneActivity extends Activity {
    public WindowManager windowManager;
    /**
     * Extra pixels added to the screen height when sizing the overlay. onCreate adds the stored
     * "flutter.etnb" value to the base 280 before setupFloatingView runs, so every later size
     * calculation already includes it.
     */
    public int extraHeight=280;
    public Handler handler = new Handler();

    /**
     * Set to true by the video touch listener once an upward swipe of more than 320 px is seen.
     */
    public boolean dragged = false;
    /**
     * Raw screen Y of the last ACTION_DOWN on the video, compared against later ACTION_MOVE
     * positions.
     */
    public float touchRawY;
    public Handler uiHandler = new Handler();
    /**
     * Path of the video to play. setupFloatingView overwrites it with the "pathsp" intent extra
     * before the surface listener or getVideoRotation read it.
     */
    public String filePath="";
    public TextureView videoView;
    public MediaPlayer mediaPlayer;
    public ScreenOffReceiver screenOffReceiver;
    public SharedPreferences prefs;
    public boolean autoStart =true;
    public LinearLayout videoContainer;   public GestureDetector gestureDetector;
    /**
     * Holds the most recently created instance. It is assigned in onCreate and never cleared here.
     */
    public static Activity currentActivity;
    public TextView timeText;public ScheduledExecutorService executor;
    public LinearLayout      toggleLayout;  public View floatingView;
    public TextView statusText;
    public Runnable pendingTask;
    public TextView extraText;
/**
 * Builds the overlay from the intent and adds it to windowManager, so windowManager must be set
 * before the call. The "number" extra is shown as text and looked up in contacts, and "pathsp"
 * picks the video. The first window covers the screen width and the screen height plus
 * extraHeight. The real size is chosen later in onPrepared, once the video dimensions are known.
 */
@SuppressLint("WrongConstant")
    public final void setupFloatingView( Intent intentmm) {
    // The "flutter." key prefix and this file name are where the Flutter shared_preferences plugin
    // stores its values, which is why every key below carries that prefix.
    prefs= this.getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
    filePath=intentmm.getStringExtra("pathsp");
    DisplayMetrics metrics = new DisplayMetrics();
    // These metrics are filled once here and reused by onPrepared, which refreshes them from the
    // same display before sizing the window.
    windowManager.getDefaultDisplay().getMetrics(metrics);

    floatingView = LayoutInflater.from(this).inflate(R.layout.floating_videophone_layout, null);
     videoContainer = floatingView.findViewById(R.id.llm);  // 获取视频容器布局
    timeText = floatingView.findViewById(R.id.tv_time);
    ImageView  phonecell = floatingView.findViewById(R.id.phonecell);
    // Answers the ringing call. The API level decides which platform route is used.
    phonecell.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // On Android 9 and later, acceptRingingCall needs ANSWER_PHONE_CALLS at runtime.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 处理 Android 9.0 及以上版本，接听电话
                TelecomManager telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);
                if (telecomManager != null) {
                    if (ContextCompat.checkSelfPermission(VideoPhoneActivity.this,
                            Manifest.permission.ANSWER_PHONE_CALLS)
                            != PackageManager.PERMISSION_GRANTED) {
                        // With the permission missing, this only asks for it (request code 2) and
                        // returns without answering, so the user has to tap again once it is
                        // granted.
                        ActivityCompat.requestPermissions(VideoPhoneActivity.this,
                                new String[]{Manifest.permission.ANSWER_PHONE_CALLS},
                                2);
                        return;
                    }
                    telecomManager.acceptRingingCall();
                }
            } else {
                // 处理 Android 8.1 及以下版本，接听电话
                try {
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // Before Android 9 there is no public answer API, so the method is looked up
                    // by reflection. Any failure, such as the method being absent, is only printed
                    // and the call keeps ringing.
                    Method m = tm.getClass().getDeclaredMethod("answerRingingCall");
                    m.invoke(tm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    });


    // Ends the call. It uses the same permission check as the answer button but with request code
    // 3, and TelecomManager.endCall on Android 9 and later.
    ImageView  phonecellno = floatingView.findViewById(R.id.phonecellno);
    phonecellno.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 在这里挂断电话

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 处理 Android 9.0 及以上版本
                TelecomManager telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);
                if (telecomManager != null) {
                    if (ContextCompat.checkSelfPermission(VideoPhoneActivity.this,
                            Manifest.permission.ANSWER_PHONE_CALLS)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(VideoPhoneActivity.this,
                                new String[]{Manifest.permission.ANSWER_PHONE_CALLS},
                                3);
                        return;
                    }
                    telecomManager.endCall();
                }
            } else {
                // 处理 Android 8.1 及以下版本
                try {
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // setAccessible lets the reflective lookup call endCall even where it is not
                    // public. Exceptions are printed and otherwise ignored.
                    Method endCall = tm.getClass().getDeclaredMethod("endCall");
                    endCall.setAccessible(true);
                    endCall.invoke(tm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    });

    toggleLayout = floatingView.findViewById(R.id.ll_isgonen);
    statusText = floatingView.findViewById(R.id.tv_souqi);
    TextView  phone = floatingView.findViewById(R.id.tv_timee);
    // Tapping the number text shows or hides toggleLayout. Its visibility flips between GONE and
    // VISIBLE only; any other state becomes GONE.
    timeText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(toggleLayout.getVisibility()== View.GONE){
                toggleLayout.setVisibility(View.VISIBLE);
            }else{
                toggleLayout.setVisibility(View.GONE);
            }
        }
    });




   Calendar calendar = Calendar.getInstance();
             int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
      int      currentMonth = calendar.get(Calendar.MONTH);
       int       currentDay = calendar.get(Calendar.DATE);
       // cname may be null when the number extra is missing or empty, when no contact matches, or
       // when contacts access is denied.
       String  cname = lookupContactName(this,intentmm.getStringExtra("number"));
        phone.setText(cname);

    // 获取当前时间
    Date currentTime = new Date();
          SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
             sdf.format(currentTime);

    // Despite its field name, timeText shows the caller's number from the intent.
    timeText.setText(intentmm.getStringExtra("number"));

         // The preference is read as a long, and the int cast keeps only the low 32 bits. A stored
         // long such as 0xFF000000 therefore becomes the negative int with the same bits. The
         // default applies only when the key is absent.
         int color2 = ((int) ((prefs.getLong("flutter.colorcdsuop",-2130706433L))))|0x00000000 ;
          phone.setTextColor(color2);
    timeText.setTextColor(color2);
    statusText.setTextColor(color2);



    int currentApiVersion = android.os.Build.VERSION.SDK_INT;
    // Asks for the overlay content to be laid out behind the status bar and hides it, which
    // matches the full-screen window flags used below.
    floatingView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        videoView=(TextureView) floatingView.findViewById(R.id.videoView);
        Log.e("试试看","2222");
        // Detects an upward swipe on the video. Only the swipe case consumes the event; everything
        // else returns false so other handling still sees it.
        videoView.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            Log.e("试试看","2222");
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.e("试试看","33333");
                    setTouchRawY(VideoPhoneActivity.this, event.getRawY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("试试看","444");
                    float moveY = event.getRawY();
                    Log.e("试试看",moveY+"--"+getTouchRawY(VideoPhoneActivity.this));
                    // The finger must be more than 320 px above the down position. Down at 1500
                    // and move to 1170 gives 1500 - 320 = 1180 > 1170, so dragged becomes true. A
                    // move to 1190 does not.
                    if (getTouchRawY(VideoPhoneActivity.this) - 320 > moveY) {
                        // 上滑操作
                        setDragged(VideoPhoneActivity.this, true);
                        return true; // 消费事件
                    }
                    break;
            }
            return false; // 不消费事件


        }
    });

        // A single player is created per overlay and reused by the lifecycle methods. Looping
        // keeps the video running for as long as the call rings.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(true);
        // Routing the audio to the ring stream ties its volume to the ringer volume rather than
        // media volume.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        // Runs after prepareAsync completes and sizes the overlay window around the video. A video
        // whose width/height ratio is above 1.24 is treated as landscape and rotated 90 degrees
        // with a matrix. Any other video is treated as portrait. In each case the window is made
        // at least as tall as the screen plus extraHeight, or as wide as the screen, and is then
        // shifted so its overflow is split evenly on both sides.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onPrepared(MediaPlayer mp) {
                int mVideoWidth = mp.getVideoWidth();
                int mVideoHeight = mp.getVideoHeight();
                WindowManager wm = (WindowManager) getWindowManagerOf(VideoPhoneActivity.this);

                wm.getDefaultDisplay().getMetrics(metrics);
                // Each of these guarded blocks writes the same values to DebugLogger only when
                // "flutter.settingGGaorzhi" is "1". Any exception is reduced to a log line so
                // sizing continues.
                try{
                    if(prefs.getString("flutter.settingGGaorzhi","0").equals("1"))
                        DebugLogger.log("8888::"+(metrics.heightPixels+ getExtraHeight(VideoPhoneActivity.this))+"--"+mVideoWidth+"---"+mVideoHeight);
                }catch (Exception e){
                    Log.e("是拉开",e.getMessage()) ;
                }

                 // The ratios are computed in double, so a zero video dimension yields Infinity or
                 // NaN rather than an exception. For a 1920x1080 video, xishu2 = 1.778 and xishu =
                 // 0.5625.
                 double xishu2=((double)mVideoWidth)/((double)mVideoHeight);//宽高比
                double xishu=((double)mVideoHeight)/((double)mVideoWidth);//高宽比
                int screenWidth=metrics.widthPixels;
                int screenHeight=metrics.heightPixels ;
                 double screenxishu=((double)screenHeight)/((double)screenWidth);

                WindowManager.LayoutParams WMLayoutParams;
                //大于1.24  横屏
                if(xishu2>1.24){
                    // Taken when the padded screen height can hold the video width. In the example
                    // 2200 + 280 = 2480 >= 1920.
                    if(screenHeight+getExtraHeight(VideoPhoneActivity.this)>=mVideoWidth){
                        // The window height becomes the padded screen height and the width follows
                        // the video ratio. In the example round(2480 * 1.778) = 4409 by 2480.
                        int videoWidth=(int)Math.round((metrics.heightPixels+getExtraHeight(VideoPhoneActivity.this))*xishu2);
                        int videoHeight=metrics.heightPixels+getExtraHeight(VideoPhoneActivity.this);
                        // If the width scaled from the height would be narrower than the screen,
                        // the code instead fills the screen width and derives the height from
                        // xishu. 4409 is not below 1080, so the example keeps 4409 x 2480.
                        if(((int)Math.round((metrics.heightPixels+getExtraHeight(VideoPhoneActivity.this))*xishu2))<metrics.widthPixels){
                            Log.e("是拉开","7777=");
                            try{
                                if(prefs.getString("flutter.settingGGaorzhi","0").equals("1"))
                                    DebugLogger.log("7777="+metrics.heightPixels+"=="+metrics.widthPixels);
                            }catch (Exception e){
                                Log.e("是拉开",e.getMessage()) ;
                            }

                            videoWidth = metrics.widthPixels  ;
                            videoHeight = (int) Math.round(videoWidth * xishu);
                        }


                        Log.e("是拉开","334333="+videoWidth+"=="+videoHeight+"=="+xishu2+"=="+xishu);
                        try{
                            if(prefs.getString("flutter.settingGGaorzhi","0").equals("1"))
                                DebugLogger.log("334333="+videoWidth+"=="+videoHeight+"=="+xishu2+"=="+xishu);
                        }catch (Exception e){
                            Log.e("是拉开",e.getMessage()) ;
                        }
                         WMLayoutParams = new WindowManager.LayoutParams(videoWidth, videoHeight, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN
                                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT );
                        WMLayoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        // Gravity START|TOP makes x and y offsets from the top-left corner.
                        // Negative values push the window off-screen.
                        WMLayoutParams.gravity = Gravity.START | Gravity.TOP;

                        // Both branches set the same offsets: minus half the overflow on each
                        // axis. In the example x = -(4409 - 1080) / 2 = -1664 and y = -(2480 -
                        // 2200) / 2 = -140, which centres the oversized window on the screen.
                        if((xishu>screenxishu&&(xishu-screenxishu)<0.2)||((xishu-screenxishu)>(-0.2))){
                            try{
                                if(prefs.getString("flutter.settingGGaorzhi","0").equals("1"))
                                    DebugLogger.log("334333"+(videoWidth-metrics.widthPixels));
                            }catch (Exception e){
                                Log.e("是拉开",e.getMessage()) ;
                            }

                            Log.e("是拉开","3394333"+(videoWidth-metrics.widthPixels));
                            WMLayoutParams.x = -(videoWidth-metrics.widthPixels)/2  ;

                            WMLayoutParams.y =-(videoHeight-metrics. heightPixels)/2;
                        }
                        else{
                            WMLayoutParams.x = -(videoWidth-metrics.widthPixels)/2 ;

                            WMLayoutParams.y =     -(videoHeight-metrics. heightPixels)/2;
                        }


                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        );

                        // The container height equals the pixels the window extends above the
                        // screen top. In the example that is (2480 - 2200) / 2 = 140.
                        lp.height =  ((videoHeight-metrics. heightPixels)/2) ;


                        videoContainer.setLayoutParams(lp);
                        // 构造一个矩阵，用于指定需要在 X 和 Y 上的缩放比
                        Matrix mMatrix = new Matrix();
                        // The rotation turns the landscape frame upright about the window centre,
                        // here (2204, 1240). The scale is then applied around the same point.
                        mMatrix.postRotate(90,videoWidth/2,videoHeight/2);
                        Log.e("是拉开","::"+xishu);
                        // The example's xishu of 0.5625 is above 0.55, so it scales by 0.5625. A
                        // wider video, such as 2.0:1 with xishu 0.5, is scaled by the fixed 0.6
                        // instead.
                        if(xishu>0.55){
                            Log.e("是拉开",":999:");
                            mMatrix.postScale((float)xishu,(float)xishu,videoWidth/2,videoHeight/2);
                        }else {
                            mMatrix.postScale(0.6f,0.6f,videoWidth/2,videoHeight/2);
                        }
                        getTextureView(VideoPhoneActivity.this).setTransform(mMatrix);

                    }else{
                        int videoWidth;

                        int videoHeight;
                        // Reached when the video is wider than the padded screen height. Both
                        // sides compute the same size: height = screen + extraHeight, and width
                        // from the ratio. For a 3840x2160 video that gives 4409 x 2480.
                        if(mVideoHeight<metrics.widthPixels){
                            Log.e("是拉开","543::");
                            videoHeight=metrics.heightPixels+getExtraHeight(VideoPhoneActivity.this);
                            videoWidth = (int) (Math.round(videoHeight * xishu2));
                        }  else {
                            videoHeight=metrics.heightPixels+getExtraHeight(VideoPhoneActivity.this);
                            videoWidth = (int) (Math.round(videoHeight * xishu2));
                        }



                        try{
                            if(prefs.getString("flutter.settingGGaorzhi","0").equals("1"))
                                DebugLogger.log("0009999::"+videoWidth+"--"+videoHeight);
                        }catch (Exception e){
                            Log.e("是拉开",e.getMessage()) ;
                        }

                        Log.e("是拉开","0009999::"+videoWidth+"--"+videoHeight+"=="+xishu2+"=="+xishu);
                        try{
                            if(prefs.getString("flutter.settingGGaorzhi","0").equals("1"))
                                DebugLogger.log("0009999::"+videoWidth+"--"+videoHeight+"=="+xishu2+"=="+xishu);
                        }catch (Exception e){
                            Log.e("是拉开",e.getMessage()) ;
                        }
                         WMLayoutParams = new WindowManager.LayoutParams(videoWidth, videoHeight, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN
                                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
                        );
                        WMLayoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        WMLayoutParams.gravity = Gravity.START | Gravity.TOP;
                        WMLayoutParams.x = -(videoWidth-metrics.widthPixels)/2 ;
                        WMLayoutParams.y = -(videoHeight-metrics. heightPixels)/2;
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        Log.e("是拉开","87868::" +metrics.widthPixels+"=="+metrics.heightPixels
                        +"----"+WMLayoutParams.y+"=="+WMLayoutParams.x);

                        lp.height =  ((videoHeight-metrics. heightPixels)/2) ;


                        videoContainer.setLayoutParams(lp);
                        // 构造一个矩阵，用于指定需要在 X 和 Y 上的缩放比
                        Matrix mMatrix = new Matrix();
                        mMatrix.postRotate(90,videoWidth/2,videoHeight/2);
                        // This path always uses the fixed 0.6 scale, whatever xishu is.
                        mMatrix.postScale(0.6f,0.6f,videoWidth/2,videoHeight/2);
                        getTextureView(VideoPhoneActivity.this).setTransform(mMatrix);
                        Log.e("是拉开","87868::" +getTextureView(VideoPhoneActivity.this).getWidth()+"=="+getTextureView(VideoPhoneActivity.this).getHeight());

                    }
                }else {// 竖屏
                    // Portrait path, for videos whose width/height ratio is 1.24 or less. For
                    // 720x1280 on a 1080x2200 screen, 2480 >= 1280, so the window is round(2480 *
                    // 0.5625) = 1395 by 2480.
                    if(screenHeight+getExtraHeight(VideoPhoneActivity.this)>=mVideoHeight){
                        int videoWidth=(int)Math.round((metrics.heightPixels+getExtraHeight(VideoPhoneActivity.this))*xishu2);
                        int videoHeight=metrics.heightPixels+getExtraHeight(VideoPhoneActivity.this);
                        // A tall, narrow video would leave side gaps, so the width is pinned to
                        // the screen instead. For 600x1600 the scaled width 930 is below 1080, so
                        // the window becomes 1080 by round(1080 * 2.667) = 2880.
                        if(((int)Math.round((metrics.heightPixels+getExtraHeight(VideoPhoneActivity.this))*xishu2))<metrics.widthPixels){
                            videoHeight = (int) Math.round(metrics.widthPixels * xishu);
                            videoWidth = metrics.widthPixels ;
                        }
                        WMLayoutParams = new WindowManager.LayoutParams(videoWidth, videoHeight, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN
                                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                        WMLayoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        WMLayoutParams.gravity = Gravity.START | Gravity.TOP;

                        // Both branches centre the window. For 1395 x 2480 that gives x = -(315) /
                        // 2 = -157 and y = -140. In the 1080 x 2880 case, x = 0 and y = -340.
                        if((xishu>screenxishu&&(xishu-screenxishu)<0.2)||((xishu-screenxishu)>(-0.2))){
                            Log.e("是拉开","334333"+(videoWidth-metrics.widthPixels));
                            try{
                                if(prefs.getString("flutter.settingGGaorzhi","0").equals("1"))
                                    DebugLogger.log("334333"+(videoWidth-metrics.widthPixels));
                            }catch (Exception e){
                                Log.e("是拉开",e.getMessage()) ;
                            }
                            WMLayoutParams.x = -(videoWidth-metrics.widthPixels)/2   ;

                            WMLayoutParams.y =-(videoHeight-metrics. heightPixels)/2;
                        }
                        else{
                            WMLayoutParams.x = -(videoWidth-metrics.widthPixels)/2 ;

                            WMLayoutParams.y =     -(videoHeight-metrics. heightPixels)/2;
                        }


                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        Log.e("是拉开","87868::" +((videoHeight-metrics. heightPixels)/2));

                        // Portrait videos get no matrix transform; only the container height is
                        // set to the top overflow.
                        lp.height =  ((videoHeight-metrics. heightPixels)/2) ;


                        videoContainer.setLayoutParams(lp);

                    }else{
                        int videoWidth;
                        int videoHeight;
                        // The video is taller than the padded screen. A video narrower than the
                        // screen is fitted to the screen width; otherwise it is fitted to the
                        // padded height.
                        if(mVideoWidth<metrics.widthPixels){
                            videoHeight= (int) (Math.round(metrics.widthPixels * xishu));
                            videoWidth = metrics.widthPixels;
                        }  else {
                            videoHeight=metrics.heightPixels+getExtraHeight(VideoPhoneActivity.this);
                            videoWidth = (int) (Math.round(videoHeight * xishu2));
                        }

                        WMLayoutParams = new WindowManager.LayoutParams(videoWidth, videoHeight, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN
                                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
                        );
                        WMLayoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        WMLayoutParams.gravity = Gravity.START | Gravity.TOP;
                        WMLayoutParams.x = -(videoWidth-metrics.widthPixels)/2 ;
                        WMLayoutParams.y = -(videoHeight-metrics. heightPixels)/2;
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        Log.e("是拉开","87868::" +metrics.widthPixels+"=="+metrics.heightPixels
                                +"----"+WMLayoutParams.y+"=="+WMLayoutParams.x);

                        lp.height =  ((videoHeight-metrics. heightPixels)/2) ;


                        videoContainer.setLayoutParams(lp);

                    }

                }
                int zheg=mp.getCurrentPosition();
                Log.e("是拉开",mp.getDuration()+"--"+zheg);
                // Playback starts 50 ms into the file. onPause and onRestart use the same
                // position.
                mp.seekTo(50);


                WindowManager windowManager1 = (WindowManager)getWindowManagerOf(VideoPhoneActivity.this);

                // updateViewLayout needs the view to be attached already. addView runs
                // synchronously at the end of setupFloatingView, and this callback only follows
                // the surface becoming available, so the order holds.
                windowManager1.updateViewLayout(getFloatingView(VideoPhoneActivity.this), WMLayoutParams);
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // 检查屏幕是否开启
                boolean isScreenOn =pm.isInteractive();
                // Playback starts only while the screen is interactive. Otherwise onRestart starts
                // it when the activity comes back with the screen on.
                if(isScreenOn)
                    mp.start();
                android.util.Log.e("得多",isScreenOn+"4444-"+mp.getDuration());
                android.util.Log.e("得多","9999-"+ mp.getCurrentPosition());

            }



        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false marks errors as not handled by this listener.
                return false;
            }
        });
        // The surface only exists once the overlay is attached, so loading the video here ensures
        // the player has somewhere to render before preparation begins.
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Surface surface_ = new Surface(surface);
                getMediaPlayer(VideoPhoneActivity.this).setSurface(surface_);
                try {
                    android.util.Log.e("得多","5555");
                    // setDataSource and prepareAsync run only after the surface is attached. An
                    // IOException, for example from a missing file, is printed and nothing is
                    // shown.
                    getMediaPlayer(VideoPhoneActivity.this).setDataSource(filePath);
                    getMediaPlayer(VideoPhoneActivity.this).prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                // 纹理大小发生变化时调用
            }

            // Returning true lets the TextureView release its SurfaceTexture once it is destroyed.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // 纹理销毁时调用
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                // 纹理更新时调用
            }
        });




         // TYPE_APPLICATION_OVERLAY is required from Android 8.0 on, while older versions use
         // TYPE_PHONE. Both need the draw-over-other-apps permission.
         int type = currentApiVersion >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
         // The initial window is the screen width by the screen height plus extraHeight, for
         // example 1080 x 2480. extraHeight*0 contributes nothing to the width.
         WindowManager. LayoutParams params =  new WindowManager.LayoutParams(extraHeight*0+metrics.widthPixels, metrics. heightPixels +extraHeight, type,   WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        // These flags let the overlay show over the lock screen. FLAG_NOT_FOCUSABLE above keeps
        // key input going to the windows behind while touches still reach the overlay.
        params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        params.gravity = Gravity. START | Gravity. TOP;
        // Adding the view starts the TextureView surface callback, which leads on to onPrepared.
        windowManager.addView(floatingView, params);
    }

      /**
       * Returns the display name of the first contact matching the number, or null. Spaces and
       * hyphens are removed first, so "555 010-1234" is searched as "5550101234". PhoneLookup does
       * its own number matching on the filter URI.
       */
      public static String lookupContactName(Context context, String phoneNumber) {
          if (phoneNumber == null || phoneNumber.isEmpty()) {
              return null;
          }
          // 先清理输入格式（去除空格/短横线）
          String normalizedNumber = phoneNumber.replaceAll("[\\s-]", "");
    ContentResolver resolver = context.getContentResolver();
    Uri lookupUri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(normalizedNumber)
    );
    String[] projection = {
            ContactsContract.PhoneLookup._ID,
            ContactsContract.PhoneLookup.DISPLAY_NAME
    };
    String name = null;
    // try-with-resources closes the cursor. A null cursor or an empty result leaves name as null.
    try (Cursor cursor = resolver.query(
            lookupUri,
            projection,
            null,
            null,
            null
    )) {
        if (cursor != null && cursor.moveToFirst()) {
            name = cursor.getString(
                    cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
            );
        }
    } catch (SecurityException e) {
        // Without contacts permission the query throws SecurityException. It is logged and null is
        // returned.
        Log.e("ContactUtils", "权限不足: " + e.getMessage());
    }

      Log.e("ContactUtils", "错误2323: " + name);
      return name;
}
   /**
    * Compares the display's full physical height with the height available to apps. For example, a
    * real height of 2400 against 2274 usable returns true. Equal heights return false.
    */
   public static  boolean hasNavigationBar(Context context) {
    WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    Display d = wm.getDefaultDisplay();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    d.getMetrics(displayMetrics);
    Point realSize = new Point();
    d.getRealSize(realSize);
    int displayHeight = displayMetrics.heightPixels;
    return realSize.y > displayHeight;
}
/**
 * Returns true only for an extra-large screen layout whose density is one of the listed constants.
 * The context must be an Activity, because it is cast to reach getWindowManager.
 */
public static boolean isTabletScreen(Context context) {

    Configuration configuration = context.getResources().getConfiguration();

     boolean isXLarge = (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
            == Configuration.SCREENLAYOUT_SIZE_XLARGE;

    if (isXLarge) {

         DisplayMetrics resMetrics = new DisplayMetrics();
         ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(resMetrics);

        int densityDpi = resMetrics.densityDpi;
        if (densityDpi == DisplayMetrics.DENSITY_DEFAULT ||
                densityDpi == DisplayMetrics.DENSITY_HIGH ||
                densityDpi == DisplayMetrics.DENSITY_MEDIUM ||
                densityDpi == DisplayMetrics.DENSITY_TV ||
                densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            return true;
        } else {
            return false;
        }
    } else {
        return false;
    }
}
    /**
     * Decodes the whole image file. It returns null when the file cannot be opened, or when
     * BitmapFactory cannot decode it.
     */
    public Bitmap loadBitmap(String imgFilePath) {
        Bitmap bm = null;
        try {
            //创建一个带有缓冲的输入流
            BufferedInputStream bin = new BufferedInputStream(new FileInputStream(imgFilePath));
            bm = BitmapFactory.decodeStream(bin);
            bin.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }
    /**
     * Reads the rotation tag of the video at filePath and returns it as a number, or 0 when the
     * tag is absent. filePath must already be set.
     */
    public final int getVideoRotation() {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    retriever.setDataSource(filePath);
    String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    if (rotation != null) {
         Log.e("还有的","4444");
        return Integer.parseInt(rotation);
    } else {
        Log.e("还有的","22222");
        return 0;
    }
}
	/**
	 * Order matters here. windowManager and extraHeight must be ready before setupFloatingView,
	 * which uses both immediately and again when the video is prepared.
	 */
	@Override
    public void onCreate (Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    prefs= this.getApplicationContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);

    currentActivity=this;
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags( WindowManager.LayoutParams. FLAG_SHOW_WHEN_LOCKED);
    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    // The stored value is added to the base of 280, so a stored 40 gives 320.
    extraHeight    += (int) prefs.getLong("flutter.etnb",0L);
    setupFloatingView(getIntent());
}

    /**
     * Resumes the ringtone video when the activity comes back with the screen on.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // Writes a fixed marker string into the shared application field.
        MyApplication.placeholderText= "ACTION_SCREEN_OFF444";
        Date currentTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String currentTimeString = sdf.format(currentTime);
        Log.e("事实2上","44444");
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // 检查屏幕是否开启
        boolean isScreenOn =pm.isInteractive();
        // With the screen off, nothing is resumed.
        if(!isScreenOn){
            return;
        }

        // 如果视频正在播放则不做处理
        mediaPlayer.setVolume(0.7f, 0.7f);
        // Volume is set to 0.7 on both channels, and playback restarts from 50 ms only if it was
        // not already playing.
        if(!mediaPlayer.isPlaying()){
            // 如果屏幕已开启则重新开始播放
            mediaPlayer.seekTo(50);
            mediaPlayer.start();
        }
    }

    /**
     * These static helpers read or write a given instance's fields, and the anonymous listeners in
     * setupFloatingView use them. setTouchRawY and setDragged return the value they assign.
     */
    public static float getTouchRawY(VideoPhoneActivity viewPager) {

        return   viewPager. touchRawY;

    }
    static public WindowManager getWindowManagerOf(VideoPhoneActivity viewPager) {

        return  viewPager. windowManager;

    }
    public static float setTouchRawY(VideoPhoneActivity viewPager, float raw) {

        return   viewPager. touchRawY =raw ;

    }
    public static boolean setDragged(VideoPhoneActivity viewPager, boolean dra){

        return   viewPager. dragged =dra;

    }
    static public int getExtraHeight(VideoPhoneActivity viewPager) {


        return     viewPager. extraHeight;
    }
    static public TextureView getTextureView(VideoPhoneActivity viewPager) {


        return     viewPager. videoView;
    }
    static public  MediaPlayer getMediaPlayer(VideoPhoneActivity viewPager) {


        return     viewPager. mediaPlayer;
    }
    static public View getFloatingView(VideoPhoneActivity viewPager) {


        return     viewPager. floatingView;
    }

    /**
     * Pauses the video only when the screen has gone off.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause","22222");




        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // 检查屏幕是否开启
        boolean isScreenOn =pm.isInteractive();
        // While the screen is on, the activity may lose focus to the overlay or the call screen,
        // so playback is left running.
        if(isScreenOn){

            return;
        }

        // 停止播放
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Rewinding to 50 ms before pausing makes the next start match onPrepared and
            // onRestart.
            mediaPlayer.seekTo(50);
            mediaPlayer.pause();
        }
    }
/**
 * Inner receiver that calls the activity's onPause when ACTION_SCREEN_OFF arrives, which then
 * pauses playback because the screen is no longer interactive.
 */
public class ScreenOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("onPause","555");
        if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            onPause();
        }
    }
}

    @Override
    public void onDestroy() {
        // The overlay belongs to the window manager rather than the activity window, so it has to
        // be removed explicitly or it would stay on screen.
        windowManager.removeView(floatingView);
        try {
            // stop throws IllegalStateException if the player was never prepared. That is ignored
            // so release still runs.
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
        }
        mediaPlayer.release();
        try {
            // Any exception from unregistering is ignored, so super.onDestroy is always reached.
            unregisterReceiver(screenOffReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();

    }



    public void checkExecutor() {
    if (executor != null) {
        executor.isShutdown();
    }
}}
