/*
 * Raises alerts stored in the local "dianyuan" database when a battery broadcast reports a level
 * at a user threshold held in Flutter shared preferences. onReceive drops broadcasts within 200 ms
 * of the last handled one, then handles three cases: level at or below the low threshold, level
 * equal to the full threshold, and ACTION_BATTERY_OKAY above 99. Each case reads the Tinkleing
 * rows with productionid 999999 to decide whether alerts may fire now. It then starts
 * noNoTisyService for rows of one state and shows media rows of another as an activity or an
 * overlay. Static MyApplication flags keep the first two cases from repeating until the level
 * crosses back.
 */
package com.syritor.ky.likefish.other;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.syritor.ky.likefish.MyApplication;
import com.syritor.ky.likefish.service.FloatingImageService;
import com.syritor.ky.likefish.service.FloatingVideoService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.DatabaseHelper;
import app.util.LogHelper;
import app.util.TimeRangeUtil;

/**
 * The instance fields below are lazy caches filled by onReceive. If the receiver is declared in
 * the manifest, Android creates a new instance for each broadcast, so these caches persist only
 * when one instance is registered at runtime and reused.
 */
public class ManDianDiDianReceiver extends BroadcastReceiver {
    public static Long lastTimestamp = 0L;
    public static Long ZIDONG = 0L;
    /**
     * Static so markProductionState can open the database; onReceive assigns it on every handled
     * broadcast before any path that calls that method.
     */
    public static Context context;
    // 引入 BatteryManager
    public BatteryManager batteryManager;
    /**
     * Holds only the lock from the most recent unlockAndWake call; each call replaces it with a
     * new lock.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Filled on the first onReceive from the "FlutterSharedPreferences" file, where keys carry the
     * "flutter." prefix. markProductionState relies on it being set first.
     */
    public SharedPreferences prefs;
    /**
     * 24-hour "HH:mm" in the default locale and time zone, so 2:05 pm formats as "14:05", the form
     * passed to TimeRangeUtil.
     */
    public SimpleDateFormat timeFormat;

    /**
     * Empty until a threshold case runs; each case resets it to the current "HH:mm" before walking
     * the schedule rows, so every row in one pass is checked against the same minute.
     */
    public  String lastCheckTime = "" ;
    /**
     * Opened together with database on first need and shared by onReceive and markProductionState;
     * the ACTION_BATTERY_OKAY case always replaces both with a fresh helper.
     */
    public DatabaseHelper dbHelper = null;


    public SQLiteDatabase database = null;
    /**
     * Sets the "havesy" preference to true once for each joined Production/Tinkleing row whose
     * stateid equals _sta. Finding no row writes nothing, and nothing here ever writes false. The
     * net result is "true if at least one row was ever found". Each onReceive loop calls it once
     * per row it walks, so the same query repeats, with the same outcome each time.
     */
    public void markProductionState(int _sta){
        // 按状态读取数据库中的项目
        if(dbHelper==null||database==null){
            // Uses the static context, not a parameter, so this needs a prior onReceive to have
            // set it; prefs must be set too for the loop below.
            dbHelper = new DatabaseHelper(this.context, "dianyuan");
            database = dbHelper.getReadableDatabase();
        }

        // _sta is an int, so concatenation only ever yields a numeric literal in the WHERE clause.
        Cursor _pros = database.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid="+_sta+"", null);
        // apply() queues the write asynchronously; several rows simply rewrite the same true
        // value.
        while ( _pros.moveToNext()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("havesy", true);
            editor.apply();
        }
    }

    /**
     * 解锁并保持唤醒
     *
     * @param context
     */
    public final void unlockAndWake(Context context) {

        //解锁
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The KeyguardLock API is deprecated on newer Android releases; disableKeyguard only
        // dismisses a non-secure keyguard.
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("unLock");
        keyguardLock.disableKeyguard();

        //保持 CPU 唤醒
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running but not the screen. The tag follows the
        // "app:tag" form that the platform recommends.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "myapp:bright");
        // Acquired with no timeout, so it stays held until release() is called on this same object
        // through the wakeLock field.
        wakeLock.acquire();
    }

    /**
     * Strips a decimal fraction so a stored threshold such as "100.0" parses as an int: "100.0"
     * gives "100" and "85.5" gives "85". Anything else comes back unchanged: "100", "100." (no
     * digit after the dot) and "-5.0" (the sign is not a digit). The caller's Integer.parseInt
     * then handles or rejects those.
     */
    public static String extractIntegerPart(String input) {
        // 创建正则表达式模式，匹配一个或更多的数字，后跟一个点和一个或更多的数字（小数部分）
        String pattern = "^(\\d+)\\.\\d+$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(input);
        // matches() needs the whole string to fit, so surrounding spaces such as " 80.0" also fall
        // through unchanged.
        if (m.matches()) {
            // 如果匹配成功，返回第一个捕获组的值，即整数部分
            return m.group(1);
        } else {
            // 不符合预期格式时返回原字符串
            return input;
        }
    }




    /**
     * Runs for each battery broadcast the receiver gets. Work happens only when the level hits one
     * of the configured thresholds, and every exception from the body is caught and logged instead
     * of escaping.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Cached on the instance; the file name must match the one the Flutter side writes to.
        if (prefs == null) {
            prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        }

        // Read once, so the debounce check, the log and the final lastTickTime update all use the
        // same instant.
        long currentTime = System.currentTimeMillis(); // 获取当前系统时间的毫秒数

        Log.e("日志", "ManDianDiDianReceiver日志--" + (currentTime - MyApplication.lastTickTime)+"--"+intent.getAction() + "--" +currentTime);

        // Debounce: a broadcast under 200 ms after the last handled one is dropped before the try,
        // so lastTickTime is not moved. With handled times 1000 and then 1150, the second is
        // dropped; a third at 1250 gives 250 and is handled.
        if (currentTime - MyApplication.lastTickTime < 200) {
            return;
        }

        // Created lazily here because the threshold cases below format the current time with it.
        if(this.timeFormat==null){
            this.timeFormat = new SimpleDateFormat("HH:mm");
        }


        try {
            // Must precede every path below, since markProductionState reads this static field to
            // open the database.
            ManDianDiDianReceiver.context=context;
            // The raw EXTRA_LEVEL value, not divided by EXTRA_SCALE, is compared with percent
            // thresholds. A broadcast without the extra yields -1, which fails the low test, the
            // re-arm test and the full-equality test, and re-arms only the full case.
            int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);


            // The low case that follows needs three things: a level from 1 up to the low
            // threshold, inclusive, and a permissionGranted flag that is still true. With a
            // threshold of "10", levels 1 to 10 qualify. A low threshold like "10.0" is parsed
            // without extractIntegerPart and throws, which ends the handler in the catch below.
            LogHelper.print("闹收拾收拾铃",prefs.getString("flutter.soundProgressMan", "100"));

            //满电搞低电
            if (batteryLevel > 0 && batteryLevel <= Integer.parseInt(prefs.getString("flutter.soundProgressDi", "10")) && MyApplication.permissionGranted) {



                // Lazy open shared with markProductionState; nothing here closes it, so later
                // broadcasts on the same instance reuse it.
                if(dbHelper==null||database==null){
                    dbHelper = new DatabaseHelper(context, "dianyuan");
                    database = dbHelper.getReadableDatabase();
                }
                // Rows with productionid 999999 act as schedule rows. Each one says whether alerts
                // may fire all day or only inside its start_time–end_time window. No rows means no
                // alert and no change to permissionGranted.
                Cursor ZDK = database.rawQuery(" SELECT * FROM Tinkleing where productionid= 999999", null);
                // Taken before the loop so every schedule row is tested against the same minute.
                this.lastCheckTime = this.timeFormat.format(new Date());

                // Every schedule row stops both overlay services first. Any image or video overlay
                // already showing is removed before new alerts start, even when this row's time
                // window later fails.
                while (ZDK.moveToNext()) {
                    context.stopService(new Intent(context, FloatingImageService.class));
                    context.stopService(new Intent(context, FloatingVideoService.class));


                    // Only the exact string "1" means all day. A null all_day makes equals throw,
                    // which aborts the handler through the outer catch.
                    if(ZDK.getString(ZDK.getColumnIndex("all_day")).equals("1")) {

                        Cursor c = null;
                        // Rows joined with stateid 4 belong to the low case; each one starts
                        // noNoTisyService with type 4.
                        c = this.database.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid=4", null);

                        while (c.moveToNext()) {
                            // Clearing permissionGranted blocks the low case until a broadcast
                            // reports a level above the low threshold again. It is cleared only
                            // when a row exists, so with no matching rows the low case runs again
                            // on the next broadcast.
                            MyApplication.permissionGranted=false;
                            Intent intentsy = new Intent(context, noNoTisyService.class);

                            intentsy.putExtra("type", 4);
                            // Called once per row; see markProductionState for why repeat calls
                            // make no difference.
                            markProductionState(4);
                            // From Android O on, a service started this way has to call
                            // startForeground soon after starting, or the system stops it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(intentsy);
                            } else {
                                context.startService(intentsy);
                            }
                        }
                        // Closed before c is reused for the next query.
                        c.close();


                        // Rows joined with stateid 23 carry a media path in prourl and are shown
                        // as the low-battery picture or video.
                        c = this.database.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid= 23", null);

                        while (c.moveToNext()) {
                            MyApplication.permissionGranted=false;
                            // Any prourl containing ".mp4" anywhere is treated as video; every
                            // other path is shown as an image. A null prourl throws and ends the
                            // handler.
                            if (c.getString(c.getColumnIndex("prourl")).contains(".mp4")) {
                                try {
                                    // Closes a video page left open by an earlier alert. If none
                                    // is open, the static reference is null and the exception is
                                    // ignored, so finally always goes on to show the new one.
                                    VideoSuoActivity.currentActivity.finish();
                                } catch (Exception e) {
                                    // 页面未打开时忽略，统一在 finally 中处理
                                } finally {

                                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                                    // Checked at display time for each row: a locked screen gets a
                                    // full activity, and an unlocked one gets a floating overlay.
                                    boolean isKeyguardEnabled = keyguardManager.isKeyguardLocked();
                                    Log.e("李雷啊", "" + isKeyguardEnabled);

                                    if(isKeyguardEnabled){
                                        Intent it = new Intent(context, VideoSuoActivity.class);
                                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加标志位，允许在非Activity环境中启动Activity
                                        // Each row launches its own activity with its own path, so
                                        // several stateid 23 rows start several launches in turn.
                                        it.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));

                                        context.startActivity(it);
                                    }else{
                                        // The overlay receives the type 23 and the path. The image
                                        // overlay below receives only the path.
                                        Intent intentsy = new Intent(context, FloatingVideoService.class);
                                        intentsy.putExtra("type", 23);
                                        intentsy.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            context.startForegroundService(intentsy);
                                        } else {
                                            context.startService(intentsy);
                                        }
                                    }
                                }
                            } else {
                                try {
                                    // Same pattern as the video branch: close an open picture
                                    // page, ignore the exception when there is none, then display.
                                    PicActivity.instance.finish();
                                } catch (Exception e) {
                                    // 页面未打开时忽略，统一在 finally 中处理
                                } finally {
                                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                                    boolean isKeyguardEnabled = keyguardManager.isKeyguardLocked();
                                    Log.e("图片啊", "" + isKeyguardEnabled);
                                    if(isKeyguardEnabled){
                                        Intent it = new Intent(context, PicActivity.class);
                                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加标志位，允许在非Activity环境中启动Activity
                                        it.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                        context.startActivity(it);
                                    }else{

                                        // Started after both overlay services were stopped at the
                                        // top of this schedule row.
                                        Intent intentsy = new Intent(context, FloatingImageService.class);
                                        intentsy.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            context.startForegroundService(intentsy);
                                        } else {
                                            context.startService(intentsy);
                                        }
                                    }
                                }

                            }
                        }
                        // Only the all-day path ends here; the timed path below repeats the same
                        // two queries.
                        c.close();


                    }else{


                        // The window string is built as "start-end", for example "08:00-22:00",
                        // and checked against lastCheckTime such as "14:30". When the check fails,
                        // this schedule row fires nothing but has still stopped the overlays.
                        if (TimeRangeUtil.isInTimeRange(ZDK.getString(ZDK.getColumnIndex("start_time")) + "-" + ZDK.getString(ZDK.getColumnIndex("end_time")), this.lastCheckTime)) {

                            Cursor c = null;
                            // Same sound-row handling as in the all-day branch: one
                            // noNoTisyService start with type 4 for each row.
                            c = this.database.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid=4", null);


                            while (c.moveToNext()) {
                                MyApplication.permissionGranted=false;
                                Intent intentsy = new Intent(context, noNoTisyService.class);
                                intentsy.putExtra("type", 4);
                                markProductionState(4);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    context.startForegroundService(intentsy);
                                } else {
                                    context.startService(intentsy);
                                }
                            }
                            c.close();
                            c = this.database.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid= 23", null);

                            while (c.moveToNext()) {
                                // Cleared per row, as in the all-day branch, so one firing disarms
                                // the low case.
                                MyApplication.permissionGranted=false;
                                if (c.getString(c.getColumnIndex("prourl")).contains(".mp4")) {
                                    try {
                                        // A null currentActivity is expected when no video page is
                                        // open; the finally block still shows the new alert.
                                        VideoSuoActivity.currentActivity.finish();
                                    } catch (Exception e) {
                                        // 页面未打开时忽略，统一在 finally 中处理
                                    } finally {
                                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                                        boolean isKeyguardEnabled = keyguardManager.isKeyguardLocked();
                                        Log.e("李雷啊", "" + isKeyguardEnabled);
                                        if(isKeyguardEnabled){
                                            Intent it = new Intent(context, VideoSuoActivity.class);
                                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加标志位，允许在非Activity环境中启动Activity
                                            it.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                            context.startActivity(it);
                                        }else{
                                            // Overlay for the unlocked screen, tagged with type 23
                                            // like the all-day branch.
                                            Intent intentsy = new Intent(context, FloatingVideoService.class);
                                            intentsy.putExtra("type", 23);
                                            intentsy.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                context.startForegroundService(intentsy);
                                            } else {
                                                context.startService(intentsy);
                                            }
                                        }
                                    }
                                } else {

                                    try {
                                        PicActivity.instance.finish();
                                    } catch (Exception e) {
                                        // 页面未打开时忽略，统一在 finally 中处理
                                    } finally {
                                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                                        boolean isKeyguardEnabled = keyguardManager.isKeyguardLocked();
                                        Log.e("图片啊", "" + isKeyguardEnabled);
                                        if(isKeyguardEnabled){
                                            Intent it = new Intent(context, PicActivity.class);
                                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加标志位，允许在非Activity环境中启动Activity
                                            it.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                            context.startActivity(it);
                                        }else{
                                            // The image overlay gets only pathsp, with no type
                                            // extra, in both cases.
                                            Intent intentsy = new Intent(context, FloatingImageService.class);
                                            intentsy.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                context.startForegroundService(intentsy);
                                            } else {
                                                context.startService(intentsy);
                                            }
                                        }
                                    }

                                }
                            }
                            // End of the timed low path; its effect matches the all-day branch,
                            // but only inside the window.
                            c.close();

                        }
                    }
                }
            } else if (batteryLevel > Integer.parseInt(prefs.getString("flutter.soundProgressDi", "10"))) {
                // Reached when the low case did not run and the level is above the low threshold.
                // This re-arms the low case. With a threshold of 10, a level of 11 re-arms it, but
                // a level of 9 with permissionGranted false changes nothing.
                MyApplication.permissionGranted = true;

            }



            // Exact equality with the full threshold, after "100.0" style values are trimmed. With
            // "80", only a level of exactly 80 matches; 81 or higher matches neither this nor the
            // re-arm branch below.
            if(batteryLevel==Integer.parseInt(extractIntegerPart(prefs.getString("flutter.soundProgressMan", "100")))){
                // commit() writes synchronously, so "ismandian" is stored before the work below.
                // It is written on every matching broadcast, whatever setupDone holds.
                prefs.edit().putString("ismandian","1").commit();
            }
            //满电搞满电
            if(batteryLevel==Integer.parseInt(extractIntegerPart(prefs.getString("flutter.soundProgressMan", "100"))) && MyApplication.setupDone){

                // Cleared before any query, so the full case runs once per crossing even when no
                // rows match. Only a level below the full threshold sets it true again.
                MyApplication.setupDone=false;


                // Same lazy open as the low case; a helper opened there is reused.
                if(dbHelper==null||database==null){
                    dbHelper = new DatabaseHelper(context, "dianyuan");
                    database = dbHelper.getReadableDatabase();
                }

                // Same schedule rows as the low case, read again for the full case.
                Cursor ZDK = database.rawQuery(" SELECT * FROM Tinkleing where productionid= 999999 ", null);
                // Refreshed here as well, since the low case above may not have run on this
                // broadcast.
                this.lastCheckTime = this.timeFormat.format(new Date());

                while (ZDK.moveToNext()) {
                    // As in the low case, both overlays are removed before each schedule row
                    // decides anything.
                    context.stopService(new Intent(context, FloatingImageService.class));
                    context.stopService(new Intent(context, FloatingVideoService.class));


                    if(ZDK.getString(ZDK.getColumnIndex("all_day")).equals("1")) {



                        Cursor c = null;
                        // stateid 3 rows belong to the full case. Unlike the low case, this path
                        // never touches permissionGranted; setupDone alone gates it.
                        c = this.database.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid=3", null);

                        while (c.moveToNext()) {
                            Intent intentsy = new Intent(context, noNoTisyService.class);

                            intentsy.putExtra("type", 3);
                            // Marks that a state 3 row exists, once per row as in the low case.
                            markProductionState(3);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(intentsy);
                            } else {
                                context.startService(intentsy);
                            }
                        }
                        c.close();


                        // stateid 22 holds the full-case media rows, displayed the same way as
                        // stateid 23 in the low case.
                        c = this.database.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid= 22", null);

                        while (c.moveToNext()) {
                            if (c.getString(c.getColumnIndex("prourl")).contains(".mp4")) {
                                try {
                                    // A null or already finished page is tolerated; the finally
                                    // block still shows the new media.
                                    VideoSuoActivity.currentActivity.finish();
                                } catch (Exception e) {
                                    // 页面未打开时忽略，统一在 finally 中处理
                                } finally {
                                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                                    boolean isKeyguardEnabled = keyguardManager.isKeyguardLocked();
                                    Log.e("李雷啊", "" + isKeyguardEnabled);
                                    // Locked screen gets the full activity and unlocked gets the
                                    // overlay, decided per row at display time.
                                    if (isKeyguardEnabled) {
                                        Intent it = new Intent(context, VideoSuoActivity.class);
                                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加标志位，允许在非Activity环境中启动Activity
                                        it.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                        context.startActivity(it);
                                    } else {
                                        Intent intentsy = new Intent(context, FloatingVideoService.class);
                                        intentsy.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                        // Type 22 marks this overlay as coming from the full case.
                                        intentsy.putExtra("type", 22);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            context.startForegroundService(intentsy);
                                        } else {
                                            context.startService(intentsy);
                                        }
                                    }

                                }
                            } else {
                                try {
                                    PicActivity.instance.finish();
                                } catch (Exception e) {
                                    // 页面未打开时忽略，统一在 finally 中处理
                                } finally {

                                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                                    boolean isKeyguardEnabled = keyguardManager.isKeyguardLocked();
                                    Log.e("图片啊", "" + isKeyguardEnabled);
                                    if(isKeyguardEnabled){
                                        Intent it = new Intent(context, PicActivity.class);
                                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加标志位，允许在非Activity环境中启动Activity
                                        it.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                        context.startActivity(it);
                                    }else{
                                        // As in the low case, the image overlay gets the path but
                                        // no type.
                                        Intent intentsy = new Intent(context, FloatingImageService.class);
                                        intentsy.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            context.startForegroundService(intentsy);
                                        } else {
                                            context.startService(intentsy);
                                        }
                                    }

                                }

                            }
                        }
                        // Closes the media cursor of the all-day full path.
                        c.close();

                    }else{
                        // Same "start-end" window check as the low case, against the minute taken
                        // above.
                        if (TimeRangeUtil.isInTimeRange(ZDK.getString(ZDK.getColumnIndex("start_time")) + "-" + ZDK.getString(ZDK.getColumnIndex("end_time")), this.lastCheckTime)) {

                            Cursor c = null;
                            // State 3 rows inside the window each start noNoTisyService with type
                            // 3.
                            c = this.database.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid=3", null);


                            while (c.moveToNext()) {
                                Intent intentsy = new Intent(context, noNoTisyService.class);
                                intentsy.putExtra("type", 3);
                                markProductionState(3);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    context.startForegroundService(intentsy);
                                } else {
                                    context.startService(intentsy);
                                }
                            }
                            c.close();
                            // Media rows for the full case inside the time window.
                            c = this.database.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid= 22", null);

                            while (c.moveToNext()) {
                                if (c.getString(c.getColumnIndex("prourl")).contains(".mp4")) {
                                    try {
                                        // Missing page is ignored, as elsewhere.
                                        VideoSuoActivity.currentActivity.finish();
                                    } catch (Exception e) {
                                        // 页面未打开时忽略，统一在 finally 中处理
                                    } finally {

                                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                                        boolean isKeyguardEnabled = keyguardManager.isKeyguardLocked();
                                        Log.e("李雷啊", "" + isKeyguardEnabled);
                                        if(isKeyguardEnabled){
                                            Intent it = new Intent(context, VideoSuoActivity.class);
                                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加标志位，允许在非Activity环境中启动Activity
                                            it.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                            context.startActivity(it);
                                        }else{
                                            Intent intentsy = new Intent(context, FloatingVideoService.class);
                                            // Tags the overlay with type 22, as in the all-day
                                            // full path.
                                            intentsy.putExtra("type", 22);
                                            intentsy.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                context.startForegroundService(intentsy);
                                            } else {
                                                context.startService(intentsy);
                                            }
                                        }

                                    }
                                } else {

                                    try {
                                        // The picture page reference is null when none is open;
                                        // finally still displays.
                                        PicActivity.instance.finish();
                                    } catch (Exception e) {
                                        // 页面未打开时忽略，统一在 finally 中处理
                                    } finally {
                                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                                        boolean isKeyguardEnabled = keyguardManager.isKeyguardLocked();
                                        Log.e("图片啊", "" + isKeyguardEnabled);
                                        if(isKeyguardEnabled){
                                            Intent it = new Intent(context, PicActivity.class);
                                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加标志位，允许在非Activity环境中启动Activity
                                            it.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                            context.startActivity(it);
                                        }else{
                                            // Path only; no type extra for image overlays.
                                            Intent intentsy = new Intent(context, FloatingImageService.class);
                                            intentsy.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                context.startForegroundService(intentsy);
                                            } else {
                                                context.startService(intentsy);
                                            }
                                        }
                                    }
                                }
                            }
                            // End of the timed full path.
                            c.close();

                        }
                    }

                }
            }else if( batteryLevel < Integer.parseInt(extractIntegerPart(prefs.getString("flutter.soundProgressMan", "100")))){
                // Re-arms the full case and marks "ismandian" as "0" once the level is below the
                // full threshold. With a threshold of 100, a level of 99 re-arms; a missing level
                // (-1) also re-arms.
                MyApplication.setupDone=true;
                prefs.edit().putString("ismandian","0").commit();
                Log.e("闹铃","777777");
            }

            //满电啊
            if (intent.getAction().equals(Intent.ACTION_BATTERY_OKAY) && batteryLevel > 99) {
                //充电满啊
                MyApplication.setupDone = false;
                // Reached only when the action is ACTION_BATTERY_OKAY and the level is above 99.
                // This case does not check setupDone, so it can run on the same broadcast as the
                // full case above. A broadcast with a null action throws here and ends in the
                // catch.
                Log.e("闹收拾收拾铃", "电量满");
                // Always opens a new helper and database here, replacing any cached pair, so later
                // calls, including markProductionState, use this new handle.
                this.dbHelper = new DatabaseHelper(context, "dianyuan");
                this.database = this.dbHelper.getReadableDatabase();
                // The schedule rows again, read for this third case.
                Cursor ZDK = this.database.rawQuery(" SELECT * FROM Tinkleing where productionid= 999999 ", null);
                // The current minute for this case's window checks.
                this.lastCheckTime = this.timeFormat.format(new Date());

                while (ZDK.moveToNext()) {
                    // Overlays are stopped for each schedule row, as in the other cases.
                    context.stopService(new Intent(context, FloatingImageService.class));
                    context.stopService(new Intent(context, FloatingVideoService.class));


                    // The all-day flag takes precedence over the time window, as in the other
                    // cases.
                    if(ZDK.getString(ZDK.getColumnIndex("all_day")).equals("1")) {

                        Cursor c = null;
                        // Same stateid 3 rows as the full case, so both cases can start the same
                        // services.
                        c = this.database.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid=3", null);

                        while (c.moveToNext()) {
                            Intent intentsy = new Intent(context, noNoTisyService.class);

                            intentsy.putExtra("type", 3);
                            // Same marker as the full case; the write is idempotent.
                            this.markProductionState(3);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(intentsy);
                            } else {
                                context.startService(intentsy);
                            }
                        }
                        c.close();
                        // Same stateid 22 media rows as the full case.
                        c = this.database.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid= 22", null);

                        while (c.moveToNext()) {
                            if (c.getString(c.getColumnIndex("prourl")).contains(".mp4")) {
                                try {
                                    // A null page reference is ignored; the finally block shows
                                    // the media.
                                    VideoSuoActivity.currentActivity.finish();
                                } catch (Exception e) {
                                    // 页面未打开时忽略，统一在 finally 中处理
                                } finally {
                                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                                    boolean isKeyguardEnabled = keyguardManager.isKeyguardLocked();
                                    Log.e("李雷啊", "" + isKeyguardEnabled);
                                    // Locked screen opens the activity; unlocked starts the
                                    // overlay.
                                    if(isKeyguardEnabled){
                                        Intent it = new Intent(context, VideoSuoActivity.class);
                                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加标志位，允许在非Activity环境中启动Activity
                                        it.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                        context.startActivity(it);
                                    }else{
                                        Intent intentsy = new Intent(context, FloatingVideoService.class);
                                        // Type 22, the same as the full case.
                                        intentsy.putExtra("type", 22);
                                        intentsy.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            context.startForegroundService(intentsy);
                                        } else {
                                            context.startService(intentsy);
                                        }
                                    }

                                }
                            } else {
                                try {
                                    // Ignored when no picture page is open.
                                    PicActivity.instance.finish();
                                } catch (Exception e) {
                                    // 页面未打开时忽略，统一在 finally 中处理
                                } finally {
                                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                                    boolean isKeyguardEnabled = keyguardManager.isKeyguardLocked();
                                    Log.e("图片啊", "" + isKeyguardEnabled);
                                    if(isKeyguardEnabled){
                                        Intent it = new Intent(context, PicActivity.class);
                                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加标志位，允许在非Activity环境中启动Activity
                                        it.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                        context.startActivity(it);
                                    }else{
                                        // The image overlay receives only the path.
                                        Intent intentsy = new Intent(context, FloatingImageService.class);
                                        intentsy.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            context.startForegroundService(intentsy);
                                        } else {
                                            context.startService(intentsy);
                                        }
                                    }

                                }
                            }
                        }
                        // Closes the all-day media cursor of this case.
                        c.close();


                    }else{

                        // Same "start-end" window test against lastCheckTime.
                        if (TimeRangeUtil.isInTimeRange(ZDK.getString(ZDK.getColumnIndex("start_time")) + "-" + ZDK.getString(ZDK.getColumnIndex("end_time")), this.lastCheckTime)) {

                            Cursor c = null;
                            // State 3 rows inside the window.
                            c = this.database.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid=3", null);


                            while (c.moveToNext()) {
                                Intent intentsy = new Intent(context, noNoTisyService.class);
                                intentsy.putExtra("type", 3);
                                // One call per row, as elsewhere.
                                this.markProductionState(3);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    context.startForegroundService(intentsy);
                                } else {
                                    context.startService(intentsy);
                                }
                            }
                            c.close();
                            // Media rows inside the window for this case.
                            c = this.database.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid= 22", null);

                            while (c.moveToNext()) {
                                if (c.getString(c.getColumnIndex("prourl")).contains(".mp4")) {
                                    try {
                                        // Ignored if the video page is not open.
                                        VideoSuoActivity.currentActivity.finish();
                                    } catch (Exception e) {
                                        // 页面未打开时忽略，统一在 finally 中处理
                                    } finally {
                                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                                        boolean isKeyguardEnabled = keyguardManager.isKeyguardLocked();
                                        Log.e("李雷啊", "" + isKeyguardEnabled);
                                        if(isKeyguardEnabled){
                                            Intent it = new Intent(context, VideoSuoActivity.class);
                                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加标志位，允许在非Activity环境中启动Activity
                                            it.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                            context.startActivity(it);
                                        }else{
                                            // Unlocked screen: video overlay with type 22.
                                            Intent intentsy = new Intent(context, FloatingVideoService.class);
                                            intentsy.putExtra("type", 22);
                                            intentsy.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                context.startForegroundService(intentsy);
                                            } else {
                                                context.startService(intentsy);
                                            }
                                        }

                                    }
                                } else {
                                    try {
                                        // Ignored if the picture page is not open.
                                        PicActivity.instance.finish();
                                    } catch (Exception e) {
                                        // 页面未打开时忽略，统一在 finally 中处理
                                    } finally {
                                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                                        boolean isKeyguardEnabled = keyguardManager.isKeyguardLocked();
                                        Log.e("图片啊", "" + isKeyguardEnabled);
                                        if(isKeyguardEnabled){
                                            Intent it = new Intent(context, PicActivity.class);
                                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加标志位，允许在非Activity环境中启动Activity
                                            it.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                            context.startActivity(it);
                                        }else{
                                            // Unlocked screen: image overlay without a type.
                                            Intent intentsy = new Intent(context, FloatingImageService.class);
                                            intentsy.putExtra("pathsp", c.getString(c.getColumnIndex("prourl")));
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                context.startForegroundService(intentsy);
                                            } else {
                                                context.startService(intentsy);
                                            }
                                        }
                                    }
                                }
                            }
                            // Last cursor of this case.
                            c.close();

                        }

                    }

                }
            }
        } catch (Exception ex) {
            // Catches any failure in the body, such as a bad threshold string, a null column value
            // or a service start the system refuses. The rest of that broadcast's work is skipped.
            Log.e("创建绿色", ex.getMessage());
        } finally {

            // In finally, so even a broadcast that failed part way counts for the 200 ms debounce;
            // early returns from the debounce check never reach here.
            MyApplication.lastTickTime = currentTime;
        }

    }


}
