package com.syritor.ky.likefish;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import com.syritor.ky.likefish.baohuo.GuardJobNewService;
import com.syritor.ky.likefish.flutterInterface.FlutterInterface;
import com.syritor.ky.likefish.other.ManDianDiDianReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import app.support.ServiceHolder;
import io.flutter.plugin.common.MethodChannel;

/**
 * The app's Application: holds the channel that native code uses to call Dart and the flags that the
 * services, receivers and overlay screens share while the process lives.
 */
public class MyApplication extends Application {

    /** Set by MainActivity.configureFlutterEngine; native code calls Dart through it. */
    public static MethodChannel methodChannel;

    /** Cleared by the overlay services' close buttons; while set, a finished sound marks appReady. */
    public static boolean alarmEnabled;
    /** Cleared by the overlay services' close buttons; while set, a finished sound marks startupFlag. */
    public static boolean notifyEnabled;
    public static boolean appReady;
    public static boolean startupFlag;
    /** The low-battery sound plays once until the charger is connected again. */
    public static boolean permissionGranted = true;
    /** The full-battery sound plays once until the level drops again. */
    public static boolean setupDone = true;
    /** The sound player's state: "1" start handled, "2" set up, "3" completed, "4" error. */
    public static String emptyMarker = "";
    public static String placeholderText = "";
    /** Time of the battery receiver's last handled broadcast, to drop bursts. */
    public static long lastTickTime;
    /** The battery receiver, registered for the process by warmUp. */
    public static ManDianDiDianReceiver batteryReceiver;

    private static final String PREFS = "data";
    private static final String KEY_OLD_RINGTONE = "oldRingtone";

    @Override
    public void onCreate() {
        super.onCreate();
        // The library screens (comment sheet, share page) reach the app through this bridge.
        ServiceHolder.getInstance().setService(new FlutterInterface());
    }

    /**
     * Called on launch when the user turned background receiving on (flutter.isjieshou == "1"):
     * starts the keep-alive service and listens to the battery (its broadcasts reach only receivers
     * registered at run time) for the low and full sounds.
     */
    public static void warmUp(Context context) {
        if (batteryReceiver == null) {
            batteryReceiver = new ManDianDiDianReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_BATTERY_OKAY);
            context.getApplicationContext().registerReceiver(batteryReceiver, filter);
        }
        Intent intent = new Intent(context, GuardJobNewService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Makes the audio file at path the phone's ringtone. Without the "modify system settings" grant
     * the activity is sent to that settings page instead.
     */
    public static void setRingtoneFromFile(Context context, Activity activity, String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            activity.startActivity(intent);
            return;
        }
        File file = new File("" + path);
        if (!file.exists()) {
            Toast.makeText(context, "铃声文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime == null ? "audio/mpeg" : mime);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Toast.makeText(context, "铃声设置失败", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, MODE_PRIVATE);
        if (!prefs.contains(KEY_OLD_RINGTONE)) {
            Uri old = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
            prefs.edit().putString(KEY_OLD_RINGTONE, old == null ? "" : old.toString()).apply();
        }
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
        Toast.makeText(context, "来电铃声设置成功", Toast.LENGTH_SHORT).show();
    }

    /** Puts back the ringtone the phone had before setRingtoneFromFile changed it. */
    public static void clearRingtone(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, MODE_PRIVATE);
        if (!prefs.contains(KEY_OLD_RINGTONE)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            return;
        }
        String old = prefs.getString(KEY_OLD_RINGTONE, "");
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, old.isEmpty() ? null : Uri.parse(old));
        prefs.edit().remove(KEY_OLD_RINGTONE).apply();
        Toast.makeText(context, "已恢复原来电铃声", Toast.LENGTH_SHORT).show();
    }

    /** A library screen asks for a Flutter page: bring the launcher forward and tell Dart which page. */
    public void goFlutterPage(String page, Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
        if (methodChannel != null) {
            methodChannel.invokeMethod("goFlutterPage", page);
        }
    }
}
