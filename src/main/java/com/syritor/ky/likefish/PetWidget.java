/*
 * Runs an animated pet in its own overlay window: GIFs decoded from file paths are swapped into an
 * ImageView while a Handler message loop moves the window, picks random idle actions and fires
 * time-of-day reminders. The path setters decode each motion GIF. startPet decodes them all,
 * installs the touch listener, starts the decision and reminder loops, then adds the spring window
 * and the pet window. MSG_DECIDE reschedules itself after each choice, movement messages step
 * petParams every 40 ms, and MSG_FALL runs a 20 ms fling simulation after a spring release. Touch
 * handling tells apart a tap, a double tap, a drag, a spring fling and a drag past an edge, which
 * collapses the pet to a docked icon. While collapsed is true, decisions are ignored until the pet
 * is expanded again.
 */
package com.syritor.ky.likefish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritor.ky.likefish.other.noNoTisyService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import app.galvelor.DebugLogger;
import app.util.DatabaseHelper;
import pl.droidsonroids.gif.AnimationListener;
import physics.FlingMath;
import ui.spring.SpringView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The windows added by this class are petView and messageView; this instance itself is not added
 * to the window manager anywhere in this class.
 */
public class PetWidget extends View {
  public Context context;
  public WindowManager.LayoutParams petParams;
  public WindowManager.LayoutParams bubbleParams;
  public View petView;
  public WindowManager windowManager;
  /**
   * Decoded clips for each motion. A null value means that motion is unavailable, and the decision
   * and start-move code checks for null before using one; sleepGif is replaced on every stay clip.
   */
  public GifDrawable idleGif,landGif,fallGif,leftGif,rightGif,upGif,downGif,sleepGif;
  public View bubbleFrame;
  /**
   * Filled once in the constructor and not refreshed afterwards. Window sizes, movement limits,
   * edge snaps and the spring window's placement are all derived from it.
   */
  public final Point screenSize = new Point();
  public TextView bubbleText;
  public String leftPath,rightPath,upPath,downPath,fallPath,landPath,idlePath,sparePath,clickPath;
  /**
   * After setStayPaths this holds only trimmed, non-empty paths that existed at the time; null or
   * empty makes playSleepAnimation return false.
   */
  public String[] stayPaths;
  public ImageView petImage;
  public WindowManager.LayoutParams spareParams;
  /**
   * Set to one fifth of the screen width by addPetWindow and used for the wander turn-around
   * points and the fall simulation. It stays 0 before that, and it does not follow later
   * resizeWindow calls that change petParams.width.
   */
  public int windowSize = 0;
  public SpringView messageView;
  /**
   * Fling velocities consumed by MSG_FALL: each tick moves the window by 2% of them, then applies
   * horizontal drag and gravity.
   */
  public float velocityY, velocityX;
  /**
   * True from startForcedMove until resumeIdle. While set, MSG_DECIDE does nothing and move steps
   * clamp at the screen limits instead of turning around.
   */
  public boolean forcedMoving = false;
  /**
   * Set when a reminder plays an action clip, so that the next onActionFinished clears it once
   * instead of starting a stay clip.
   */
  public boolean actionPlaying = false;
  public static final long MAX_IDLE_MS = 5 * 60 * 1000;
  public static final int OPERATION_SHOW = 100;
  public static final int OPERATION_HIDE = 101;
  public static final int MSG_ADD_PET_WINDOW = 200;
  public static final int MSG_SHOW_BUBBLE = 10000;
  public static final int MSG_HIDE_BUBBLE = 10001;
  public static final int MSG_UPDATE_BUBBLE = 10002;
  public static final int MSG_STOP_ANIMATION = 10003;
  public static final int MSG_DECIDE = 10004;
  public static final int MSG_TOUCH_DOWN = 10005;
  public static final int MSG_MOVE_LEFT = 10006;
  public static final int MSG_MOVE_RIGHT = 10007;
  public static final int MSG_STOP_MOVES = 10008;
  public static final int MSG_FALL = 10009;
  public static final int MSG_REMINDER_CHECK = 10010;
  public static final int MSG_MOVE_UP = 10011;
  public static final int MSG_MOVE_DOWN = 10012;
  /**
   * Hour and minute of the last reminder that fired, -1 until one fires. checkReminders uses them
   * to fire at most once per minute, and computeNextDelay uses them to skip the reminder that
   * already fired in the current minute.
   */
  public int lastReminderHour = -1;
  public int lastReminderMinute = -1;
  /**
   * One daily reminder. loadReminders only creates instances with hour 0-23 and minute 0-59, while
   * any of the three text fields may be empty.
   */
  public static class Reminder {
    public int hour;
    public int minute;
    public String message;
    public String soundPath;
    public String actionPath;

    public Reminder(int hour, int minute, String message, String soundPath, String actionPath) {
      this.hour = hour;
      this.minute = minute;
      this.message = message;
      this.soundPath = soundPath;
      this.actionPath = actionPath;
    }

    /**
     * In all three checks a whitespace-only value counts as absent, the same as null or empty.
     */
    public boolean hasMessage() {
      return message != null && !message.trim().isEmpty();
    }

    public boolean hasSoundPath() {
      return soundPath != null && !soundPath.trim().isEmpty();
    }

    public boolean hasActionPath() {
      return actionPath != null && !actionPath.trim().isEmpty();
    }
  }
  public static final float MAX_VELOCITY = 3000;
  public static final float FRICTION = 8;
  public static final float MAX_FALL_SPEED = 12000;
  /**
   * Ground line for the fall simulation: once y plus half of windowSize passes 800, the pet either
   * bounces or stops.
   */
  public static final float GROUND_Y = 800;
  public static final String OPERATION_KEY = "operation";
  /**
   * Both flags are compared with "1"; any other value means off.
   */
  public String springEnabled="0",touchPassThrough="0";
  /**
   * After the constructor this refers to the "pet" preferences file, not the Flutter file that is
   * read first.
   */
  public SharedPreferences prefs;
  public SharedPreferences.Editor prefsEditor;
  public String defaultGifPath = "a80_5.gif";
  /**
   * Rebuilt by loadReminders, which findReminderAt calls on every check, so reminders edited in
   * preferences are picked up without calling reload.
   */
  public List<Reminder> reminders = new ArrayList<>();
  public long reminderLoadTime = 0;
  /**
   * Field initializers, including handler, reminders and the default for petSize, run before this
   * body. The preference value read here therefore replaces petSize's default, and loadReminders
   * finds the list already created.
   */
  public PetWidget(WindowManager windowManager, Context context, ImageView view, View view1, View bubbleFrame, TextView bubtext) {
    super(context);
    this.context = context;
    this.windowManager = windowManager;
    petParams = new WindowManager.LayoutParams();
    // 读取宠物大小与弹簧开关配置
    prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    petSize=prefs.getString("flutter.soundsscwsize", "140");
    springEnabled=prefs.getString("flutter.spring_enabled", "0");
    // 加载提醒数据
    loadReminders();
    spareParams = new WindowManager.LayoutParams();
    bubbleParams = new WindowManager.LayoutParams();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      petParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    } else {
      petParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }
    // The screen size is captured only here; every later size and limit computation reuses this
    // value.
    windowManager.getDefaultDisplay().getSize(screenSize);
    prefsEditor = (prefs = context.getSharedPreferences("pet", Context.MODE_PRIVATE)).edit();
    petView = view1;
    petImage = view;
    bubbleText = bubtext;
    this.bubbleFrame = bubbleFrame;
    // The spring view is created here but is only attached later, by addMessageWindow.
    messageView = new SpringView(context);
  }

  public String petSize = "140";
  /**
   * Any parse failure, such as a non-numeric string, is caught and printed, and the window keeps
   * its previous size. petSize still holds the new string, for which showGif later falls back to
   * 140.
   */
  public void setPetSize(String petsize){
    this.petSize=petsize;
    try {
      int size = (int) Float.parseFloat(petSize);
      // 更新悬浮窗大小
      resizeWindow(size);
      ImageView iconImage = petView.findViewById(R.id.message_icon);
      if (iconImage != null) {
        RelativeLayout.LayoutParams parents = (RelativeLayout.LayoutParams) iconImage.getLayoutParams();
        // Places the message icon just past the image corner; for example, a size of 140 gives
        // left and top margins of 160.
        parents.leftMargin = parents.topMargin = (int) Float.parseFloat(petSize) + 20;
        iconImage.setLayoutParams(parents);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public  void setMessageCount(int count){
    if(messageView!=null){
      messageView.setSpringColor(count);
    }
  }
  /**
   * The visibility changes at once only during a drag; otherwise the next ACTION_MOVE that passes
   * 20 px reads the new value.
   */
  public void setSpringEnabled(String springEnabled){
    this.springEnabled=springEnabled;
    if(dragging){
      if("1".equals(springEnabled)){
        messageView.setVisibility(VISIBLE);
      }else{
        messageView.setVisibility(GONE);
      }
    }

  }
  /**
   * A null or empty input leaves an empty array rather than null, so getStayPaths().length can be
   * read afterwards.
   */
  public void setStayPaths(String[] paths) {
    if (paths == null || paths.length == 0) {
      stayPaths = new String[0];
      debugLog("setStayAnimationPath empty input");
      return;
    }
    List<String> usable = new ArrayList<>();
    StringBuilder detail = new StringBuilder();
    // Null entries, and paths whose trimmed form is empty or missing on disk, are dropped, but the
    // state of each entry is still recorded for the debug line.
    for (String path : paths) {
      if (path == null) {
        detail.append("[null]");
        continue;
      }
      String trimmed = path.trim();
      File file = new File(trimmed);
      boolean exists = file.exists();
      boolean isUsable = !trimmed.isEmpty() && exists;
      detail.append("[")
          .append(trimmed)
          .append(", exists=")
          .append(exists)
          .append(", length=")
          .append(exists ? file.length() : -1)
          .append("]");
      if (isUsable) {
        usable.add(trimmed);
      }
    }
    stayPaths = usable.toArray(new String[0]);
    debugLog("setStayAnimationPath inputCount=" + paths.length
        + ", usableCount=" + stayPaths.length
        + ", detail=" + detail);
  }

  /**
   * Decodes the clip immediately. A decode failure or an empty path leaves landGif null: showGif
   * then skips the landing clip, and the resume after a fly-off is posted with no delay.
   */
  public void setLandPath(String g) {
    this.landPath = g;

    if (g != null && !g.isEmpty()) {
      try {
        File gifFile = new File(g);
        landGif = new GifDrawable(gifFile);
      } catch (IOException e) {
        e.printStackTrace();
        landGif = null;
      }
    } else {
      landGif = null;
    }
  }

  /**
   * Attaches the pet window centred (x and y are 0) at one fifth of the screen width. The first
   * flags assignment is replaced by computeWindowFlags, so the pass-through setting applies from
   * the start. startPet calls this only while windowAttached is false.
   */
  @SuppressLint("NewApi")
  public final void addPetWindow() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      petParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      petParams.type = WindowManager.LayoutParams.TYPE_PHONE;
    }
    petParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    petParams.format = PixelFormat.RGBA_8888;
    petParams.flags = computeWindowFlags();
    // For example, a screen 1080 px wide gives 216; the same value sets the wander turn-around
    // points.
    windowSize = screenSize.x / 5;
    resizeWindow(windowSize);
    petParams.x = 0;
    petParams.y = 0;
    petView.setVisibility(VISIBLE);
    windowManager.addView(petView, petParams);
    windowAttached = true;
  }
  /**
   * Adds the spring view as a band spanning the full width and a quarter of the screen height,
   * hidden until a drag shows it. On a 1080x1920 screen it is 1080x480 at y = 216 + 480 = 696. On
   * release, the pet's lower edge is compared with this y to decide whether to fling.
   */
  public final void addMessageWindow() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      bubbleParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      bubbleParams.type = WindowManager.LayoutParams.TYPE_PHONE;
    }
    bubbleParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    bubbleParams.format = PixelFormat.RGBA_8888;
    bubbleParams.x = 0;
    bubbleParams.y = screenSize.x / 5 + (int) (screenSize.y * 0.25f);
    bubbleParams.width = screenSize.x;
    bubbleParams.height = (int) (screenSize.y * 0.25f);
    messageView.setVisibility(View.GONE);
    windowManager.addView(messageView, bubbleParams);
  }
  /**
   * Idle, left, right, fall and land are decoded inside one try block, so an IOException on an
   * earlier clip skips every later load in the block. Up and down also check that their file
   * exists and catch their own decode failures. Because windows are added only when not yet
   * attached, calling this again reloads the clips and restarts the loops without adding a second
   * window.
   */
  public void startPet(){
    debugLog("Go start push=" + getIdlePath()
        + ", left=" + getLeftPath()
        + ", right=" + getRightPath()
        + ", up=" + getUpPath()
        + ", down=" + getDownPath()
        + ", fly=" + getFallPath()
        + ", success=" + getLandPath()
        + ", stayCount=" + (getStayPaths() == null ? -1 : getStayPaths().length)
    );
    try {
      File gifFile = new File(getIdlePath());
      idleGif = new GifDrawable(gifFile);
      if (getLeftPath() != null && !getLeftPath().isEmpty()) {
        File leftFile = new File(getLeftPath());
        leftGif = new GifDrawable(leftFile);
      }
      if (getRightPath() != null && !getRightPath().isEmpty()) {
        File rightFile = new File(getRightPath());
        rightGif = new GifDrawable(rightFile);
      }
      if (getUpPath() != null && !getUpPath().isEmpty()) {
        File upFile = new File(getUpPath());
        if (upFile.exists()) {
          try {
            upGif = new GifDrawable(upFile);
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      if (getDownPath() != null && !getDownPath().isEmpty()) {
        File downFile = new File(getDownPath());
        if (downFile.exists()) {
          try {
            downGif = new GifDrawable(downFile);
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      File flyFile = new File(getFallPath());
      fallGif = new GifDrawable(flyFile);
      File successFile = new File(getLandPath());
      landGif = new GifDrawable(successFile);

    } catch (IOException e) {
      Log.e("PetElf", "Go 加载动画失败", e);
      debugLog("Go load exception " + e.getClass().getName() + ": " + e.getMessage());

    }
    setUpTouchListener();
    // Starts both self-rescheduling loops: MSG_DECIDE chooses the next action, and
    // MSG_REMINDER_CHECK re-arms itself through computeNextDelay.
    handler.sendEmptyMessage(MSG_DECIDE);
    handler.sendEmptyMessage(MSG_REMINDER_CHECK);

    if(!windowAttached) {
      addMessageWindow();
      addPetWindow();
      resetBubble();
    }
    debugLog("Go end isAdded=" + this.windowAttached);
  }
  /**
   * Re-reads the reminders and replaces any pending reminder check with one timed from the new
   * list.
   */
  public void reload(){
    loadReminders();
    scheduleReminderCheck();
  }
  /**
   * Ends a forced move. The flag is cleared first so the next MSG_DECIDE is not ignored, pending
   * step messages are dropped, and the decision loop restarts 300 ms later.
   */
  public  void resumeIdle(){
    forcedMoving = false;
    handler.removeMessages(MSG_MOVE_LEFT);
    handler.removeMessages(MSG_MOVE_RIGHT);
    handler.removeMessages(MSG_MOVE_UP);
    handler.removeMessages(MSG_MOVE_DOWN);
    handler.removeMessages(MSG_DECIDE);
    handler.sendEmptyMessageDelayed(MSG_DECIDE,300);
  }
  /**
   * Does nothing during a drag. ACTION_MOVE calls this before it sets dragging, so the idle clip
   * is applied only on the first drag step.
   */
  public void resetToIdle() {
    if (!dragging){
      showGif(idleGif); // idleGif 为初始 GIF
    }
  }

  /**
   * Goes through the handler so the window is added on the handler's thread. Removing first keeps
   * at most one add pending, and the handler skips the add when the window is already attached.
   */
  public void showPet() {
    handler.removeMessages(MSG_ADD_PET_WINDOW);
    handler.sendEmptyMessage(MSG_ADD_PET_WINDOW);
  }
  public void showFallAnimation() {
    showGif(fallGif); // fallGif 为下落 GIF
  }

  /**
   * Pending decisions are cancelled so that a queued random action cannot replace the landing clip
   * before the resume that MSG_FALL posts.
   */
  public void showLandingAnimation() {

    handler.removeCallbacks(resumeDecisionTask);
    handler.removeMessages(MSG_DECIDE);

    GifDrawable gif = landGif;
    showGif(gif);
  }

  /**
   * Picks a random usable stay path, decodes a fresh GifDrawable and times the next decision from
   * the clip's length. A clip shorter than 4 s is looped floor(4000/d) times and a decision is
   * posted at 4 s; for example, d = 1500 gives 2 loops (3 s of play) and a decision at 4000 ms. A
   * longer clip plays once, and its completion listener asks for a decision. Returns false when no
   * path is usable or decoding fails; MSG_DECIDE answers that with a retry after 1 s.
   */
  public boolean playSleepAnimation() {
    handler.removeMessages(MSG_DECIDE);
    String[] animationPaths = getStayPaths();
    if (animationPaths == null || animationPaths.length == 0) {
      Log.w("PetElf", "休息动画为空或文件不可用，跳过休息动作");
      debugLog("Sleep skip: no usable stay animation");
      return false;
    }
    Random random = new Random();
    int index = random.nextInt(animationPaths.length);
    debugLog("Sleep start index=" + index
        + ", count=" + animationPaths.length
        + ", path=" + animationPaths[index]);
    try {
      File file = new File(animationPaths[index]);
      sleepGif = new GifDrawable(file);
      sleepGif.addAnimationListener(new AnimationListener() {
        @Override
        public void onAnimationCompleted(int i) {
          // Only clips longer than 4 s rely on this listener; shorter ones already have
          // resumeDecisionTask posted below.
          if (sleepGif.getDuration() > 4000) {
            // 在 handler 所在线程发送决策消息
            handler.post(new Runnable() {
              @Override
              public void run() {
                handler.sendEmptyMessage(MSG_DECIDE);
              }
            });
          }
        }
      });
      // Cancels any earlier resume so that only the one timed for this clip can fire.
      handler.removeCallbacks(resumeDecisionTask);
      int duration = sleepGif.getDuration();
      debugLog("Sleep loaded duration=" + duration + ", path=" + animationPaths[index]);
      // A zero or unknown duration plays once, and no resume is posted here; only the caller's own
      // scheduling, if any, continues the loop.
      if (duration <= 0) {
        sleepGif.setLoopCount(1);
      } else if (duration < 4000) {
        int loops = Math.max(1, (int) Math.floor(4000f / duration));
        Log.e("上看到好啦", "铃声巨大来" + loops);
        sleepGif.setLoopCount(loops);
        handler.postDelayed(resumeDecisionTask, 4000);
      } else {
        Log.e("上看到好啦", "噢9岁时" + sleepGif.getDuration());
        sleepGif.setLoopCount(1);
      }
    } catch (IOException e) {
      Log.e("PetElf", "休息动画加载失败: " + animationPaths[index], e);
      debugLog("Sleep load exception path=" + animationPaths[index]
          + ", error=" + e.getClass().getName() + ": " + e.getMessage());
      return false;
    }
    showGif(sleepGif);
    // Stops any walking so the window does not keep sliding while the stay clip plays.
    handler.sendEmptyMessage(MSG_STOP_MOVES);
    return true;
  }
  /**
   * Fades the bubble out over 500 ms, hides it and then calls onActionFinished, so the end of each
   * bubble leads into the next idle action. When there is no bubble view, it goes straight to
   * onActionFinished.
   */
  public final Runnable hideBubbleTask = new Runnable() {
    @Override
    public void run() {
      if (bubbleText == null) {
        onActionFinished();
        return;
      }
      // Cancels a fade-in that may still be running, so the two alpha animations do not overlap.
      bubbleText.animate().cancel();
      bubbleText.animate().alpha(0f).setDuration(500).withEndAction(new Runnable() {
        @Override
        public void run() {
          if (bubbleText != null) {
            bubbleText.setVisibility(View.GONE);
          }
          onActionFinished();
        }
      }).start();
    }
  };
  /**
   * Posted with a delay by the code that loops a short clip; removeCallbacks with this runnable
   * cancels that pending resume.
   */
  public Runnable resumeDecisionTask = new Runnable() {
    @Override
    public void run() {
      handler.sendEmptyMessage(MSG_DECIDE);
    }
  };
  /**
   * Built with the no-argument constructor, so it is bound to the Looper of the thread that
   * creates this object. Every case below runs on that thread, mutates petParams there and pushes
   * it with updateViewLayout.
   */
  public Handler handler = new Handler() {
    @SuppressLint("HandlerLeak")
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
      // Fires any reminder due this minute, then keeps the loop alive by scheduling the next
      // check.
      case MSG_REMINDER_CHECK:
        checkReminders();
        scheduleReminderCheck();
        break;
        // Adds the window with whatever petParams hold at that moment; the attached flag prevents
        // a second addView.
        case MSG_ADD_PET_WINDOW:
          if (!windowAttached) {
            windowManager.addView(petView, petParams);
            windowAttached = true;
          }
          break;
        case MSG_SHOW_BUBBLE:
          showBubble((String) msg.obj, bubbleText);
          break;
        // Ignored while collapsed or during a forced move. The chain of decisions stops there
        // until expanding or resumeIdle sends a new MSG_DECIDE.
        case MSG_DECIDE:
          if (collapsed) {
            break;
          }
          if (forcedMoving) {
            break;
          }
          // Clears duplicate decision messages so that only the delay chosen below stays pending.
          handler.removeMessages(MSG_DECIDE);
          // 决策权重
          int decision = (int) (Math.random() * 10);
          // 生成5秒到15秒的随机时间
          long delayTime = (long) (5000 + Math.random() * 10000);
          Log.e("PetElf", "决策权重: " + decision + "，下次决策间隔: " + delayTime);
          // decision is uniform over 0 to 9: 0-6 (70%) plays a stay clip, 7 walks left, 8 walks
          // right and 9 goes up or down. A walk gets 4 s before the next decision. A missing clip
          // retries after 100 ms, a failed stay clip after 1 s, and a shown stay clip after the
          // random 5-15 s delay.
          if (decision <= 6) {
            // 播放休息动画
            boolean played = playSleepAnimation();
            // 设置下次决策为随机时间
            if(played){
              handler.sendEmptyMessageDelayed(MSG_DECIDE, delayTime);
            }else{
              handler.sendEmptyMessageDelayed(MSG_DECIDE, 1000);
            }
          } else {
            if (decision == 7) {
              handler.removeMessages(MSG_MOVE_RIGHT);
              handler.removeMessages(MSG_MOVE_UP);
              handler.removeMessages(MSG_MOVE_DOWN);
              if (leftGif != null) {
                startMoveLeft();
                handler.sendEmptyMessageDelayed(MSG_DECIDE, 4000);
              } else {
                handler.sendEmptyMessageDelayed(MSG_DECIDE, 100);
              }
            } else if (decision == 8) {
              handler.removeMessages(MSG_MOVE_LEFT);
              handler.removeMessages(MSG_MOVE_UP);
              handler.removeMessages(MSG_MOVE_DOWN);
              // Walking right uses the left clip mirrored when it exists, so either clip makes
              // this branch possible.
              if (leftGif != null || rightGif != null) {
                startMoveRight();
                handler.sendEmptyMessageDelayed(MSG_DECIDE, 4000);
              } else {
                handler.sendEmptyMessageDelayed(MSG_DECIDE, 100);
              }
            } else {
              handler.removeMessages(MSG_MOVE_LEFT);
              handler.removeMessages(MSG_MOVE_RIGHT);
              // A coin flip chooses up; when it lands on up but there is no up clip, control falls
              // through to the down branch.
              int direction = (int) (Math.random() * 2);
              if (direction == 0 && upGif != null) {
                startMoveUp();
                handler.sendEmptyMessageDelayed(MSG_DECIDE, 4000);
              } else if (downGif != null) {
                startMoveDown();
                handler.sendEmptyMessageDelayed(MSG_DECIDE, 4000);
              } else {
                handler.sendEmptyMessageDelayed(MSG_DECIDE, 100);
              }
            }
          }
          break;
        // A touch cancels the decision loop and all walking; the release handling decides what
        // starts again.
        case MSG_TOUCH_DOWN:
          handler.removeMessages(MSG_DECIDE);
          handler.removeMessages(MSG_MOVE_LEFT);
          handler.removeMessages(MSG_MOVE_RIGHT);
          handler.removeMessages(MSG_MOVE_UP);
          handler.removeMessages(MSG_MOVE_DOWN);
          break;
        case MSG_STOP_MOVES:
          handler.removeMessages(MSG_MOVE_LEFT);
          handler.removeMessages(MSG_MOVE_RIGHT);
          handler.removeMessages(MSG_MOVE_UP);
          handler.removeMessages(MSG_MOVE_DOWN);
          break;
        case MSG_STOP_ANIMATION:
          onActionFinished();
          break;
        // Each step moves 2 or 3 px and repeats every 40 ms, which is roughly 50-75 px per second.
        case MSG_MOVE_LEFT:
          handler.removeMessages(MSG_MOVE_LEFT);
          petParams.x = petParams.x - ((int) (Math.random() * 2) + 2);
          // A forced move clamps at the screen edge and stops rescheduling once it gets there;
          // wandering turns around instead.
          if (forcedMoving && petParams.x < computeLeftLimit()) {
            petParams.x = computeLeftLimit();
          }
          windowManager.updateViewLayout(petView, petParams);
          if (forcedMoving) {
            if (petParams.x > computeLeftLimit()) {
              handler.sendEmptyMessageDelayed(MSG_MOVE_LEFT, 40);
            }
          } else if (petParams.x - windowSize / 2 < -200) {
            if (!forcedMoving) {
              startMoveRight();
            }
          } else {
            handler.sendEmptyMessageDelayed(MSG_MOVE_LEFT, 40);
          }
          break;
      // The same scheme as walking left, on the y axis, turning toward down at the same -200
      // threshold.
      case MSG_MOVE_UP:
        handler.removeMessages(MSG_MOVE_UP);
        petParams.y = petParams.y - ((int)(Math.random()*2)+2);
        if(forcedMoving&&petParams.y < computeTopLimit()){
          petParams.y=computeTopLimit();
        }
        windowManager.updateViewLayout(petView, petParams);
        if(forcedMoving) {
          if (petParams.y > computeTopLimit()) {
            handler.sendEmptyMessageDelayed(MSG_MOVE_UP,40);
          }
        }else if (petParams.y - windowSize / 2 < -200) {
          if (!forcedMoving){
            startMoveDown();
          }
        } else {
          handler.sendEmptyMessageDelayed(MSG_MOVE_UP,40);
        }
        break;
      // Mirror of walking up: wandering turns back up once y passes 200 minus half of windowSize,
      // for example 92 for windowSize 216.
      case MSG_MOVE_DOWN:
        handler.removeMessages(MSG_MOVE_DOWN);
        petParams.y = petParams.y + ((int)(Math.random()*2)+2);
        if(forcedMoving&&petParams.y > computeBottomLimit()){
          petParams.y=computeBottomLimit();
        }
        windowManager.updateViewLayout(petView, petParams);
        if(forcedMoving) {
          if (petParams.y < computeBottomLimit()) {
            handler.sendEmptyMessageDelayed(MSG_MOVE_DOWN,40);
          }
        }else if (petParams.y > 200 - (windowSize / 2)) {
          if (!forcedMoving){
            startMoveUp();
          }
        } else {
          handler.sendEmptyMessageDelayed(MSG_MOVE_DOWN,40);
        }
        break;
        // Mirror of walking left: wandering turns back once x passes 200 minus half of windowSize.
        // Together with the left threshold, the pet roams about ±92 px around the centre when
        // windowSize is 216.
        case MSG_MOVE_RIGHT:
          handler.removeMessages(MSG_MOVE_RIGHT);
          petParams.x = petParams.x + ((int) (Math.random() * 2) + 2);
          if (forcedMoving && petParams.x > computeRightLimit()) {
            petParams.x = computeRightLimit();
          }
          windowManager.updateViewLayout(petView, petParams);
          if (forcedMoving) {
            if (petParams.x < computeRightLimit()) {
              handler.sendEmptyMessageDelayed(MSG_MOVE_RIGHT, 40);
            }
          } else if (petParams.x > 200 - (windowSize / 2)) {
            if (!forcedMoving) {
              startMoveLeft();
            }
          } else {
            handler.sendEmptyMessageDelayed(MSG_MOVE_RIGHT, 40);
          }
          break;
      // One 20 ms physics tick of the spring fling. The window moves by 2% of each velocity,
      // horizontal speed drains by 60 per tick and snaps to 0 below 30, and gravity adds 240 to
      // velocityY. For example, a velocityY of -3000 lifts the window 60 px on the first tick and
      // reaches zero after 12.5 ticks, about 250 ms.
      case MSG_FALL:
        // Through showGif, this reapplies the fall clip and resizes the window to petSize on every
        // tick.
        showFallAnimation();
        int nextFallAction = -1;
        petParams.x -= velocityX * 0.02;
        petParams.y += velocityY * 0.02;

        if (Math.abs(velocityX) < 30) {
          velocityX = 0;
        } else if (velocityX > 0) {
          velocityX -= 60;
        } else {
          velocityX += 60;
        }
        velocityY += 240;

        // Beyond ±400 the horizontal velocity is reversed.
        if (petParams.x < -400 || petParams.x > 400) {
          velocityX = -velocityX;
        }
        // Above y = -800, alpha is derived from the overshoot while it is within one windowSize.
        // Farther out, the window is recentred, its height is restored and the case is treated as
        // a landing.
        if (petParams.y < -800) {
          if (petParams.y + 800 + windowSize > 0) {
            petView.setAlpha((petParams.y + 800f) / windowSize);
          } else {
            petParams.x = 0;
            petParams.y = 0;
            petParams.height = windowSize + computeTitleBarHeight();
            nextFallAction = 0;
          }
        }
        // Reaching the ground slower than 600 ends the fall; a faster impact bounces back at half
        // speed, for example 2000 becomes -1000.
        if (petParams.y+ windowSize  / 2 > GROUND_Y) {
          if (Math.abs(velocityY) < 600) {
            nextFallAction = 1;
          } else {
            velocityY = -velocityY * 0.5f;
          }

        }
        // Case 0 (flown off the top): plays the landing clip and resumes decisions after the
        // clip's duration, or at once when there is no clip.
        if (nextFallAction == 0) {
          handler.removeMessages(MSG_FALL);
          petView.setRotation(0);
          petView.setAlpha(1f);
          showLandingAnimation();
          windowManager.updateViewLayout(petView, petParams);
          handler.postDelayed(resumeDecisionTask, landGif != null ? landGif.getDuration() : 0);
        } else if (nextFallAction == 1) {
          petView.setRotation(0);
          petView.setAlpha(1f);
          petView.setVisibility(View.VISIBLE);
          windowManager.updateViewLayout(petView, petParams);
          handler.sendEmptyMessage(MSG_DECIDE);
        } else {
            // Otherwise the pet is tilted along its direction of travel, using the angle of the
            // velocity in degrees plus 90, and the next tick is scheduled.
            double angle = Math.atan2(velocityY, -velocityX);
            float rotation = (float) (angle * 180 / Math.PI);
            petView.setRotation(rotation + 90);
          windowManager.updateViewLayout(petView, petParams);
          handler.sendEmptyMessageDelayed(MSG_FALL, 20);
        }
          break;
      }
    }
  };
  /**
   * True from the first ACTION_MOVE past 20 px until ACTION_UP. While true, resetToIdle does
   * nothing and setSpringEnabled toggles the spring view immediately.
   */
  public boolean dragging = false;
  /**
   * Set at the start of animateExpand, so decisions stop as soon as collapsing begins. While true,
   * the touch listener only looks for a tap that expands the pet.
   */
  public boolean collapsed = false;

  /**
   * 收缩/展开动画
   */
  public void animateExpand(boolean expand) {
    // Set before the animator starts, so an MSG_DECIDE that is already queued is dropped.
    collapsed = !expand;
    final float fromScale = expand ? 0f : 1f;
    final float toScale = expand ? 1f : 0f;

    ImageView messageIcon = petView.findViewById(R.id.message_icon);

    android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(fromScale, toScale);
    animator.setDuration(800);

    animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(android.animation.ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        petImage.setScaleX(value);
        petImage.setScaleY(value);
      }
    });

    animator.addListener(new android.animation.AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(android.animation.Animator animation) {
        if (expand) {
          // 展开：显示 petImage，隐藏 message_icon
          petImage.setVisibility(VISIBLE);
          petImage.setEnabled(true);
          if (petImage.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) petImage.getDrawable()).start();
          }
          if (messageIcon != null) {
            messageIcon.setBackground(null);

            // 恢复为预定义的右下角位置
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(24, 24);
            float petsize = 140;
            try {
              petsize = Float.parseFloat(petSize);
            } catch (Exception e) {
            }
            // Same offset rule as setPetSize, falling back to 140 when petSize does not parse,
            // which gives a margin of 160.
            params.leftMargin = params.topMargin = (int) petsize + 20;
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            messageIcon.setLayoutParams(params);

            messageIcon.setPadding(0, 0, 0, 0);
            messageIcon.setVisibility(View.GONE);
          }
          petParams.x = 0;
          if (windowAttached) {
            windowManager.updateViewLayout(petView, petParams);
          }
          handler.sendEmptyMessage(MSG_DECIDE);
        } else {
          // 收缩（停靠）：先停止动作
          handler.sendEmptyMessage(MSG_TOUCH_DOWN);
          // onActionFinished hides the bubble and may start a stay clip; because collapsed is
          // already true, any decision that this triggers is ignored.
          onActionFinished();
        }
      }

      @Override
      public void onAnimationEnd(android.animation.Animator animation) {
        if (!expand) {
          // 收缩动画结束后再显示 messageIcon
          petImage.setEnabled(false);
          if (petImage.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) petImage.getDrawable()).stop();
          }
          petImage.setVisibility(GONE);

          if (messageIcon != null) {
            // 半透明圆形背景
            android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
            shape.setShape(android.graphics.drawable.GradientDrawable.OVAL);
            shape.setColor(0xCC71C9C0);
            shape.setStroke(2, 0xFFFFFFFF);
            messageIcon.setBackground(shape);

            // 调整布局大小
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageIcon.getLayoutParams();
            // 50 dp in pixels, for example 150 px at density 3, with a quarter of that used as
            // padding on every side.
            int size = (int) (50 * context.getResources().getDisplayMetrics().density);
            params.width = size;
            params.height = size;
            params.topMargin = 0;
            params.leftMargin = 0;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            messageIcon.setLayoutParams(params);

            // 居中内边距
            int pad = size / 4;
            messageIcon.setPadding(pad, pad, pad, pad);
            messageIcon.setVisibility(View.VISIBLE);
          }

          // 吸附到屏幕边缘
          if (petParams.x < 0) {
            petParams.x = -screenSize.x / 2 + 20;
          } else {
            petParams.x = screenSize.x / 2 - 20;
          }
          if (windowAttached) {
            windowManager.updateViewLayout(petView, petParams);
          }
        }
      }
    });

    // The animator is started through the image view's message queue rather than inline.
    petImage.post(new Runnable() {
      @Override
      public void run() {
        animator.start();
      }
    });
  }

  /**
   * Installs one listener that follows a gesture through DOWN, MOVE and UP using raw screen
   * coordinates. State is kept in the listener's own fields between events.
   */
  @SuppressLint("ClickableViewAccessibility")
  public final void setUpTouchListener() {
    petView.setOnTouchListener(new OnTouchListener() {
      // baseX and baseY are the window position at DOWN; deltaX and deltaY are the finger offset
      // from the start, reset at DOWN and updated only by MOVE.
      int baseX, baseY, deltaX, deltaY, startRawX, startRawY;
      private long downTime;
      private long upTime;
      private boolean moved = false;

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
          // When collapsed, only the time and place of the press are recorded, so that UP can
          // recognise a tap.
          if (collapsed) {
            downTime = System.currentTimeMillis();
            this.startRawX = (int)event.getRawX();
            this.startRawY = (int)event.getRawY();
            return true;
          }
          // 停止当前动画序列
          ImageView messageIcon = petView.findViewById(R.id.message_icon);
          if (messageIcon != null) {
            messageIcon.setVisibility(View.GONE);
          }
          handler.sendEmptyMessage(MSG_TOUCH_DOWN);
          downTime = System.currentTimeMillis();
          deltaX = deltaY = 0;
          startRawX = (int) event.getRawX();
          startRawY = (int) event.getRawY();
          baseX = petParams.x;
          baseY = petParams.y;
        } else if (action == MotionEvent.ACTION_UP) {
          if (collapsed) {
            long pressDuration = (upTime = System.currentTimeMillis()) - downTime;
            int dx = (int) event.getRawX() - startRawX;
            int dy = (int) event.getRawY() - startRawY;
            double distance = Math.sqrt(dx * dx + dy * dy);
            // A quick tap (under 300 ms and under 20 px) expands the pet; drags and long presses
            // on the docked icon do nothing.
            if (pressDuration < 300 && distance < 20) {
              animateExpand(true);
            }
            return true;
          }
          // === 移动和点击判定逻辑 ===
          ImageView messageIcon = petView.findViewById(R.id.message_icon);
          if (messageIcon != null) {
            messageIcon.setVisibility(View.GONE);
          }
          messageView.setVisibility(View.GONE);
          // A release hides any bubble and, unless a reminder action is playing, starts a stay
          // clip before the gesture is classified below.
          onActionFinished();
          dragging = false;
          upTime = System.currentTimeMillis();
          // The release velocities come from how far the window sits from the centre and how far
          // its lower edge, 1.3 heights down, is past the top of the spring window, scaled against
          // a 1920 px tall reference. MSG_FALL subtracts velocityX from x, which is why the sign
          // is chosen by the side of the screen.
          velocityX = petParams.x > 0 ? FlingMath.velocityOf(petParams.x) : -FlingMath.velocityOf(petParams.x);
          float scaleY = screenSize.y / 1920f; // 以屏幕高度1920为基准
          velocityY = -FlingMath.velocityOf(petParams.y + petParams.height * 1.3f - bubbleParams.y) * scaleY * 1.5f;
          long timeDiff = upTime - downTime;
          // distance uses the deltas from the last MOVE, so a press without any MOVE has distance
          // 0.
          double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);

          // --- 判定是点击还是拖拽 ---
          if (timeDiff < 200 && distance < 20) {
            // A tap under 200 ms and 20 px counts as a double tap when it comes within 400 ms of
            // the previous tap. Otherwise the single-tap action is deferred by 400 ms and runs
            // only if lastTapTime still equals this tap's time, meaning no later tap arrived.
            final long currentTime = System.currentTimeMillis();
            // 1. 处理双击逻辑
            if (currentTime - lastTapTime < DOUBLE_TAP_WINDOW_MS) {
              Log.e("是第六集卡里打","双击事件触发");
              playDefaultGif();
              lastTapTime = 0;
            }
            else {
              // 2. 处理单击逻辑 (延迟执行，以区分双击)
              new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                  // 检查是否真的没有被第二次点击打断
                  if (System.currentTimeMillis() - currentTime >= DOUBLE_TAP_WINDOW_MS && lastTapTime == currentTime) {
                    Log.e("是第六集卡里打","单击事件触发");
                    // 触发单击逻辑
                    if (dbHelper == null || database == null) {
                      // Opened lazily on the first single tap and kept in these fields for later
                      // taps.
                      dbHelper = new DatabaseHelper(context, "dianyuan");
                      database = dbHelper.getReadableDatabase();
                    }
                    Cursor c = database.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid=332", null);
                    // One service start is issued for each matching row, every one with type 332;
                    // when there are no rows, nothing is started.
                    while (c.moveToNext()) {
                      Intent intent = new Intent(context, noNoTisyService.class);
                      intent.putExtra("type", 332);
                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent);
                      } else {
                        context.startService(intent);
                      }
                    }
                    c.close();
                    // 播放休息动画
                    playSleepAnimation();
                  }
                }
              }, DOUBLE_TAP_WINDOW_MS);

            }
            // Stamps every tap; the deferred single-tap check compares against this value, so a
            // later tap cancels a pending single tap.
            lastTapTime = currentTime;
          } else {
            Log.e("圣诞节啦卡","sljda 十大"+springEnabled);
            // targetScreenX is the x at which the window touches a side edge; for example, a
            // screen 1080 px wide and a width of 140 give 470 with a tolerance of 46. Only a
            // release more than 46 px past an edge collapses the pet.
            int targetScreenX = (screenSize.x - petParams.width) / 2; // 屏幕中心对应的 petParams.x
            int tolerance = petParams.width / 3; // 以窗口宽度的 1/3 作为容差
            // 判断是否在屏幕中心附近
            if (petParams.x > (-targetScreenX - tolerance) && petParams.x < (targetScreenX + tolerance)) {
              // The spring fling needs springs enabled, an upward velocityY and the pet's lower
              // edge (1.3 heights down) below the top of the spring window; otherwise decisions
              // simply resume.
              if(springEnabled.equals("1")&& velocityY < 0&&((petParams.y + petParams.height * 1.3f - bubbleParams.y)>0)){
                handler.sendEmptyMessage(MSG_FALL);
              }else{
                handler.sendEmptyMessage(MSG_DECIDE);
              }
            } else {
              // 触发收起逻辑
              Log.d("PetElf", "拖到屏幕边界，自动隐藏宠物");

              // The window snaps to the edge first, and collapsing starts 50 ms later, so the
              // snapped position is applied before the animation begins.
              if (petParams.x < 0) {
                petParams.x = -targetScreenX;
              } else {
                petParams.x = targetScreenX;
              }

              windowManager.updateViewLayout(petView, petParams);

              // 稍后调用 animateExpand(false)
              new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                  animateExpand(false);
                }
              }, 50);
            }
          }
        }else if (action == MotionEvent.ACTION_MOVE) {
          if (collapsed) {
            return true;
          }
          deltaX = (int) event.getRawX() - startRawX;
          deltaY = (int) event.getRawY() - startRawY;

          // Movement under 20 px is ignored, so small jitter during a tap does not start a drag.
          if (Math.sqrt(deltaX * deltaX + deltaY * deltaY) > 20) {
            if(springEnabled.equals("1")) {
              messageView.setVisibility(View.VISIBLE);
            }else{
              messageView.setVisibility(View.GONE);
            }
            resetToIdle(); // 切换到初始 GIF
            dragging = true;
            petParams.x = baseX + deltaX;
            // The window follows the finger, lifted by half of its height.
            petParams.y = baseY + deltaY - (int) (petParams.height * 0.5f);

            // Pulls the spring's control point toward the pet's lower-left corner, converted into
            // the spring window's coordinates with half of the screen width added to x.
            float leftf = petParams.x - petParams.width * 1.1f, upf = petParams.y + petParams.height * 1.3f;
            messageView.pullControlPoint(
                (leftf - bubbleParams.x) + screenSize.x * 0.5f,
                upf - bubbleParams.y
            );
            windowManager.updateViewLayout(petView, petParams);
          }
        }
        return true;
      }
    });
  }
  /**
   * Replaces any pending check with one at computeNextDelay, so at most one reminder message is
   * pending at a time.
   */
  public final void scheduleReminderCheck() {
    if (handler == null) return;
    handler.removeMessages(MSG_REMINDER_CHECK);
    long delay = computeNextDelay();
    handler.sendEmptyMessageDelayed(MSG_REMINDER_CHECK, delay);
  }

  /**
   * Returns the milliseconds until the start of the nearest upcoming reminder minute, capped at a
   * 15 s default and floored at 300 ms. A reminder for the current minute that has not fired yet
   * gives 300 ms.
   */
  public final long computeNextDelay() {
    Calendar now = Calendar.getInstance();
    int currentHour = now.get(Calendar.HOUR_OF_DAY);
    int currentMinute = now.get(Calendar.MINUTE);
    int currentSecond = now.get(Calendar.SECOND);
    long currentMs = currentSecond * 1000L + now.get(Calendar.MILLISECOND);

    long defaultDelay = 15000;
    if (reminders == null) return defaultDelay;

    long nextDelay = defaultDelay;
    int currentTotalMinutes = currentHour * 60 + currentMinute;

    for (Reminder r : reminders) {
      // Skips a reminder in the minute it already fired; otherwise its zero-minute case would keep
      // returning 300 ms for the rest of that minute.
      boolean alreadyTriggered = (lastReminderHour == currentHour && lastReminderMinute == currentMinute && r.hour == currentHour && r.minute == currentMinute);
      if (alreadyTriggered) continue;

      int targetTotalMinutes = r.hour * 60 + r.minute;
      int diffMinutes = targetTotalMinutes - currentTotalMinutes;
      // Earlier times wrap to the next day: at 10:15, a 10:14 reminder is 1439 minutes away.
      if (diffMinutes < 0) diffMinutes += 24 * 60;

      long delay;
      if (diffMinutes == 0) {
        // 情况 B：刚好在当前分钟（尚未触发），0.3秒后立即响应
        delay = 300;
      } else {
        // 情况 A：未来分钟
        int targetSecond = 0;
        int targetMs = 0;
        // Measures the delay to the start of the target minute. For example, at 10:15:20.500 a
        // 10:17 reminder gives 120000 - 20500 = 99500 ms, which the 15 s default then caps.
        delay = (diffMinutes * 60 * 1000L + targetSecond * 1000L + targetMs) - currentMs;
      }

      if (delay >= 0 && delay < nextDelay) {
        nextDelay = delay;
      }
    }

    // Never sooner than 300 ms and never later than 15 s, so the check runs at least once every 15
    // seconds.
    return Math.max(300, nextDelay);
  }

  /**
   * Fires the first reminder that matches the current minute, once. The last-fired minute is
   * recorded only when that reminder has a message, a sound or an action, so an entry with all
   * three empty is checked again on every wake-up.
   */
  public final void checkReminders() {
    Calendar now = Calendar.getInstance();
    int currentHour = now.get(Calendar.HOUR_OF_DAY);
    int currentMinute = now.get(Calendar.MINUTE);

    if (currentHour == lastReminderHour && currentMinute == lastReminderMinute) return;

    Reminder activeReminder = findReminderAt(currentHour, currentMinute);
    if (activeReminder != null && (activeReminder.hasMessage() || activeReminder.hasSoundPath() || activeReminder.hasActionPath())) {
      lastReminderHour = currentHour;
      lastReminderMinute = currentMinute;

      // The action flag is set before playing, so the bubble's later onActionFinished clears it
      // instead of starting a stay clip.
      if (activeReminder.hasActionPath()) {
        actionPlaying = true;
        playActionAnimation(activeReminder.actionPath);
      }
      if (activeReminder.hasSoundPath()) {
        playReminderSound(activeReminder.soundPath);
      }
      if (activeReminder.hasMessage()) {
        showBubble(activeReminder.message, bubbleText);
      }
      Log.d("PetElf", "显示提醒: " + activeReminder.message + " (" + currentHour + ":" + currentMinute + ")");
    }
  }

  /**
   * Uses the same 4-second looping rule as playSleepAnimation, but starts the clip explicitly. A
   * missing file returns before anything on screen changes and leaves actionPlaying as the caller
   * set it. Pending decisions and resumes are cancelled once the clip is shown, and a decode
   * failure is only logged.
   */
  public final void playActionAnimation(String actionPath) {
    if (actionPath == null || actionPath.trim().isEmpty()) {
      return;
    }
    try {
      File actionFile = new File(actionPath);
      if (!actionFile.exists()) {
        Log.e("PetElf", "提醒动作文件不存在: " + actionPath);
        return;
      }
      GifDrawable gif = new GifDrawable(actionFile);
      petView.setVisibility(VISIBLE);
      showGif(gif);
      handler.removeMessages(MSG_DECIDE);
      handler.removeCallbacks(resumeDecisionTask);

      int duration = gif.getDuration();
      if (duration <= 0) {
        gif.setLoopCount(1);
      } else if (duration < 4000) {
        int loops = Math.max(1, (int) Math.floor(4000f / duration));
        gif.setLoopCount(loops);
        handler.postDelayed(resumeDecisionTask, 4000);
      } else {
        gif.setLoopCount(1);
      }

      gif.addAnimationListener(new AnimationListener() {
        @Override
        public void onAnimationCompleted(int i) {
          if (gif.getDuration() > 4000) {
            handler.post(new Runnable() {
              @Override
              public void run() {
                handler.sendEmptyMessage(MSG_DECIDE);
              }
            });
          }
        }
      });
      gif.start();
    } catch (IOException e) {
      Log.e("PetElf", "播放提醒动作失败: " + e.getMessage());
    }
  }

  /**
   * Playback is handed to noNoTisyService with type 67 and the path in the extra "pathsp", using a
   * foreground start on Android O and later. A missing file is logged and nothing is sent.
   */
  public final void playReminderSound(String soundPath) {
    if (soundPath == null || soundPath.trim().isEmpty()) {
      return;
    }
    try {
      File soundFile = new File(soundPath);
      if (!soundFile.exists()) {
        Log.e("PetElf", "提醒声音文件不存在: " + soundPath);
        return;
      }
      // 交由 noNoTisyService 服务播放音频
      Intent intent = new Intent(context, noNoTisyService.class);
      intent.putExtra("type", 67);
      intent.putExtra("pathsp", soundPath);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(intent);
      } else {
        context.startService(intent);
      }
    } catch (Exception e) {
      Log.e("PetElf", "播放提醒声音失败: " + e.getMessage());
    }
  }

  /**
   * Parses a JSON array of objects with hour, minute, message, soundPath and actionPath from the
   * Flutter preferences. Entries with a missing or out-of-range hour or minute are skipped, and
   * missing strings become empty. The list is cleared before parsing, so a malformed array leaves
   * it empty rather than holding the previous reminders.
   */
  public final void loadReminders() {
    try {
      SharedPreferences prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
      String remindersJson = prefs.getString("flutter.reminders", "[]");
      reminders.clear();
      JSONArray array = new JSONArray(remindersJson);
      for (int i = 0; i < array.length(); i++) {
        JSONObject obj = array.getJSONObject(i);
        int hour = obj.optInt("hour", -1);
        int minute = obj.optInt("minute", -1);
        if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
          continue;
        }
        String message = obj.optString("message", "");
        String soundPath = obj.optString("soundPath", "");
        String actionPath = obj.optString("actionPath", "");
        reminders.add(new Reminder(hour, minute, message, soundPath, actionPath));
      }
      reminderLoadTime = System.currentTimeMillis();
      Log.d("PetElf", "加载了 " + reminders.size() + " 条提醒");
    } catch (JSONException e) {
      Log.e("PetElf", "解析提醒数据失败: " + e.getMessage());
      reminders.clear();
    }
  }

  /**
   * Reloads from preferences on every call and returns the first entry for the given minute; later
   * duplicates for the same time are never reached.
   */
  public final Reminder findReminderAt(int hour, int minute) {
    loadReminders(); // 刷新提醒数据
    for (Reminder r : reminders) {
      if (r.hour == hour && r.minute == minute) {
        return r;
      }
    }
    return null;
  }

  /**
   * Shared ending for bubbles, MSG_STOP_ANIMATION, touch release and collapsing. It hides the
   * bubble, then either consumes a pending reminder-action flag or starts a stay clip.
   */
  public void onActionFinished() {
    System.out.println("说完了");
    hideBubble();
    if (actionPlaying) {
      actionPlaying = false;
      return;
    }
    playSleepAnimation();
  }

  /**
   * Double-tap clip. It grows the window to half of the screen width and sets the drawable
   * directly rather than through showGif, so the larger size holds until the next showGif call
   * resizes the window back. Looping follows the 4 s rule with integer division, for example 1500
   * ms gives 2 loops, and a decode failure is only printed.
   */
  public final void playDefaultGif() {
    if (defaultGifPath != null) {
      try {
        File gifFile = new File(defaultGifPath);
        GifDrawable gif = new GifDrawable(gifFile);
        resizeWindow(screenSize.x / 2);
        petView.setVisibility(VISIBLE);
        petImage.setImageDrawable(gif);
        handler.removeCallbacks(resumeDecisionTask);
        // gif大于四秒只留一次
        if (gif.getDuration() > 0 && gif.getDuration() < 4000) {
          handler.removeCallbacks(null);
          int loops = (int) Math.floor(4000 / gif.getDuration());
          Log.e("上看到好啦", "铃声巨大来" + loops);
          gif.setLoopCount(loops);
          handler.postDelayed(resumeDecisionTask, 4000);
        } else {
          Log.e("上看到好啦", "噢9岁时" + gif.getDuration());
          gif.setLoopCount(1);
        }
        gif.addAnimationListener(new AnimationListener() {
          @Override
          public void onAnimationCompleted(int i) {
            if (gif.getDuration() > 4000) {
              handler.post(new Runnable() {
                @Override
                public void run() {
                  handler.sendEmptyMessage(MSG_DECIDE);
                }
              });
            }
          }
        });
        gif.start();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
  /**
   * Prefers the live window width, then petSize, then 140.
   */
  public final int getPetWidth() {
    if (petParams != null && petParams.width > 0) {
      return petParams.width;
    }
    try {
      return (int) Float.parseFloat(petSize);
    } catch (Exception e) {
      return 140;
    }
  }

  /**
   * Scales the bubble with the pet: width/140 is clamped to 0.75-1.5, divided by 1.5 and raised to
   * at least 0.7. For example, a width of 140 gives 0.667, raised to 0.7, which means 8.4 sp text
   * and padding of 7 dp by 2.8 dp. A width of 210 or more reaches the full 12 sp. The text is
   * limited to the pet's width and two ellipsized lines.
   */
  public final void applyBubbleSize(int petWidth) {
    if (bubbleText == null) {
      return;
    }
    float density = context.getResources().getDisplayMetrics().density;
    float scale = petWidth / 140f;
    if (scale < 0.75f) {
      scale = 0.75f;
    } else if (scale > 1.5f) {
      scale = 1.5f;
    }
    float adjustedScale = scale / 1.5f;
    if (adjustedScale < 0.7f) {
      adjustedScale = 0.7f;
    }

    bubbleText.setTextSize(12f * adjustedScale);
    int padH = (int) (10 * density * adjustedScale);
    int padV = (int) (4 * density * adjustedScale);
    bubbleText.setPadding(padH, padV, padH, padV);
    int maxWidth = petWidth;
    bubbleText.setMaxWidth(maxWidth);
    bubbleText.setMaxLines(2);
    bubbleText.setEllipsize(android.text.TextUtils.TruncateAt.END);
  }

  /**
   * Every clip is made visible through here: it resets the horizontal mirror, shows the pet and
   * resizes the window to petSize, or to 140 when petSize does not parse. A caller that needs
   * mirroring, like startMoveRight, must set scaleX after calling it.
   */
  public final void showGif(GifDrawable gif) {
    if (gif == null) {
      Log.w("PetElf", "GIF 资源为空，跳过设置图片");
      debugLog("setImageHWbyGifDrawable skip: drawable is null");
      return;
    }
    petImage.setImageDrawable(gif);
    petImage.setScaleX(1);
    // 根据 petSize 值动态调整窗口大小
    Log.e("slda 点击了撒", petSize+"==");
    int size = 140; // 默认大小
    try {
      size = (int) Float.parseFloat(petSize);
    } catch (NumberFormatException e) {
      // 解析失败时使用默认值
      Log.e("slda 点击了撒","=="+e.getMessage());
    }
    Log.e("slda 点击了撒", petSize+"=="+size);
    petView.setVisibility(VISIBLE);
    resizeWindow(size);
  }

  /**
   * The four limits keep the whole window on screen, with x and y measured from the screen centre
   * to the window centre. For example, on 1080x1920 with a 140x260 window, the right limit is 470
   * and the bottom limit is 830.
   */
  public final int computeBottomLimit() {
    return (screenSize.y / 2) - (petParams.height / 2);
  }

  public final int computeTopLimit() {
    return (-screenSize.y / 2) + (petParams.height / 2);
  }

  public final int computeRightLimit() {
    return (screenSize.x / 2) - (petParams.width / 2);
  }

  public final int computeLeftLimit() {
    return (-screenSize.x / 2) + (petParams.width / 2);
  }
  /**
   * Takes over from the decision loop until resumeIdle. An unknown direction, or a direction whose
   * clip is missing, leaves forcedMoving set with nothing moving, and MSG_DECIDE stays idle until
   * resumeIdle.
   */
  public void startForcedMove(String direction){
    forcedMoving = true;
    handler.removeMessages(MSG_DECIDE);
    handler.removeMessages(MSG_MOVE_LEFT);
    handler.removeMessages(MSG_MOVE_RIGHT);
    handler.removeMessages(MSG_MOVE_UP);
    handler.removeMessages(MSG_MOVE_DOWN);
    if ("left".equals(direction)){
      startMoveLeft();
    } else if ("right".equals(direction)){
      startMoveRight();
    } else if ("up".equals(direction)){
      startMoveUp();
    } else if ("down".equals(direction)){
      startMoveDown();
    }
  }
  /**
   * Follows the same availability rules as the start methods, including that right is possible
   * with only the left clip.
   */
  public boolean hasMoveAnimation(String direction){
    if ("left".equals(direction)){
      return leftGif != null;
    }
    if ("right".equals(direction)){
      return leftGif != null || rightGif != null;
    }
    if ("up".equals(direction)){
      return upGif != null;
    }
    if ("down".equals(direction)){
      return downGif != null;
    }
    return false;
  }
  public void setClickPath(String path) {
    this.clickPath = path;
  }

  public void setDefaultGifPath(String path) {
    this.defaultGifPath = path;
  }

  /**
   * The id only tags debug lines; null becomes "unknown".
   */
  public void setPetId(String petId) {
    this.petId = petId != null ? petId : "unknown";
  }
  /**
   * The window is size wide and size plus a 40 dp band tall; the image gets size by size, and the
   * bubble_space view gets the band's height. For example, size 140 at density 3 gives a 140x260
   * window. The live layout is updated only while attached, and the bubble is rescaled to the new
   * width.
   */
  public final void resizeWindow(int size) {
    if (petParams == null) return;
    int titleHeight = computeTitleBarHeight();
    int finalSize = size;
    petParams.width = finalSize;
    petParams.height = finalSize + titleHeight;
    if (windowAttached && petView != null && windowManager != null) {
      try {
        windowManager.updateViewLayout(petView, petParams);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (petImage != null) {
      RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) petImage.getLayoutParams();
      imgParams.width = finalSize;
      imgParams.height = finalSize;
      petImage.setLayoutParams(imgParams);
    }
    View divider = petView != null ? petView.findViewById(R.id.bubble_space) : null;
    if (divider != null) {
      RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
      dividerParams.height = titleHeight;
      divider.setLayoutParams(dividerParams);
    }
    applyBubbleSize(finalSize);
  }

  /**
   * NOT_TOUCH_MODAL lets touches outside the window reach other apps. With pass-through on,
   * NOT_TOUCHABLE also sends touches on the pet itself through, so its touch listener no longer
   * receives them.
   */
  public final int computeWindowFlags() {
    if ("1".equals(touchPassThrough)) {
      return WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
          | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
          | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }
    return WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
  }

  /**
   * Height of the extra band added to the window's height, 40 dp in pixels, for example 120 px at
   * density 3.
   */
  public final int computeTitleBarHeight() {
    return (int) (40 * context.getResources().getDisplayMetrics().density);
  }

  /**
   * Any value other than "1" is normalised to "0", and the new flags are applied at once when the
   * window is attached.
   */
  public void setPassThrough(String enabled) {
    this.touchPassThrough = "1".equals(enabled) ? "1" : "0";
    applyWindowFlags();
  }

  public final void applyWindowFlags() {
    if (petParams == null) {
      return;
    }
    petParams.flags = computeWindowFlags();
    if (windowAttached && petView != null && windowManager != null) {
      try {
        windowManager.updateViewLayout(petView, petParams);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Like the other setters, this decodes immediately; a null fallGif makes each fall tick skip the
   * drawable swap while the motion still runs.
   */
  public void setFallPath(String g) {
    this.fallPath = g;
    if (g != null && !g.isEmpty()) {
      try {
        File gifFile = new File(g);
        fallGif = new GifDrawable(gifFile);
      } catch (IOException e) {
        e.printStackTrace();
        fallGif = null;
      }
    } else {
      fallGif = null;
    }
  }

  public void setSparePath(String sparePath) {
    this.sparePath = sparePath;
  }

  /**
   * idleGif is what resetToIdle shows on the first step of a drag.
   */
  public void setIdlePath(String idlePath) {
    this.idlePath = idlePath;
    if (idlePath != null && !idlePath.isEmpty()) {
      try {
        File gifFile = new File(idlePath);
        idleGif = new GifDrawable(gifFile);
      } catch (IOException e) {
        e.printStackTrace();
        idleGif = null;
      }
    } else {
      idleGif = null;
    }
  }

  /**
   * Drops a pending add first so that it cannot re-add the window right after removal, then
   * removes the view; this method does not consult windowAttached before removing.
   */
  public void hidePet() {
    // 移除待添加窗口的消息
    handler.removeMessages(MSG_ADD_PET_WINDOW);

    petView.setVisibility(GONE);
    hideBubble();
    windowManager.removeView(petView);
    windowAttached = false;
  }

  /**
   * leftGif also drives walking right, mirrored, so changing it also changes which clip walks
   * right.
   */
  public void setLeftPath(String leftPath) {
    this.leftPath = leftPath;
    if (leftPath != null && !leftPath.isEmpty()) {
      try {
        File leftFile = new File(leftPath);
        leftGif = new GifDrawable(leftFile);
      } catch (IOException e) {
        e.printStackTrace();
        leftGif = null;
      }
    } else {
      leftGif = null;
    }
  }

  public void setRightPath(String rightPath) {
    this.rightPath = rightPath;
    if (rightPath != null && !rightPath.isEmpty()) {
      try {
        File rightFile = new File(rightPath);
        rightGif = new GifDrawable(rightFile);
      } catch (IOException e) {
        e.printStackTrace();
        rightGif = null;
      }
    } else {
      rightGif = null;
    }
  }

  public String petId = "unknown";
  /**
   * Tracks whether petView is in the window manager; the layout updates in resizeWindow,
   * applyWindowFlags and animateExpand are skipped while it is false.
   */
  public boolean windowAttached = false;

  /**
   * 0 until the first tap.
   */
  public long lastTapTime = 0;
  public static final long DOUBLE_TAP_WINDOW_MS = 400;
  public DatabaseHelper dbHelper = null;
  public SQLiteDatabase database = null;
  /**
   * Unlike the left, right, idle, fall and land setters, up and down also require the file to
   * exist; a missing file leaves the clip null, and the up/down decision falls back.
   */
  public void setUpPath(String upPath) {
    this.upPath = upPath;
    if (upPath != null && !upPath.isEmpty()) {
      File upFile = new File(upPath);
      if (upFile.exists()) {
        try {
          upGif = new GifDrawable(upFile);
        } catch (IOException e) {
          e.printStackTrace();
          upGif = null;
        }
      } else {
        upGif = null;
      }
    } else {
      upGif = null;
    }
  }

  public void setDownPath(String downPath) {
    this.downPath = downPath;
    if (downPath != null && !downPath.isEmpty()) {
      File downFile = new File(downPath);
      if (downFile.exists()) {
        try {
          downGif = new GifDrawable(downFile);
        } catch (IOException e) {
          e.printStackTrace();
          downGif = null;
        }
      } else {
        downGif = null;
      }
    } else {
      downGif = null;
    }
  }

  /**
   * Shows the left clip unmirrored and starts the 40 ms step chain; with no left clip, nothing
   * happens.
   */
  public void startMoveLeft() {
    if (this.leftGif != null) {
      int height = leftGif.getIntrinsicHeight();
          showGif(leftGif);
      petImage.setScaleX(1f);
          this.handler.sendEmptyMessage(MSG_MOVE_LEFT);
    }
  }
  public void startMoveDown() {
    if(this.downGif != null){
      int height = downGif.getIntrinsicHeight();
      showGif(downGif);
      this.handler.sendEmptyMessage(MSG_MOVE_DOWN);
    }
  }

  /**
   * Sizes the bubble for the current width, restarts it from transparent with a 300 ms fade-in,
   * and schedules hideBubbleTask. Any earlier hide is cancelled first, so a new message extends
   * the display.
   */
  public void showBubble(String text, TextView bubbleTtext) {
    if (text == null || bubbleTtext == null) {
      return;
    }
    applyBubbleSize(getPetWidth());
    handler.removeCallbacks(hideBubbleTask);
    TextView effectiveBubble = bubbleTtext;
    effectiveBubble.animate().cancel();
    effectiveBubble.setText(text);
    effectiveBubble.setMaxLines(2);
    effectiveBubble.setEllipsize(android.text.TextUtils.TruncateAt.END);
    effectiveBubble.setVisibility(View.VISIBLE);
    effectiveBubble.setAlpha(0f);
    effectiveBubble.animate().alpha(1f).setDuration(300).start();
    handler.postDelayed(hideBubbleTask, 3300); // 3.3秒后开始淡出动画
  }
  /**
   * Hides the bubble immediately, without the fade and without calling onActionFinished, which
   * makes it the form that onActionFinished itself can call.
   */
  public final void hideBubble() {
    handler.removeCallbacks(hideBubbleTask);
    if (bubbleText != null) {
      bubbleText.animate().cancel();
      bubbleText.setVisibility(View.GONE);
      bubbleText.setAlpha(0f);
    }
    if (bubbleFrame != null && bubbleFrame != bubbleText) {
      bubbleFrame.setVisibility(View.GONE);
    }
  }
  public final void resetBubble() {
    hideBubble();
  }
  /**
   * Re-reads the preference on every call, so the setting takes effect without a restart; any read
   * error counts as off.
   */
  public final boolean isDebugLogEnabled() {
    try {
      SharedPreferences prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
      String enabled = prefs.getString("flutter.settingGGaorzhi", "0");
      return "1".equals(enabled);
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Each line is prefixed with this pet's id so that output from several pets can be told apart.
   */
  public final void debugLog(String message) {
    if (!isDebugLogEnabled()) {
      return;
    }
    String tag = "[PetElf] petId=" + petId + ", ";
    DebugLogger.e(context, tag + message);
  }
  /**
   * Prefers the left clip and falls back to the right clip; whichever is used is flipped
   * horizontally after showGif has reset the mirror.
   */
  public void startMoveRight() {
    GifDrawable rightSource=leftGif!=null?leftGif:rightGif;
    if(rightSource != null){
      int height = rightSource.getIntrinsicHeight();
          showGif(rightSource);
      petImage.setScaleX(-1f); // 水平翻转显示
          this.handler.sendEmptyMessage(MSG_MOVE_RIGHT);
    }
  }

  /**
   * Starts the upward step chain only when an up clip exists; otherwise nothing happens.
   */
  public void startMoveUp() {
    if (this.upGif != null) {
      int height = upGif.getIntrinsicHeight();
          showGif(upGif);
          this.handler.sendEmptyMessage(MSG_MOVE_UP);
    }
  }

  public String getClickPath() {
    return this.clickPath;
  }

  public String[] getStayPaths() {return this.stayPaths;}
  public String getLandPath() {
    return this.landPath;
  }
  public String getSparePath() {return this.sparePath;}
  public String getLeftPath() {
    return this.leftPath;
  }
  public String getRightPath() {
    return this.rightPath;
  }
  /**
   * Both of these getters also log the path on every call, including the calls made from startPet.
   */
  public String getDownPath() {
    Log.e("付付",String.valueOf(this.downPath));
    return this.downPath;
  }
  public String getUpPath() {
    Log.e("付付",String.valueOf(this.upPath));
    return this.upPath;
  }
  public String getFallPath() {
    return this.fallPath;
  }
  public String getIdlePath() {
    return this.idlePath;
  }
}
