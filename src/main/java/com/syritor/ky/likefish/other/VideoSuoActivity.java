/*
 * Shows a video from a file path full-screen over the lock screen in an overlay window that this
 * activity owns, and lets the user leave with a long swipe. onCreate sets window flags, an
 * optional wake lock and the extra overlay height, then calls showFloatingVideo with the launch
 * intent. showFloatingVideo builds the overlay, wires its views and the MediaPlayer, and adds the
 * window. The TextureView's surface callback starts async preparation, and onPrepared resizes the
 * window to the video's aspect ratio. Lifecycle callbacks pause, resume or tear it down, and
 * several string and boolean flags in "FlutterSharedPreferences" are read and written along the
 * way.
 */
package com.syritor.ky.likefish.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritor.ky.likefish.MyApplication;
import com.syritor.ky.likefish.R;

import io.flutter.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import app.galvelor.DebugLogger;

/**
 * The activity's own window only carries flags. Everything visible lives in floatingView, which is
 * attached through windowManager and must be removed in onDestroy. The fields below are shared
 * between the setup code, the anonymous listeners and the lifecycle callbacks.
 */
public class VideoSuoActivity extends Activity {
  
  public WindowManager windowManager;
  public View floatingView;
  
  /**
   * Set to this instance in onCreate, so other code can reach the running instance statically.
   */
  public static Activity currentActivity;
  public TextView timeView,lockHintView;
  public TextView tipView;
  public LinearLayout rootLayout;
  public LinearLayout hiddenLayout;
  public GestureDetector gestureDetector;
  public ScheduledExecutorService scheduledExecutor;
  public Runnable scheduledTask;
  /**
   * Pixels added to the display metrics height when sizing the overlay. onCreate overwrites it,
   * and onPrepared may increase it by 180 for wide videos; that larger value is kept for every
   * later use.
   */
  public int extraHeight=82;
  /**
   * Set only in onPrepared and cleared in onDestroy. The surface callback, onRestart and onResume
   * use it to choose between starting preparation and restarting an already prepared player.
   */
  public boolean prepared=false;
  public Handler handler = new Handler();
  public float touchDownY;
  /**
   * Latched by a long swipe in ACTION_MOVE and acted on in ACTION_UP, where it ends the activity.
   */
  public boolean exitRequested = false;
  /**
   * Whether playback is audible. It is loaded from "flutter.isOpensy" and flipped by the sound
   * toggles, which also write it back.
   */
  public boolean soundOn = false;
  public Handler pendingHandler = new Handler();
  
  public SharedPreferences prefs;
  /**
   * Held only when "flutter.ispengxip" is "1". It is released in onDestroy if still held.
   */
  private PowerManager.WakeLock screenWakeLock;
  /**
   * Returns 0 when hasNavigationBar says there is no bar or the system dimen
   * "navigation_bar_height" is absent; otherwise returns its size in pixels.
   */
  public static int getNavigationBarHeight(Context context) {
    boolean hasNavBar = hasNavigationBar(context);

    if (!hasNavBar) {
      return 0;
    }
    Resources resources = context.getResources();
    int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
    if (resourceId > 0) {
      return resources.getDimensionPixelSize(resourceId);
    }
    return 0;
  }
  /**
   * True if the system bool "config_showNavigationBar" is set, or if the display's real height is
   * larger than the height reported by getMetrics. Either condition alone is enough.
   */
  public static boolean hasNavigationBar(Context context) {
    boolean hasNavigationBar = false;
    final Resources resources = context.getResources();
    int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
    
    if (id > 0) {
      hasNavigationBar = resources.getBoolean(id);
    }
    
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    display.getMetrics(displayMetrics);
    Point appUsableSize = new Point();
    display.getRealSize(appUsableSize);
    // The real size includes areas such as system bars that getMetrics leaves out. A positive gap,
    // for example 2340 real against 2214 reported, therefore counts as a bar being present despite
    // the variable's name.
    boolean isLandscape = appUsableSize.y - displayMetrics.heightPixels > 0;
    
    return hasNavigationBar || isLandscape;
  }
  /**
   * Returns the physical height from getRealSize. The DisplayMetrics filled here is not part of
   * the result.
   */
  public static int getRealScreenHeight(Context context) {
    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    Point size = new Point();
    display.getRealSize(size);
    display.getMetrics(displayMetrics);
    return size.y;
  }
  /**
   * Reads the system dimen "status_bar_height" and falls back to 0 when the resource id is not
   * found.
   */
  public static int getStatusBarHeight(Context context) {
    Resources resources = context.getResources();
    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      return resources.getDimensionPixelSize(resourceId);
    }
    return 0;
  }
  /**
   * True only for an extra-large screen layout (size bits equal to 4) whose densityDpi is one of
   * the five listed buckets. The cast means the context must be an Activity whenever the layout is
   * extra large.
   */
  public static boolean isTablet(Context context) {
    boolean xlarge = ((context.getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
    if (xlarge) {
      DisplayMetrics outMetrics = new DisplayMetrics();
      ((Activity) context).getWindowManager()
                        .getDefaultDisplay()
                           .getMetrics(outMetrics);
      if (outMetrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
            || outMetrics.densityDpi == DisplayMetrics.DENSITY_HIGH
            || outMetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
            || outMetrics.densityDpi == DisplayMetrics.DENSITY_TV
            || outMetrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
        return true;
      }
    }
    return false;
  }
  /**
   * Forwards a screen-off broadcast to onPause, which pauses the player because the screen is then
   * no longer interactive. Other actions are ignored.
   */
  public class ScreenOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      Log.e("onPause", "555");
      if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF) ){
        onPause();
      }
    }
  }
  public ScreenOffReceiver screenOffReceiver;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    
    super.onCreate(savedInstanceState);
    // Portrait is locked because the layout math in onPrepared treats width as the short side and
    // rotates landscape video by 90 degrees.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // Flutter's shared_preferences plugin stores under this file name with a "flutter." prefix on
    // each key, which is why most keys here carry that prefix.
    prefs= getApplicationContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
  
    try {
      // The debug log is written only when this flag is "1". Any exception from reading it, for
      // example a stored value that is not a String, is swallowed.
      if( prefs.getString("flutter.settingGGaorzhi", "0").equals("1")){
        DebugLogger.log("6543");
      }
    }catch(Exception e){
    
    
    }
    currentActivity=VideoSuoActivity.this;
  
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
  
    // In this mode the activity keeps the screen on at 1% brightness and holds a wake lock that
    // also turns the screen on. Otherwise it is merely allowed to show over the keyguard.
    if("1".equals(prefs.getString("flutter.ispengxip","0"))){
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
      layoutParams.screenBrightness = 0.01f;
      getWindow().setAttributes(layoutParams);
      android.os.PowerManager  powerManager = (PowerManager) getSystemService(POWER_SERVICE);
      // This acquire has no timeout, so the lock stays held until onDestroy releases it.
      screenWakeLock = powerManager.newWakeLock (PowerManager. SCREEN_BRIGHT_WAKE_LOCK  | PowerManager.ACQUIRE_CAUSES_WAKEUP,
          "TAG");
      screenWakeLock.acquire();
    }else{
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }
    
    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    
    // 获取屏幕宽度和高度
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    
    // These values feed extraHeight = navBar * 2 + statusBar + 87. For example, a 126 px
    // navigation bar and a 63 px status bar give 252 + 63 + 87 = 402 px added to the overlay's
    // height.
    int realscreenheight=getRealScreenHeight(VideoSuoActivity.this);
    int heightDifference1 = getNavigationBarHeight(VideoSuoActivity.this);
    int heightDifference = getStatusBarHeight(VideoSuoActivity.this);
    int	etnB=(int) prefs.getLong("flutter.etnb", 0L);
    // 悬浮窗比屏幕多出的高度，用于盖住导航栏和状态栏
    extraHeight=heightDifference1*2+heightDifference+87;
    
    // Must come after extraHeight is set, because showFloatingVideo and onPrepared size the window
    // from it.
    showFloatingVideo(getIntent());
  }
  
  /**
   * Builds the overlay from the intent's "pathsp" extra. It inflates and wires the views, creates
   * the MediaPlayer with its prepared and error listeners, and registers the surface listener that
   * loads the file. It ends by adding the window at screen width by screen height plus
   * extraHeight. The first video-sized layout is applied later, in onPrepared, through
   * updateViewLayout.
   */
  @SuppressLint("WrongConstant")
  public final void showFloatingVideo(Intent i) {
    // This may be null if the extra is missing. setDataSource only receives it later, in the
    // surface callback.
    videoPath=  i.getStringExtra("pathsp");
    try {
      if( prefs.getString("flutter.settingGGaorzhi", "0").equals("1")){
        DebugLogger.log(videoPath+"");
      }
    }catch(Exception e){
    
    
    }
   
    if(prefs==null){
      prefs= getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }
    DisplayMetrics displayMetrics = new DisplayMetrics();
    // Looping is on unless "flutter.dontaixunh" holds something other than "1". A missing key
    // counts as looping.
    if(prefs.getString("flutter.dontaixunh","1").equals("1")){
      loop=true;
    }else{
      loop=false;
    }
    
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    floatingView = LayoutInflater.from(this).inflate(R.layout.floating_videosuo_layout, null);
    rootLayout=floatingView.findViewById(R.id.llm);
    LinearLayout ll_huadon=floatingView.findViewById(R.id.ll_huadon);
    // The ll_huadon hint is shown on the first three showings only. Each visible showing raises
    // "video_show_count" by one, so with the counter at 0, 1 and 2 it shows and from 3 onward it
    // stays hidden.
    int count = prefs.getInt("video_show_count", 0);
    if (count >= 3) {
      ll_huadon.setVisibility(View.GONE);
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("video_show_count", count + 1);
      editor.apply();
      ll_huadon.setVisibility(View.VISIBLE);
    
    }
    timeView=floatingView.findViewById(R.id.tv_time);
    tipView=floatingView.findViewById(R.id.tv_tis);
    hiddenLayout=floatingView.findViewById(R.id.ll_isgonen);
    ImageView imageView=floatingView.findViewById(R.id.IM_sy);
    lockHintView=floatingView.findViewById(R.id.tv_souqi);
    TextView timeee=floatingView.findViewById(R.id.tv_timee);
   
    // When "flutter.ispengban" is "1", the info block is turned 90 degrees and centred with a 120
    // sp clock. The same flag switches the exit swipe from upward to rightward in the touch
    // listener.
    if("1".equals(prefs.getString("flutter.ispengban","0"))) {
      hiddenLayout.setRotation(90);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      hiddenLayout.setLayoutParams(layoutParams);
      timeView.setTextSize(120);
      tipView.setText("左滑关闭");
    }
    // Tapping the clock toggles sound exactly as the speaker icon does. Both listeners share
    // soundOn and the saved "flutter.isOpensy".
    timeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 切换声音状态
        if (soundOn) {
          imageView.setBackgroundResource(R.mipmap.sying_noicon);
          getMediaPlayer(VideoSuoActivity.this).setVolume(0, 0);
        } else {
          imageView.setBackgroundResource(R.mipmap.sying_icon);
          getMediaPlayer(VideoSuoActivity.this).setVolume(0.7f, 0.7f);
        }
        
        soundOn = !soundOn;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("flutter.isOpensy", soundOn ? "1" : "0");
        editor.apply();
      }
    });
    
    Calendar cal = Calendar.getInstance();
    
    if(prefs.getBoolean("fistsuo",true)){
      tipView.setVisibility(View.VISIBLE);
    }else{
      tipView.setVisibility(View.VISIBLE);
    }
    String dayOfWeek="";
    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so each case maps one weekday
    // to its label.
    int day = cal.get(Calendar.DAY_OF_WEEK);
    switch (day) {
      case 1:
        dayOfWeek = "星期日";
        break;
      case 2:
        dayOfWeek = "星期一";
        break;
      case 3:
        dayOfWeek = "星期二";
        break;
      case 4:
        dayOfWeek = "星期三";
        break;
      case 5:
        dayOfWeek = "星期四";
        break;
      case 6:
        dayOfWeek = "星期五";
        break;
      case 7:
        dayOfWeek = "星期六";
        break;
    }
    // Calendar.MONTH is zero-based, so 1 is added. For example, MONTH 0 with day 5 prints "1月5日".
    timeee.setText((cal.get(Calendar.MONTH)+1)+"月"+ cal.get(Calendar.DAY_OF_MONTH)+"日"+" " + dayOfWeek);
    // The text colour is kept as a long in ARGB order. The default is the int from
    // parseColor("#80FFFFFF"), which is widened to a long.
    long colorValue = prefs.getLong("flutter.colorcdsuop", Color.parseColor("#80FFFFFF"));
    Log.e("手机丢了卡", colorValue+ "===="+(colorValue & 0xFFFFFFFF));
  
  
    // The int cast keeps the low 32 bits, which is the full ARGB value. For example, a stored
    // 4278190080 (0xFF000000) becomes -16777216, which is opaque black.
    int argbInt = (int) colorValue;
    // Bits 24 to 31 give the alpha, so 0xFF000000 yields 255. An alpha of 0 hides the speaker icon
    // further down.
    int alpha = (int) ((colorValue >> 24) & 0xFF);
    Log.e("手机丢了卡", colorValue+ "===="+alpha);
  
    int rgbInt = argbInt & 0xFFFFFFFF;
  
    timeee.setTextColor((int)rgbInt);
    
    timeView.setTextColor((int)rgbInt);
    tipView.setTextColor((int)rgbInt);
    lockHintView.setTextColor((int)rgbInt);
    // 设置时间样式等
    Date now = new Date();
    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    String formattedTime = sdf.format(now);
    timeView.setText(formattedTime);
    // The saved sound state defaults to "1", meaning audible. It is read here, before the player
    // exists, and applied to the player once the player has been created.
    soundOn =  (prefs.getString("flutter.isOpensy", "1").equals("1"));
    SharedPreferences.Editor editor = prefs.edit();
    // "canplaysuo" is false while this overlay is up. The swipe exit and onDestroy set it back to
    // true.
    editor.putBoolean("canplaysuo", false).apply();
  
    if(alpha==0){
      imageView.setVisibility(View.GONE);
    }
  
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 切换声音状态
        if (soundOn) {
          imageView.setBackgroundResource(R.mipmap.sying_noicon);
          getMediaPlayer(VideoSuoActivity.this).setVolume(0, 0);
        } else {
          imageView.setBackgroundResource(R.mipmap.sying_icon);
          getMediaPlayer(VideoSuoActivity.this).setVolume(0.7f, 0.7f);
        }
      
        soundOn = !soundOn;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("flutter.isOpensy", soundOn ? "1" : "0");
        editor.apply();
      }
    });
  
    // Asks the overlay to lay out under the status bar and to hide it.
    int uiFlags = 0;
    uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
    floatingView.setSystemUiVisibility(uiFlags);
    
    videoView = floatingView.findViewById(R.id.videoView);
    // Tapping the video shows or hides the info block and the speaker icon together.
    videoView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(hiddenLayout.getVisibility()==View.GONE){
          hiddenLayout.setVisibility(View.VISIBLE);
          imageView.setVisibility(View.VISIBLE);
        }else{
          hiddenLayout.setVisibility(View.GONE);
          imageView.setVisibility(View.GONE);
        }
      }
    });
    Log.e("试试看","2222");
    // Returning false for a plain tap lets the click listener above still receive it. Only a move
    // past the threshold is consumed.
    videoView.setOnTouchListener(new View.OnTouchListener() {
      private float startX;
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        Log.e("试试看","2222");
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            Log.e("试试看","33333");
            touchDownY = event.getRawY();
            startX=event.getRawX();
           
            break;
          case MotionEvent.ACTION_MOVE:
            Log.e("试试看","444");
            float currentY = event.getRawY();
            float currentX = event.getRawX();
            Log.e("试试看", currentY+"--"+touchDownY);
            if("1".equals(prefs.getString("flutter.ispengban","0"))) {
              // Landscape-panel mode exits on a drag of more than 320 px to the right from the
              // press point.
              if(currentX - startX > 320  ){
                exitRequested = true;
                return true;
              }
            }else{
              // Normal mode exits on a drag of more than 320 px upward. For example, pressing at y
              // = 1500 triggers once the finger is above y = 1180.
              if (touchDownY - 320> currentY) {
                exitRequested = true;
                return true;
              }
            }
         
            break;
          case MotionEvent.ACTION_UP:
            // Before finishing, the code marks "canplaysuo" as true and "fistsuo" as false.
            // onDestroy then removes the overlay and releases the player.
            if (exitRequested) {
              // 处理退出逻辑
              SharedPreferences.Editor editor = prefs.edit();
              editor.putBoolean("canplaysuo", true).apply();
              editor.clear();
  
              SharedPreferences.Editor editor3 = prefs.edit();
              editor3.putBoolean("fistsuo",false).apply();
              editor3.clear();
              Log.e("事实2上","1111");
              finish();
            }
            break;
        }
        return false;
      }
    });
    
    // The volume is set further down, after the listeners are attached and before preparation
    // starts in the surface callback.
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setLooping(loop);
    // Runs once prepareAsync completes. It chooses the window size and offset from the video's
    // dimensions, replaces the window layout, seeks to 50 ms and starts playback only while the
    // screen is interactive.
    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @SuppressLint("WrongConstant")
      @Override
      public void onPrepared(MediaPlayer mp) {
        prepared = true;
        try {
          if(prefs.getString("flutter.settingGGaorzhi", "0").equals("1")){
            DebugLogger.log("43567654321" );
          }
        }catch(Exception e){
        
        
        }
        int mVideoWidth = mp.getVideoWidth();
        int mVideoHeight = mp.getVideoHeight();
        WindowManager.LayoutParams params;
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        Log.e("负担","8888::"+displayMetrics.widthPixels+"=="+(displayMetrics.heightPixels+extraHeight)+"--"+mVideoWidth+"---"+mVideoHeight);
        // trueNum is the video's height-to-width ratio and videonum is the overlay's
        // height-to-width ratio, for example 1080 / 1920 = 0.5625 for a 1920x1080 video.
        double trueNum=( (double)mVideoHeight)/(double)mVideoWidth;
        double videonum=(double)(displayMetrics.heightPixels+extraHeight)/(double) displayMetrics.widthPixels;
        // Videos more than 1.24 times wider than tall take the rotated path: the window is made as
        // wide as the height-scaled video and a 90-degree transform is applied.
        if(mVideoWidth*1.0/(double)mVideoHeight>1.24){
          // For example, with a 2200 px display height, an extraHeight of 402 and a 1920 px wide
          // video, 2602 >= 1920, so this branch runs.
          if(displayMetrics.heightPixels+extraHeight>=(double) mVideoWidth){
          
           // This changes the field, so all remaining arithmetic in this callback, and any later
           // read, uses the larger value. In the example, 402 becomes 582 and the height becomes
           // 2782.
           extraHeight+=180;
            // The width is set to the target height times the width-to-height ratio. In the
            // example, 2782 * 1.7778 rounds to 4946, while newHeight stays 2782.
            int newWidth = (int) Math.round((double) (displayMetrics.heightPixels+extraHeight)* ( ((double)mVideoWidth)*1.0/(double)mVideoHeight));
            int newHeight = (displayMetrics.heightPixels+extraHeight);
            int newIHeight = (int) Math.round((double) (displayMetrics.heightPixels+extraHeight)* ( ((double)mVideoWidth)*1.0/(double)mVideoHeight));
            int newIWidth = displayMetrics.widthPixels;
            // If scaling by height would leave the window narrower than the screen, the code
            // instead fits the width and derives the height from the ratio. In the example, 4946
            // is not below 1080, so nothing changes.
            if(newIHeight<newIWidth){
              newHeight=(int)Math.round((double)newIWidth*(( ((double)mVideoHeight)*1.0/(double)mVideoWidth)));
              newWidth=newIWidth;
            }
  
            Log.e("是拉开",  "334333="+newWidth+"=="+newHeight+"=="+(double)mVideoWidth*1.0/(double)mVideoHeight+"=="+( ((double)mVideoHeight)*1.0/(double)mVideoWidth));
  
            // 创建一个布局参数对象
            params = new WindowManager.LayoutParams(
                newWidth,
                newHeight,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                PixelFormat.TRANSLUCENT);
          
            params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // With top-left gravity, a negative x moves the oversized window left so its centre
            // lines up with the screen centre. In the example, x = -(4946 - 1080) / 2 = -1933.
            params.gravity = Gravity.TOP | Gravity.START;
          
            if((trueNum-videonum)>=0&&(trueNum-videonum)<0.2||(trueNum-videonum)>-0.2){
              Log.e("是拉开",  "3394333"+(newWidth-displayMetrics.widthPixels));
              // Both arms compute the same centring offsets.
              params.x = -(newWidth-displayMetrics.widthPixels)/2;
              params.y = -(newHeight-(displayMetrics.heightPixels+extraHeight))/2;
            }else{
  
              params.x = -(newWidth-displayMetrics.widthPixels)/2;
              params.y = -(newHeight-(displayMetrics.heightPixels+extraHeight))/2;
            
            }
  
  
            // 创建LinearLayout的布局参数对象
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  
       
            // The top block's height is the vertical overflow per side. In the example that is
            // (2782 - 2782) / 2 = 0.
            layoutParams.height=(newHeight-(displayMetrics.heightPixels+extraHeight))/2;
  
  
       
            rootLayout.setLayoutParams(layoutParams);
            Matrix matrix = new Matrix();
            // The video is rotated 90 degrees about the window centre and then shrunk. The scale
            // is trueNum when that exceeds 0.55, so 0.5625 in the example, and otherwise a fixed
            // 0.60.
            matrix.postRotate(90, newWidth / 2, newHeight / 2);
            Log.e("是拉开",  "::"+trueNum);
            if(trueNum>0.55){
              Log.e("是拉开",  ":999:");
              matrix.postScale((float) trueNum, (float) trueNum, newWidth / 2, newHeight / 2);  // 按比例缩小视频大小
            }else{
              matrix.postScale(0.60f, 0.60f, newWidth / 2, newHeight / 2);  // 按比例缩小视频大小
            }
            videoView.setTransform(matrix);
          }else{
            // 创建一个布局参数对象
            int newWidth = 0;
            int newHeight = 0;
            // Both arms compute the same size: the window height is the target height and the
            // width follows the video's aspect ratio.
            if(mVideoHeight<displayMetrics.widthPixels){
              Log.e("是拉开",  "543::");
              newHeight= (int) ((displayMetrics.heightPixels+extraHeight));
              newWidth= (int) Math.round( ((double)(displayMetrics.heightPixels+extraHeight)*(( ((double)mVideoWidth)*1.0/(double)mVideoHeight))));
            }else{
              newHeight= (int) ((displayMetrics.heightPixels+extraHeight));
              newWidth= (int) Math.round( ((double)(displayMetrics.heightPixels+extraHeight)*(( ((double)mVideoWidth)*1.0/(double)mVideoHeight))));
            }
            // 创建一个布局参数对象
            params = new WindowManager.LayoutParams(
                newWidth,
                newHeight,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                PixelFormat.TRANSLUCENT);
  
            params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.gravity = Gravity.TOP | Gravity.START;
         
  
            // These offsets centre the window horizontally. y is 0 here because the height equals
            // the target height.
            params.x = -(newWidth-displayMetrics.widthPixels)/2;
            params.y =  -(newHeight-(displayMetrics.heightPixels+extraHeight))/2;
           
  
            // 创建LinearLayout的布局参数对象
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  
            Log.e("是拉开",  "87899968::"+displayMetrics.widthPixels+"=="+displayMetrics.heightPixels+"----"+params.y+"=="+params.x);
  
           
            layoutParams.height=(newHeight-(displayMetrics.heightPixels+extraHeight))/2+0;
    
  
            rootLayout.setLayoutParams(layoutParams);
  
            Matrix matrix = new Matrix();
            matrix.postRotate(90, newWidth / 2, newHeight / 2);
            // Unlike the other wide-video branch, this one always uses the fixed 0.60 scale after
            // rotating.
            matrix.postScale(0.60f, 0.60f, newWidth / 2, newHeight / 2);  // 按比例缩小视频大小
            videoView.setTransform(matrix);
  
            Log.e("是拉开",  "878765868::"+videoView.getWidth()+"=="+videoView.getHeight());
          }
     
        }else{
          // For videos that are not wide, the window is scaled to cover the target height. For
          // example, a 1080x1920 video against 2602 px passes this check.
          if(displayMetrics.heightPixels+extraHeight>=mVideoHeight){
          
          
            // The width comes from the target height times the width-to-height ratio. In the
            // example, 2602 * 0.5625 rounds to 1464; since 1464 is not below 1080, the height
            // stays 2602 and x = -(1464 - 1080) / 2 = -192.
            int newWidth = (int)Math.round( (double)(displayMetrics.heightPixels+extraHeight)*(( ((double)mVideoWidth)*1.0/(double)mVideoHeight)));
            int newHeight = displayMetrics.heightPixels+extraHeight;
            int  newIHeight = (int)Math.round( (double)(displayMetrics.heightPixels+extraHeight)*(( ((double)mVideoWidth)*1.0/(double)mVideoHeight)));
            int  newIWidth = displayMetrics.widthPixels;
          
            // If the height-based width would be narrower than the screen, the code fits the
            // screen width instead. For example, a 900x1000 video would give a height of
            // round(1080 * 1000 / 900) = 1200.
            if(newIHeight<newIWidth){
              newHeight=(int)Math.round((double)newIWidth*(( ((double)mVideoHeight)*1.0/(double)mVideoWidth)));
              newWidth=newIWidth;
            }
            Log.e("负担",  newWidth+"=="+newHeight);
          
            params = new WindowManager.LayoutParams(
                newWidth,
                newHeight,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                PixelFormat.TRANSLUCENT);
  
  
            params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.gravity = Gravity.TOP | Gravity.START;
          
            Log.e("负担",  newWidth-displayMetrics.widthPixels+"==00=="+(newHeight-displayMetrics.heightPixels));
            if((trueNum-videonum)>=0&&(trueNum-videonum)<0.2||(trueNum-videonum)>-0.2){
              params.x = -(newWidth-displayMetrics.widthPixels)/2;
              params.y =  -(newHeight-(displayMetrics.heightPixels+extraHeight))/2;
           
            }else{
              
              params.x = -(newWidth-displayMetrics.widthPixels)/2;
              params.y =  -(newHeight-(displayMetrics.heightPixels+extraHeight))/2;
            
            }
          
          
            // 创建LinearLayout的布局参数对象
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          
          
            Log.e("是拉开",  "878ss68::"+((newHeight-displayMetrics.heightPixels))/2);
            // 设置新的高度
            layoutParams.height=(newHeight-(displayMetrics.heightPixels+extraHeight))/2;
         
          
            rootLayout.setLayoutParams(layoutParams);
          
          }else{
            // In this branch newIHeight becomes the window width and newIWidth the window height
            // when the LayoutParams are built below.
            int newIHeight =   0;
            int  newIWidth = 0;
            // Narrow videos take the screen width as the window width and scale the height by the
            // height-to-width ratio. Wider ones take the target height and scale the width from
            // it.
            if(mVideoWidth<displayMetrics.widthPixels){
              newIWidth= (int) Math.round( (double)displayMetrics.widthPixels*(( ((double)mVideoHeight)*1.0/(double)mVideoWidth)));
              newIHeight=displayMetrics.widthPixels;
  
            }else{
              newIWidth= displayMetrics.heightPixels+extraHeight;
              newIHeight=(int) Math.round( (double)(displayMetrics.heightPixels+extraHeight)*(( ((double)mVideoWidth)*1.0/(double)mVideoHeight)));
        
            }
          
            // 创建一个布局参数对象
            params = new WindowManager.LayoutParams(
                newIHeight,
                newIWidth,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                PixelFormat.TRANSLUCENT);
          
            params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.gravity = Gravity.TOP | Gravity.START;
          
        
            // This uses the same centring formula as the other branches, applied to the swapped
            // pair of values.
            params.x = -(newIHeight-displayMetrics.widthPixels)/2;
            params.y = -(newIWidth-(displayMetrics.heightPixels+extraHeight))/2;
          
          
            // 创建LinearLayout的布局参数对象
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          
            Log.e("是拉开",  "87868::"+displayMetrics.widthPixels+"=="+displayMetrics.heightPixels+"----"+params.y+"=="+params.x);
          
            layoutParams.height=(newIWidth-(displayMetrics.heightPixels+extraHeight))/2;
          
            rootLayout.setLayoutParams(layoutParams);
          
          }
       
        }
      
        // Playback begins from 50 ms rather than 0, the same point used by every restart in this
        // class.
        int currentPosition = mp.getCurrentPosition();
        Log.e("是拉开", mp.getDuration()+"--"+currentPosition);
        mp.seekTo(50);
        // This replaces the full-screen params that addView used, so floatingView must already be
        // attached. The surface callback can only fire after attachment, which guarantees that
        // here.
        windowManager.updateViewLayout(floatingView, params);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // With the screen off, the player stays prepared but idle. onRestart or onResume starts it
        // once the screen is interactive again.
        boolean isScreenOn = powerManager.isInteractive();
        if(isScreenOn){
          mp.start();
        }
        
        android.util.Log.e("得多",  isScreenOn+"4444-"+ mp.getDuration());
        android.util.Log.e("得多",  "9999-"+ mp.getCurrentPosition());
      }
    });
    
    // Any playback error closes the activity. onDestroy then removes the overlay and releases the
    // player. Returning false lets MediaPlayer also report completion.
    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra) {
        // 处理错误
        try {
          if(prefs.getString("flutter.settingGGaorzhi", "0").equals("1")){
            DebugLogger.log("报错" );
          }
        }catch(Exception e){
        
        
        }
        
        finish();
        return false;
      }
    });
    
    // Applies the saved sound state to the new player and the speaker icon, using 0.7 for audible
    // and 0 for muted on both channels.
    if(soundOn){
      imageView.setBackgroundResource(R.mipmap.sying_icon);
      mediaPlayer.setVolume(0.7f,0.7f);
    }else{
      imageView.setBackgroundResource(R.mipmap.sying_noicon);
      mediaPlayer.setVolume(0,0);
    }
    // The TextureView's surface exists only while the overlay is attached. Each time it becomes
    // available, the player is pointed at a new Surface wrapping it.
    videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
      @Override
      public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Surface surface2 = new Surface(surface);
        getMediaPlayer(VideoSuoActivity.this).setSurface(surface2);
        // The file is loaded and prepared on the first surface only. Later surfaces reuse the
        // prepared player and just restart it when stopped and the screen is on.
        if(!isPrepared(VideoSuoActivity.this)) {
          // 加载视频
          try {
            android.util.Log.e("得多", "5555" );
            // An IOException is only printed, so the overlay stays up without video. setDataSource
            // can also throw unchecked exceptions, which are not caught here.
            getMediaPlayer(VideoSuoActivity.this).setDataSource(videoPath);
            // 准备播放器
            getMediaPlayer(VideoSuoActivity.this).prepareAsync();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }else{
          PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
          boolean isScreenOn = powerManager.isInteractive();
          if(isScreenOn){
            if(!getMediaPlayer(VideoSuoActivity.this).isPlaying()) {
              getMediaPlayer(VideoSuoActivity.this).seekTo(50);
              getMediaPlayer(VideoSuoActivity.this).start();
            }
          }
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
    // The initial window type is chosen the same way as the type built again in onPrepared.
    int layoutParamsType;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      layoutParamsType=WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }else{
      layoutParamsType=WindowManager.LayoutParams.TYPE_PHONE;
    }
    // 创建一个布局参数对象
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
        displayMetrics.widthPixels+0*extraHeight,
        displayMetrics.heightPixels+extraHeight,
        layoutParamsType,
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
        PixelFormat.TRANSLUCENT);
    
    // This lets the overlay appear above the keyguard, and also asks for a non-secure keyguard to
    // be dismissed.
    params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
    params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
    params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
  
    // Top-left gravity makes params.x and params.y absolute offsets, which onPrepared relies on
    // when it uses negative values to centre an oversized window.
    params.gravity = Gravity.TOP | Gravity.START;
  
    // Adds the initial window at screen width by screen height plus extraHeight. This attach is
    // what later makes the surface, and with it preparation, happen.
    windowManager.addView(floatingView, params);
  }
 
  
  /**
   * Tears down in a fixed order: it clears prepared, restores "canplaysuo" to true, sets "havesy"
   * to false, removes the overlay, then stops and releases the player and drops the wake lock.
   * stop throws IllegalStateException in states where it is not allowed, and that exception is
   * swallowed so release still runs.
   */
  @Override
  public void onDestroy() {
    prepared=false;
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("canplaysuo", true).apply();
    editor.clear();
    SharedPreferences.Editor editor2 = prefs.edit();
   
    editor2.putBoolean("havesy", false).apply();
    editor2.clear();
  
    windowManager.removeView(floatingView);
    try {
      mediaPlayer.stop();
    } catch (IllegalStateException e) {}
    mediaPlayer.release();
    if (screenWakeLock != null && screenWakeLock.isHeld()) {
      screenWakeLock.release();
    }
    // Failures from unregistering are ignored, so teardown continues even when the receiver was
    // never registered.
    try {
      unregisterReceiver(screenOffReceiver);
    }catch (Exception e){}
   
    super.onDestroy();
  }
  

  public void checkExecutor(){
    ExecutorService executor = scheduledExecutor;
    if (executor != null) {
      executor.isShutdown();
    }
  }
  public MediaPlayer mediaPlayer;
  public String videoPath="";
  public boolean loop=true;
  /**
   * Playback pauses only when the screen is no longer interactive. Leaving the activity with the
   * screen on keeps the overlay video running.
   */
  @Override
  public void onPause() {
    super.onPause();
    Log.e("onPause", "22222");
 
    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
    boolean isScreenOn = powerManager.isInteractive();
    if(isScreenOn){
        return;
    }
    // Before pausing, the player is set back to 50 ms, so a later start replays from the
    // beginning.
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      mediaPlayer.seekTo(50);
      mediaPlayer.pause();
    }
  }
  
  /**
   * On return after a stop, the clock is refreshed and playback is restarted if the screen is
   * interactive and the player is prepared.
   */
  @Override
  public void onRestart() {
    super.onRestart();
    MyApplication.placeholderText ="ACTION_SCREEN_OFF444";
    Date now = new Date();
    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    String formattedTime = sdf.format(now);
    timeView.setText(formattedTime);
    Log.e("事实2上","44444");
    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
    boolean isScreenOn = powerManager.isInteractive();
    if(isScreenOn){
      // A true "havesy" forces silence regardless of soundOn. Otherwise the saved toggle decides
      // between 0.7 and 0.
      if(prefs.getBoolean("havesy", false)) {
        mediaPlayer.setVolume(0, 0);
      }else{
        if(soundOn){
          mediaPlayer.setVolume(0.7f,0.7f);
        }else{
         
          mediaPlayer.setVolume(0,0);
        }
      }
      if(prepared&&!mediaPlayer.isPlaying()){
        mediaPlayer.seekTo(50);
        mediaPlayer.start();
      }
    }else{
      return;
    }
  }
  
  /**
   * This mirrors onRestart but guards against a null clock view and a null player. The null clock
   * case covers a failure in showFloatingVideo before the views were found.
   */
  @Override
  public void onResume() {
    super.onResume();
    Date now = new Date();
    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    String formattedTime = sdf.format(now);
    if(timeView!=null) {
      timeView.setText(formattedTime);
    }
    
    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
    boolean isScreenOn = powerManager.isInteractive();
    if(isScreenOn){
      if(prepared&&mediaPlayer!=null) {
        if(prefs.getBoolean("havesy", false)) {
          mediaPlayer.setVolume(0, 0);
        }else{
          if(soundOn){
            mediaPlayer.setVolume(0.7f,0.7f);
          }else{
           
            mediaPlayer.setVolume(0,0);
          }
        }
        if(!mediaPlayer.isPlaying()){
          mediaPlayer.seekTo(50);
          mediaPlayer.start();
        }
      }
    }else{
      return;
    }
  }
  
  /**
   * Reads the rotation tag from the file at videoPath and returns 0 when the tag is absent. A
   * non-numeric tag makes parseInt throw NumberFormatException.
   */
  public final int getVideoRotation() {
    MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
    metadataRetriever.setDataSource(videoPath);
    String rotationString = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    if (rotationString != null) {
      Log.e("还有的", "4444");
      return Integer.parseInt(rotationString);
    } else {
      Log.e("还有的", "22222");
      return 0; // 默认值
    }
  }
  public TextureView videoView;
  
  /**
   * Decodes the image file at path. It returns null when the file cannot be opened or decoded; the
   * stream is closed only on the success path.
   */
  public Bitmap loadBitmap(String path) {
    Bitmap bitmap = null;
    BufferedInputStream in;
    try {
      in = new BufferedInputStream(new FileInputStream(path));
      bitmap = BitmapFactory.decodeStream(in);
      in.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return bitmap;

  }

  /**
   * These static accessors read or assign fields of the given instance. Each setter returns the
   * value it assigned.
   */
  public static MediaPlayer getMediaPlayer(VideoSuoActivity videoSuoActivity) {
    return videoSuoActivity.mediaPlayer;
  }

  public static float getTouchDownY(VideoSuoActivity videoSuoActivity) {
    return videoSuoActivity.touchDownY;
  }

  public static float setTouchDownY(VideoSuoActivity videoSuoActivity, float v) {
    return videoSuoActivity.touchDownY = v;
  }

  public static boolean isExitRequested(VideoSuoActivity videoSuoActivity) {
    return videoSuoActivity.exitRequested;
  }

  public static boolean setExitRequested(VideoSuoActivity videoSuoActivity, boolean b) {
    return videoSuoActivity.exitRequested = b;
  }

  public static boolean isPrepared(VideoSuoActivity videoSuoActivity) {
    return videoSuoActivity.prepared;
  }

  public static boolean setPrepared(VideoSuoActivity videoSuoActivity, boolean b) {
    return videoSuoActivity.prepared = b;
  }

  public static android.view.WindowManager getWindowManager2(VideoSuoActivity videoSuoActivity) {
    return videoSuoActivity.windowManager;
  }

  public static int getExtraHeight(VideoSuoActivity videoSuoActivity) {
    return videoSuoActivity.extraHeight;
  }

  public static int setExtraHeight(VideoSuoActivity videoSuoActivity, int v) {
    return videoSuoActivity.extraHeight = v;
  }

  public static TextureView getVideoView(VideoSuoActivity videoSuoActivity) {
    return videoSuoActivity.videoView;
  }

  public static View getFloatingView(VideoSuoActivity videoSuoActivity) {
    return videoSuoActivity.floatingView;
  }
}
