/*
 * Plays one alert sound per start request inside a foreground service. On API 26 and later,
 * onStartCommand first posts a notification worded by the intent's "type" extra. It then handles a
 * "stop" command, or finds sound files in the local dianyuan database (or takes a path from the
 * intent for type 67) and plays them on the static MediaPlayer. Before prepare,
 * configureAudioAttributes picks the music or ring stream, routeToHeadset runs, the database path
 * also calls requestAudioFocus, and acquireWakeLock wakes the screen for some types. Completion
 * and error listeners may broadcast a SPEAK_TEXT intent, then end through stopPlayback, which
 * releases the lock and focus and stops the service.
 */
package com.syritor.ky.likefish.other;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.syritor.ky.likefish.MainActivity;
import com.syritor.ky.likefish.MyApplication;
import com.syritor.ky.likefish.R;

import stats.StatsReporter;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.util.DatabaseHelper;
import app.util.LogHelper;

import app.galvelor.DebugLogger;

import app.support.HttpClientUtil;

/**
 * A started-only service, since onBind returns null. Every field is per-instance state shared
 * between onStartCommand and the player callbacks, except mediaPlayer, which is static and
 * outlives a single service instance.
 */
public class noNoTisyService extends Service {
    public Handler handler = new Handler();
    /**
     * Static, so every start uses one player. onCreate only creates it when it is null. Each
     * playback path calls reset() before setDataSource, so a new request replaces whatever the
     * player held.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Supplies baseUrl for the stats report URL built in the type 1 path.
     */
    public HttpClientUtil config;
    /**
     * Built only when the type is 1, and started on a new thread once for each database row in
     * that path.
     */
    public Runnable statsRunnable;
    public Intent tempIntent = new Intent();
    /**
     * Player gain from 0.0 to 1.0, passed to setVolume. Each row overwrites it from the quantity
     * column: 0.8 when the column is null, 1.0 for type 888888 and every isSpecialType type, and a
     * fixed 0.8 on the type 67 path.
     */
    public float volume = 0.7F;
    /**
     * Screen lock taken by acquireWakeLock. releaseWakeLock always nulls it, so a non-null value
     * means a lock was requested since the last release.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Set and disabled by acquireWakeLock. releaseWakeLock re-enables it and nulls it together
     * with wakeLock.
     */
    private KeyguardManager.KeyguardLock keyguardLock;
    /**
     * Upper bound, in milliseconds, on how long the screen lock is held: 15000 ms, or 15 s, even
     * if no completion or error callback releases it sooner.
     */
    public static final long WAKE_LOCK_TIMEOUT_MS = 15000;
    public AudioManager audioManager;
    /**
     * The stream chosen by the latest configureAudioAttributes call. requestAudioFocus reads it to
     * build fallback attributes and, before API 26, uses it as the stream passed with the focus
     * request.
     */
    public int streamType = AudioManager.STREAM_MUSIC;
    /**
     * The music stream level sampled just before each playback. No code in this class calls
     * setStreamVolume, so only the player gain changes between sounds.
     */
    public int savedVolume;

    // 音频焦点相关
    public final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        // Focus changes do not pause, duck or stop the player. Before API 26, the request and
        // abandon calls match each other by this same listener instance, so it must stay a single
        // shared final object.
        @Override
        public void onAudioFocusChange(int focusChange) {
            // 此处不做额外处理
        }
    };

    /**
     * Set by requestAudioFocus on API 26 and later, and cleared by abandonAudioFocus. A null value
     * on those versions means no request is outstanding.
     */
    public AudioFocusRequest focusRequest;

    /**
     * Points the player at the first headset-type output found by findWiredHeadset, but only when
     * flutter.settingHeadsetPlay is "1". With prefs still null the setting reads as "0" and
     * nothing changes. The playback paths call it after configureAudioAttributes and before
     * prepare. If setPreferredDevice throws, the failure is logged and playback continues on the
     * default route.
     */
    public final void routeToHeadset(MediaPlayer player) {
        if (player == null) return;
        boolean settingHeadsetPlay = "1".equals(prefs != null ? prefs.getString("flutter.settingHeadsetPlay", "0") : "0");
        if (!settingHeadsetPlay) return;
        // A null result means no accepted output is connected, and the player keeps its default
        // routing.
        AudioDeviceInfo headset = findWiredHeadset(getApplicationContext());
        if (headset == null) return;
        try {
            // setPreferredDevice records a preference for this player only. It does not change
            // routing for other audio on the device.
            player.setPreferredDevice(headset);
            Log.e("noNoTisyService", "提示音已优先路由到耳机设备: " + headset.getType());
            if (prefs != null && prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
              DebugLogger.log("提示音已优先路由到耳机设备: " + headset.getType());
            }
        } catch (Exception e) {
            Log.e("noNoTisyService", "设置耳机优先输出失败: " + e.getMessage());
            if (prefs != null && prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
              DebugLogger.log("设置耳机优先输出失败: " + e.getMessage());
            }
        }
    }

    /**
     * Assigned only inside the API 26 and later branch of onStartCommand. Until then it is null,
     * and the helpers treat a null prefs as every setting being "0".
     */
    public SharedPreferences prefs;

    /**
     * Null or empty names return false without a lookup. Otherwise a successful getApplicationInfo
     * means true, and NameNotFoundException means false.
     */
    public boolean isPackageInstalled(String packageName) {
        if (packageName == null || "".equals(packageName)) return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
            // data, so those count as installed here.
            this.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    // 判断是否为 vivo 或 iQOO 设备
    public final boolean isVivoDevice() {
        // Compares lower-cased substrings of both Build.MANUFACTURER and Build.BRAND, so a match
        // in either field is enough. A null field is treated as empty and cannot match.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        return manufacturer.contains("vivo") || manufacturer.contains("iqoo")
                || brand.contains("vivo") || brand.contains("iqoo");
    }

    // 统一音频属性与流类型配置
    public final AudioAttributes configureAudioAttributes(MediaPlayer player, SharedPreferences prefs, int type) {
        // Chooses between the music and ring streams, stores the choice in streamType, applies
        // matching attributes to the player, and returns them so requestAudioFocus can use the
        // same stream. Trace: headset setting "1" with a headset present gives music, whatever
        // tisysyshiy holds. With no headset, tisysyshiy "0" gives music and tisysyshiy "1" gives
        // ring.
        boolean wiredConnected = hasWiredHeadset(getApplicationContext());
        boolean settingHeadsetPlay = (prefs != null ? prefs.getString("flutter.settingHeadsetPlay", "0") : "0").equals("1");
        // Needs both the setting "1" and a connected output that isHeadsetDevice accepts. Either
        // one alone leaves the decision to tisysyshiy.
        boolean useWiredAuto = settingHeadsetPlay && wiredConnected;

        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // A null prefs reads as "0", which selects the music stream unless a headset rule applies.
        String tisysyshiy = prefs != null ? prefs.getString("flutter.tisysyshiy", "0") : "0";
        boolean tisyOff = tisysyshiy.equals("0");
        // vivo/iQOO 上的特殊类型在未走耳机且 tisysyshiy 不为 "0" 时强制使用铃声流
        boolean vivoForceRing = !useWiredAuto && isVivoDevice() && isSpecialType(type) && !tisyOff;
        // 耳机自动播放或 tisysyshiy 为 "0" 时使用媒体流，否则使用铃声流
        if (!vivoForceRing && (useWiredAuto || tisysyshiy.equals("0"))) {
            // Trace for type 100001 on a matching device with no headset: tisysyshiy "1" takes the
            // else branch and the ring stream, while tisysyshiy "0" stays on the music stream.
            streamType = AudioManager.STREAM_MUSIC;
        } else {
            streamType = AudioManager.STREAM_RING;
        }
        // 调试：打印音量与流信息
        if (prefs != null && prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
            // Diagnostic logging only. It reads the ringer mode and the chosen stream's current
            // and maximum volume, using -1 when there is no AudioManager. Any exception is logged
            // and does not stop the configuration.
            try {
                int ringerMode = -1;
                if (am != null) {
                    ringerMode = am.getRingerMode();
                }
                String ringerDesc = "UNKNOWN";
                if (ringerMode == AudioManager.RINGER_MODE_NORMAL) ringerDesc = "NORMAL";
                else if (ringerMode == AudioManager.RINGER_MODE_SILENT) ringerDesc = "SILENT";
                else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) ringerDesc = "VIBRATE";
                int curVol = am != null ? am.getStreamVolume(streamType) : -1;
                int maxVol = am != null ? am.getStreamMaxVolume(streamType) : -1;
                String streamName = (streamType == AudioManager.STREAM_RING) ? "STREAM_RING" : "STREAM_MUSIC";
                DebugLogger.log("音频配置 -> 是否连耳机: " + useWiredAuto + ", tisysyshiy: " + tisysyshiy + ", vivo消息强制铃声流: " + vivoForceRing + ", 音频流: " + streamName + ", 铃声模式: " + ringerDesc + ", 当前流音量: " + curVol + "/" + maxVol);
            } catch (Exception e) {
                DebugLogger.log("打印音频配置异常: " + e.getMessage());
            }
        }
        AudioAttributes attrs;
       // Each branch pairs the legacy stream type with a matching usage and content type, so the
       // sound follows the volume of the stream stored in streamType.
       if (streamType == AudioManager.STREAM_MUSIC) {
            android.media.AudioAttributes.Builder b = new android.media.AudioAttributes.Builder();
            b.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            b.setUsage(android.media.AudioAttributes.USAGE_MEDIA);
            b.setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC);
            attrs = b.build();
        } else {
            android.media.AudioAttributes.Builder b = new android.media.AudioAttributes.Builder();
            b.setLegacyStreamType(AudioManager.STREAM_RING);
            b.setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
            b.setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION);
            attrs = b.build();
        }
        // setAudioAttributes only takes effect if it is called before prepare. That is why every
        // playback path calls this method between setDataSource and prepare.
        player.setAudioAttributes(attrs);
        return attrs;
    }

    /**
     * The common end of every playback. It drops the screen lock and the keyguard override, gives
     * up focus, then asks the system to stop the service, which leads to onDestroy. It does not
     * reset the static player; callers that need a reset do it before calling here.
     */
    public final void stopPlayback() {
        releaseWakeLock();
        abandonAudioFocus();
        stopSelf();
    }

    /**
     * Returns the first output, in the order AudioManager lists them, that isHeadsetDevice
     * accepts. Returns null when there is none or no AudioManager. The accepted types include USB
     * and Bluetooth outputs as well as wired ones.
     */
    public final android.media.AudioDeviceInfo findWiredHeadset(Context ctx) {
        AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) return null;
        // GET_DEVICES_OUTPUTS limits the scan to sinks, so a headset microphone listed as an input
        // cannot be returned.
        AudioDeviceInfo[] outputs = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo d : outputs) {
            if (isHeadsetDevice(d)) return d;
        }
        return null;
    }

    /**
     * True when findWiredHeadset returns any accepted output. The AudioManager null check here
     * only returns early; findWiredHeadset repeats the same check.
     */
    public final boolean hasWiredHeadset(Context ctx) {
        AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) return false;
        return findWiredHeadset(ctx) != null;
    }

    /**
     * Wired, USB, Bluetooth SCO and A2DP outputs always qualify. The Bluetooth LE headset and
     * speaker types qualify only on API 31 and later, where those constants exist. A null device
     * yields false.
     */
    public final boolean isHeadsetDevice(AudioDeviceInfo d) {
        if (d == null) return false;
        int t = d.getType();
        if (t == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || t == AudioDeviceInfo.TYPE_WIRED_HEADSET
                || t == AudioDeviceInfo.TYPE_USB_HEADSET
                || t == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                || t == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
            return true;
        }
        // Android 12+ 额外支持 LE Headset/Speaker
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (t == AudioDeviceInfo.TYPE_BLE_HEADSET || t == AudioDeviceInfo.TYPE_BLE_SPEAKER) {
                return true;
            }
        }
        return false;
    }

    // 充电状态判断：综合 status 与 plugged
    public final boolean isPhoneCharging() {
        // Reads the sticky battery broadcast by registering a null receiver, which returns the
        // last ACTION_BATTERY_CHANGED intent without keeping a registration. Example: status
        // DISCHARGING with plugged USB returns true on the first read. Status DISCHARGING with
        // plugged 0 on all three reads returns false after three 100 ms sleeps, so a negative
        // answer blocks the calling thread for at least 300 ms.
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // 最多尝试 3 次取值，每次间隔 100ms
            for (int i = 0; i < 3; i++) {
                Intent batteryStatus = getApplicationContext().registerReceiver(null, filter);
                // A null sticky intent counts as not charging for this attempt, and the loop
                // sleeps and tries again.
                if (batteryStatus != null) {
                    // -1 is the default for a missing extra and matches none of the charging
                    // constants, so a missing status alone never reports charging.
                    int status = batteryStatus.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, -1);
                    int plugged = batteryStatus.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED, -1);
                    // 任一指标表明在充电，即判定为充电中
                    if (status == android.os.BatteryManager.BATTERY_STATUS_CHARGING
                            || status == android.os.BatteryManager.BATTERY_STATUS_FULL
                            || plugged == android.os.BatteryManager.BATTERY_PLUGGED_AC
                            || plugged == android.os.BatteryManager.BATTERY_PLUGGED_USB
                            || plugged == android.os.BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                        return true;
                    }
                }
                // The sleep also runs after the third attempt, and an interrupt only cuts the
                // current sleep short.
                try { Thread.sleep(100); } catch (InterruptedException ignored) {}
            }
            return false;
        } catch (Exception e) {
            // Because the exception path reports charging, onStartCommand's type 1 check lets the
            // charging sound play when detection itself fails.
            Log.e("充电提示音", "isPhoneCharging 检测异常: " + e.getMessage());
            // 兜底：异常时返回 true
            return true;
        }
    }

    /**
     * Decodes the image file at path for the notification's large icon. A missing file or a read
     * error is printed and yields null, and decodeStream also gives null for data it cannot
     * decode, so callers get either a bitmap or null.
     */
    public Bitmap loadBitmap(String path) {
        BufferedInputStream in = null;
        Bitmap bitmap = null;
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
     * On API 26 and later it releases the stored AudioFocusRequest and clears it, so later calls
     * from the listeners, stopPlayback and onDestroy find nothing to release. Before API 26 it
     * abandons by listener on every call. Exceptions are swallowed, so stopPlayback always goes on
     * to stopSelf.
     */
    public final void abandonAudioFocus() {
        if (audioManager == null) return;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
                focusRequest = null;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                audioManager.abandonAudioFocus(focusListener);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates the shared player only when no earlier service instance has left one behind. The
     * HttpClientUtil is created anew for each instance.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        config = new HttpClientUtil();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(false);

        }
        Log.e("事实2上", "sdsdadadasda");


    }

    /**
     * Runs after stopSelf from stopPlayback or the stop command. It repeats the lock and focus
     * release, which finds nothing left on API 26 and later once stopPlayback has run. It writes
     * havesy as false when prefs were loaded, and leaves the static player in place for the next
     * start.
     */
    @Override
    public void onDestroy() {
        releaseWakeLock();
        abandonAudioFocus();

        SharedPreferences prefs = this.prefs;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // apply() writes asynchronously, so the value is visible in memory at once but may
            // reach disk after the service is gone.
            editor.putBoolean("havesy", false);
            editor.apply();
        }
        if (mediaPlayer != null) {
            LogHelper.print("测试", "ssssssssssssssssss");


        }
        Log.e("测试", "关闭");
        super.onDestroy();
    }

    /**
     * Each start runs these steps in order: post the foreground notification (API 26 and later
     * only), honour a "stop" command, skip type 1 when not charging, then query and play. All of
     * it, including the synchronous prepare, runs on the main thread. Exceptions not caught inside
     * are logged and the method returns START_STICKY, so only the stop and not-charging exits
     * return START_NOT_STICKY.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {


        // URI of the bundled nissd raw resource, built from its numeric resource id. It becomes
        // the channel sound for sounding categories.
        Uri uri = Uri.parse("android.resource://" + this.getPackageName() + "/raw/" + R.raw.nissd);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // With a null intent this call throws. The outer catch logs it, and the method
                // returns START_STICKY without posting a notification or playing anything.
                int intentType = intent.getIntExtra("type", -1);
                // Types 888888, 100000 to 100004, and 27 are the sounding category. Every other
                // type, including -1 for a missing extra, gets the silent channel. Example: type 1
                // is silent and type 27 sounds.
                boolean isSilentCategory = !(intentType == 888888 || intentType == 100004 || intentType == 100003 || intentType == 100002 || intentType == 100001 || intentType == 100000 || intentType == 27);

                // Silent and sounding notifications use separate channels
                String CHANNEL_ID = isSilentCategory ? "com.example.ky.likefish.silent.v2" : "com.example.ky.likefish.v2";
                // A channel's sound and importance stay fixed once the channel exists, so the
                // silent and sounding setups need separate ids. The older ids are deleted below.
                String CHANNEL_NAME = isSilentCategory ? "mylings_silent" : "mylings";
                Intent notificationIntent = new Intent(noNoTisyService.this, MainActivity.class);
                PendingIntent pendingIntent = null;

                // From API 31, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
                // added there. Earlier versions pass no flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(noNoTisyService.this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(noNoTisyService.this, 0, notificationIntent, 0);
                }


                // Delete the old channels
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        // Runs on every start. Any failure is ignored so that channel creation
                        // still follows.
                        mNotificationManager.deleteNotificationChannel("com.example.ky.likefish.silent");
                        mNotificationManager.deleteNotificationChannel("com.example.ky.likefish");
                    } catch (Exception e) {
                        // Ignore deletion errors
                    }
                }

                // Create the channel for this category
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = null;
                    // The silent channel uses minimum importance with no sound, vibration, lights
                    // or badge, and its content is hidden on the lock screen.
                    if (isSilentCategory) {
                        // 为静音通知创建新渠道
                        mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
                        mChannel.setSound(null, null);
                        mChannel.enableVibration(false);
                        mChannel.setVibrationPattern(null);
                        mChannel.enableLights(false);
                        mChannel.setShowBadge(false);
                        mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    } else {
                        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build();

                        mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                        // The later setSound call replaces this one, so the channel keeps the
                        // bundled sound with the attributes built above.
                        mChannel.setSound(null, null);
                        mChannel.enableVibration(false);
                        mChannel.setVibrationPattern(null);

                        // Use the custom sound for this channel
                        mChannel.setSound(uri, audioAttributes);

                        mChannel.enableLights(false);
                        mChannel.setShowBadge(false);
                        mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    }
                    // Creating a channel whose id already exists keeps the user's stored settings
                    // for it, so the values set above only apply the first time each id is
                    // created.
                    mNotificationManager.createNotificationChannel(mChannel);
                }

                // Build the notification
                NotificationCompat.Builder mBuilder = null;
                // Channels only exist from API 26. On those versions the builder takes the channel
                // id, and sound and priority come from the channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Channel is already registered in createNotificationChannel
                    mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else if (isSilentCategory) {
                    mBuilder = new NotificationCompat.Builder(this)
                            .setSound(null)
                            .setVibrate(null)
                            .setPriority(NotificationCompat.PRIORITY_MIN);
                } else {
                    mBuilder = new NotificationCompat.Builder(this)
                            .setSound(uri)
                            .setPriority(NotificationCompat.PRIORITY_LOW);
                }

                String mtype;
                // Content text by type: 1 to 6 and 41 each have their own message. Every other
                // type, including -1 for a missing extra, uses the generic text.
                switch (intent.getIntExtra("type", -1)) {
                    case 1:
                        mtype = "滋滋滋～开始充电～";
                        break;
                    case 2:
                        mtype = "咔嚓～已拔掉电源～";
                        break;
                    case 3:
                        mtype = "嘟嘟嘟～充满啦～";
                        break;
                    case 4:
                        mtype = "叮咚叮咚～电量过低～";
                        break;
                    case 5:
                        mtype = "早安呀～希望宝贝今天开心～";
                        break;
                    case 6:
                        mtype = "晚安～宝贝该睡觉啦～";
                        break;
                    case 41:
                        mtype = "欢迎主人～";
                        break;
                    default:
                        mtype = "播放提示音～";
                        break;
                }

                // Prefs are first loaded here and kept in the field, so the listeners and helpers
                // that run later read the same instance.
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
                this.prefs = prefs;
                try {
                    if (prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                      DebugLogger.log(mtype);
                    }
                } catch (Exception ignored) {}

                 // flutter.largeicon is "0" for the bundled large icon; any other value is used as
                 // a file path for loadBitmap.
                 String largeicon = prefs.getString("flutter.largeicon", "0");
                 if (largeicon.equals("0")) {
                     Notification notification = mBuilder
                             .setContentTitle("小鱼提醒")
                             .setContentText(mtype)
                             .setWhen(System.currentTimeMillis())
                             .setSmallIcon(R.mipmap.iclauncher)
                             .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.imgcwu))
                             .setPriority(NotificationCompat.PRIORITY_MIN)
                             .setDefaults(Notification.DEFAULT_LIGHTS)
                             .setContentIntent(pendingIntent)
                             .build();


                     NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                     // Posts a second build of the same builder under id 1. startForeground then
                     // attaches the notification built just above to the service under that same
                     // id.
                     notificationManager.notify(1, mBuilder.build());
                     startForeground(1, notification);
                 } else {
                     // Decoding runs synchronously on the main thread on every start. A null
                     // bitmap from an unreadable path leaves the notification without a large
                     // icon.
                     Bitmap mbit = loadBitmap(largeicon);
                     Notification notification = mBuilder
                             .setContentTitle("小鱼提醒")
                             .setContentText(mtype)
                             .setWhen(System.currentTimeMillis())
                             .setSmallIcon(R.mipmap.iclauncher)
                             .setLargeIcon(mbit)
                             .setPriority(NotificationCompat.PRIORITY_MIN)
                             .setDefaults(Notification.DEFAULT_LIGHTS)
                             .setContentIntent(pendingIntent)
                             .build();

                     NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                     notificationManager.notify(1, mBuilder.build());
                     startForeground(1, notification);

                 }
            }

            // A "stop" command halts any current sound and leaves the foreground, removing the
            // notification. It then stops the service and returns START_NOT_STICKY, so the system
            // does not recreate the service. The stop does not fire the completion listener, so
            // the screen lock and focus are left to onDestroy.
            if (intent != null) {
               try {
                   String cmd = intent.getStringExtra("cmd");
                    if (cmd != null && cmd.equals("stop")) {
                        try {
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                            }
                        } catch (Exception ignored) {
                        }

                         try {
                             stopForeground(true);
                         } catch (Exception ignored) {
                         }

                         stopSelf();
                         return START_NOT_STICKY;
                     }
                } catch (Exception ee) {
                }
            }

            if (intent != null)
            {

                // Progress marker written at fixed points: 1 when a play request starts, 2 after
                // each row is set up, 3 on completion and 4 on error.
                MyApplication.emptyMarker = "1";

                // 强制拦截：如果是充电提示音(type=1)，且实际未连接充电，则跳过
                if (intent.getIntExtra("type", -1) == 1) {
                    // The check blocks for at least 300 ms when the phone is not charging, before
                    // this early exit.
                    if (!isPhoneCharging()) {
                         Log.e("充电提示音", "type=1 但实际未在充电，跳过播放");
                         stopSelf();
                         return START_NOT_STICKY;
                    }
                }

                try {
                    // statsRunnable is only rebuilt for type 1, and the row loop only starts it
                    // when the type is 1.
                    int mintype = intent.getIntExtra("type", -1);
                    if (mintype == 1) {
                        statsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Runs on its own thread, so the network report does not block
                                // playback. It posts to config.baseUrl plus a fixed path, and the
                                // type it passes is always 1.
                                StatsReporter.report(config.baseUrl + "dianyuan/generator/statisticsuser/save", getApplicationContext(), intent.getIntExtra("type", -1));

                            }
                        };

                    }


                    // Type 67 takes its file path from the "pathsp" extra and skips the database.
                    // Every other type reads Production rows: type 888888 selects one row by the
                    // "proid" extra, and the rest join Tinkleing rows whose stateid equals the
                    // type.
                    SQLiteDatabase database = null;
                    Cursor cursor = null;
                    if (!(intent.getIntExtra("type", -1) == 67)) {
                        LogHelper.print("播放类型", "" + intent.getIntExtra("type", -1));
                        int taype = intent.getIntExtra("type", -1);
                        // A new helper is created on every start, and the readable database comes
                        // from it.
                        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext(), "dianyuan");
                        database = databaseHelper.getReadableDatabase();
                        if (intent.getIntExtra("type", -1) == 888888) {
                            // A missing proid extra becomes the argument "null" through
                            // String.valueOf.
                            cursor = database.rawQuery(" SELECT * FROM Production  where id=?", new String[]{String.valueOf(intent.getStringExtra("proid"))});
                        } else {
                            // The type is an int concatenated into the SQL, so it adds only digits
                            // and possibly a minus sign.
                            cursor = database.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid=" + intent.getIntExtra("type", -1), null);
                        }

                        // With several rows, each iteration calls reset() before playing, so the
                        // file from the last row is the one left playing. With no rows, nothing
                        // plays and the service stays started.
                        while (cursor.moveToNext()) {
                            try {
                                // The stats start sits in a try whose finally holds all the
                                // playback, so a failing stats start is logged and the row still
                                // plays.
                                if (intent.getIntExtra("type", -1) == 1) {
                                    new Thread(statsRunnable).start();
                                }
                            } catch (Exception e1) {
                                Log.e("报错了", "" + e1.getMessage());
                            } finally {
                                // Example: quantity "0.5" gives volume 0.5, and a null quantity
                                // gives 0.8. Type 888888 or 100002 ends at 1.0 whatever the column
                                // holds. A quantity that is not a number throws
                                // NumberFormatException out of this finally block and the row
                                // loop, to the outer catch, which only logs.
                                if (taype == 888888)
                                    volume = 1.0f;
                                else if ((cursor.getString(cursor.getColumnIndex("quantity")) == null))
                                    volume = 0.8f;
                                else
                                    volume = Float.parseFloat(cursor.getString(cursor.getColumnIndex("quantity")));
                                if (isSpecialType(taype))
                                    volume = 1.0f;

                                LogHelper.print("付测sw试", "008998-");

                                // Only types 5, 6 and 888888 wake the screen; for other types
                                // acquireWakeLock returns at once.
                                acquireWakeLock(noNoTisyService.this, intent.getIntExtra("type", -1));
                                try {
                                    if (audioManager == null) {
                                        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                                    }
                                    // The isPlaying result is discarded. reset() returns the
                                    // shared player to the idle state, which stops any sound still
                                    // playing, and setDataSource requires that state.
                                    mediaPlayer.isPlaying();

                                    mediaPlayer.reset();
                                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                                    // Records the music stream level before this sound.
                                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                                    // prourl from the row is passed straight to setDataSource as a
                                    // path or URI string.
                                    String path = cursor.getString(cursor.getColumnIndex("prourl"));
                                    LogHelper.print("付测sw试", path + "008998-");
                                    try {
                                        if (prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                                          DebugLogger.log("ad:" + path);
                                        }
                                    } catch (Exception ignored) {}
                                    if (intent.getIntExtra("type", -1) == 5 || intent.getIntExtra("type", -1) == 6) {
                                        // 早晚安（type 5/6）仅在当前未播放时开始播放
                                        if (!mediaPlayer.isPlaying()) {
                                            mediaPlayer.setDataSource(path);
                                            Log.e("NoNoTisyService", "noNoTisyService mediaPlayer start (first 5,6) - type: " + intent.getIntExtra("type", -1));

                                            // The returned attributes go into the focus request,
                                            // so the focus request and the playback use the same
                                            // stream.
                                            AudioAttributes attrs = configureAudioAttributes(mediaPlayer, prefs, intent.getIntExtra("type", -1));
                                            Log.e("NoNoTisyService", "noNoTisyService mediaPlayer start (5,6) - type: " + intent.getIntExtra("type", -1));
                                            Log.e("NoNoTisyService", "noNoTisyService mediaPlayer start - type: " + intent.getIntExtra("type", -1));
                                            if (audioManager == null) audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                                            // Keeps the CPU awake while the player runs. This is
                                            // separate from the screen lock taken by
                                            // acquireWakeLock.
                                            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                                            requestAudioFocus(attrs, intent.getIntExtra("type", -1));
                                            routeToHeadset(mediaPlayer);
                                            // prepare blocks until the source is ready. A failure
                                            // throws to the catch below, which calls stopPlayback.
                                            mediaPlayer.prepare();
                                            mediaPlayer.start();
                                            // The gain scales the player output within the chosen
                                            // stream's own volume. A gain of 1.0 leaves the stream
                                            // level unchanged.
                                            mediaPlayer.setVolume(volume, volume);
                                            if (prefs != null && prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                                              DebugLogger.log("设置播放器音量(2): " + volume);
                                            }

                                            mediaPlayer.setLooping(false);

                                            // The listeners are set after start. Player callbacks
                                            // are dispatched on the looper of the thread that
                                            // created the player, so they run only after this
                                            // start request has returned.
                                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    // On completion, appReady and startupFlag are raised
                                                    // only if the matching enable flags are set.
                                                    // AlarmReceiver.enabled is turned back on, the
                                                    // optional speakText is broadcast, and the service
                                                    // stops.
                                                    MyApplication.emptyMarker = "3";
                                                    if (MyApplication.alarmEnabled) {
                                                        MyApplication.appReady = true;
                                                    }
                                                    if (MyApplication.notifyEnabled) {
                                                        MyApplication.startupFlag = true;
                                                    }
                                                    releaseWakeLock();
                                                    abandonAudioFocus();
                                                    Log.e("事实2上", "2222；" + intent.getIntExtra("type", -1));
                                                    AlarmReceiver.enabled = true;
                                                    LogHelper.print("付测试", "333");
                                                    releaseWakeLock();
                                                    abandonAudioFocus();
                                                    String speakTextCheck = intent.getStringExtra("speakText");
                                                    Log.e("noNoTisyService", "noNoTisyService onCompletion - speakText: " + speakTextCheck);
                                                    if (speakTextCheck != null && !speakTextCheck.isEmpty()) {
                                                        Intent speakIntent = new Intent("com.syritor.ky.likefish.SPEAK_TEXT");
                                                        // setPackage limits the SPEAK_TEXT broadcast to
                                                        // receivers in this app.
                                                        speakIntent.setPackage(getPackageName());
                                                        speakIntent.putExtra("text", speakTextCheck);
                                                        sendBroadcast(speakIntent);
                                                        Log.e("noNoTisyService", "noNoTisyService onCompletion - broadcast sent");
                                                    }

                                                    stopPlayback();
                                                }
                                            });

                                            //异常监听
                                            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                                                @Override
                                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                                    if (prefs != null && prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                                                      DebugLogger.log("播放器onError(1): what=" + what + ", extra=" + extra);
                                                    }
                                                    AlarmReceiver.enabled = true;
                                                    releaseWakeLock();
                                                    abandonAudioFocus();
                                                    String speakTextCheck = intent.getStringExtra("speakText");
                                                    Log.e("noNoTisyService", "noNoTisyService onError - speakText: " + speakTextCheck);
                                                    if (speakTextCheck != null && !speakTextCheck.isEmpty()) {
                                                        Intent speakIntent = new Intent("com.syritor.ky.likefish.SPEAK_TEXT");
                                                        speakIntent.setPackage(getPackageName());
                                                        speakIntent.putExtra("text", speakTextCheck);
                                                        sendBroadcast(speakIntent);
                                                        Log.e("noNoTisyService", "noNoTisyService onError - broadcast sent");
                                                    }

                                                    stopPlayback();
                                                    MyApplication.emptyMarker = "4";

                                                    // Returning false tells MediaPlayer the error was
                                                    // not handled, and under the MediaPlayer contract
                                                    // the completion listener is then invoked as well.
                                                    return false;
                                                }
                                            });

                                            //prepare监听
                                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                                                @Override
                                                public void onPrepared(MediaPlayer mp) {
                                                    if (!mp.isPlaying()) {
                                                        mp.setVolume(volume, volume);
                                                    }
                                                    // AlarmReceiver.enabled is false while a sound is
                                                    // being readied or played. Only the completion and
                                                    // error listeners set it true again.
                                                    AlarmReceiver.enabled = false;
                                                }
                                            });
                                        }
                                    } else {
                                        {
                                            // Types other than 5 and 6 always set a new source and
                                            // play, after the reset above has cleared the player.
                                            mediaPlayer.setDataSource(path);
                                            if (audioManager == null) audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

                                            AudioAttributes attrs = configureAudioAttributes(mediaPlayer, prefs, intent.getIntExtra("type", -1));
                                            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                                            requestAudioFocus(attrs, intent.getIntExtra("type", -1));
                                            routeToHeadset(mediaPlayer);
                                            mediaPlayer.prepare();
                                            mediaPlayer.start();
                                            mediaPlayer.setVolume(volume, volume);
                                            if (prefs != null && prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                                              DebugLogger.log("设置播放器音量(3): " + volume);
                                            }

                                            mediaPlayer.setLooping(false);

                                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    try {
                                                        if (prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                                                          DebugLogger.log("播放完成");
                                                        }
                                                    } catch (Exception ignored) {}
                                                    Log.e("付测sw试", "播放完成");
                                                    MyApplication.emptyMarker = "3";
                                                    if (MyApplication.alarmEnabled) {
                                                        MyApplication.appReady = true;
                                                    }
                                                    if (MyApplication.notifyEnabled) {
                                                        MyApplication.startupFlag = true;
                                                    }
                                                    AlarmReceiver.enabled = true;
                                                    releaseWakeLock();
                                                    abandonAudioFocus();
                                                    String speakTextCheck = intent.getStringExtra("speakText");
                                                    Log.e("NoNoTisyService", "noNoTisyService onCompletion 3 - speakText: " + speakTextCheck);
                                                    if (speakTextCheck != null && !speakTextCheck.isEmpty()) {
                                                        Intent speakIntent = new Intent("com.syritor.ky.likefish.SPEAK_TEXT");
                                                        speakIntent.setPackage(getPackageName());
                                                        speakIntent.putExtra("text", speakTextCheck);
                                                        sendBroadcast(speakIntent);
                                                        Log.e("NoNoTisyService", "noNoTisyService onCompletion 3 - broadcast sent");
                                                    }

                                                    // Returns the shared player to idle, so the next
                                                    // start finds it ready for reset and setDataSource.
                                                    mediaPlayer.reset();
                                                    stopPlayback();
                                                }
                                            });

                                            //prepare监听
                                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                                                @Override
                                                public void onPrepared(MediaPlayer mp) {
                                                    Log.e("测试", "867676767676");
                                                }
                                            });

                                            //异常监听
                                            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                                                @Override
                                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                                    if (prefs != null && prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                                                      DebugLogger.log("播放器onError(2): what=" + what + ", extra=" + extra);
                                                    }
                                                    AlarmReceiver.enabled = true;
                                                    releaseWakeLock();
                                                    abandonAudioFocus();
                                                    String speakTextCheck = intent.getStringExtra("speakText");
                                                    Log.e("NoNoTisyService", "noNoTisyService onError 3 - speakText: " + speakTextCheck);
                                                    if (speakTextCheck != null && !speakTextCheck.isEmpty()) {
                                                        Intent speakIntent = new Intent("com.syritor.ky.likefish.SPEAK_TEXT");
                                                        speakIntent.setPackage(getPackageName());
                                                        speakIntent.putExtra("text", speakTextCheck);
                                                        sendBroadcast(speakIntent);
                                                        Log.e("NoNoTisyService", "noNoTisyService onError 3 - broadcast sent");
                                                    }
                                                    stopPlayback();
                                                    MyApplication.emptyMarker = "4";
                                                    Log.e("测试", "99999999999");

                                                    return false;
                                                }
                                            });

                                            mediaPlayer.isPlaying();
                                            // Cleared right after start. The completion or error
                                            // listener above sets it true again when this sound
                                            // ends.
                                            AlarmReceiver.enabled = false;
                                        }
                                    }

                                } catch (Exception e) {
                                    if (prefs != null && prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                                        DebugLogger.log("播放准备异常: " + e.getMessage());
                                    }
                                    stopPlayback();
                                }
                                // Written after each row's setup, whether it started or failed.
                                // The listeners later overwrite it with 3 on completion or 4 on
                                // error.
                                MyApplication.emptyMarker = "2";
                            }
                        }
                    } else {
                        // Type 67 uses a fixed 0.8 gain and the file path from the "pathsp" extra.
                        volume = 0.8f;

                        // 67 is not one of the screen-waking types, so this returns without taking
                        // a lock.
                        acquireWakeLock(noNoTisyService.this, intent.getIntExtra("type", -1));
                        try {
                            if (audioManager == null) {
                                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                            }
                            mediaPlayer.isPlaying();

                            mediaPlayer.reset();
                            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                            String path = intent.getStringExtra("pathsp");
                            LogHelper.print("付测sw试", path + "008998-");
                            try {
                                if (prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                                  DebugLogger.log("ad:" + path);
                                }
                            } catch (Exception ignored) {}
                            if (intent.getIntExtra("type", -1) == 5 || intent.getIntExtra("type", -1) == 6) {
                                // 早晚安（type 5/6）仅在当前未播放时开始播放
                                if (!mediaPlayer.isPlaying()) {
                                    mediaPlayer.setDataSource(path);

                                    // Unlike the database path, this path neither sets a wake mode
                                    // nor requests audio focus, and the returned attributes are
                                    // not kept.
                                    configureAudioAttributes(mediaPlayer, prefs, intent.getIntExtra("type", -1));
                                    routeToHeadset(mediaPlayer);
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();

                                    mediaPlayer.setLooping(false);

                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            MyApplication.emptyMarker = "3";
                                            if (MyApplication.alarmEnabled) {
                                                MyApplication.appReady = true;
                                            }
                                            if (MyApplication.notifyEnabled) {
                                                MyApplication.startupFlag = true;
                                            }
                                            releaseWakeLock();
                                            abandonAudioFocus();
                                            Log.e("事实2上", "2222；" + intent.getIntExtra("type", -1));
                                            AlarmReceiver.enabled = true;
                                            LogHelper.print("付测试", "333");
                                            String speakTextCheck = intent.getStringExtra("speakText");
                                            Log.e("NoNoTisyService", "noNoTisyService onCompletion 1 - speakText: " + speakTextCheck);
                                            if (speakTextCheck != null && !speakTextCheck.isEmpty()) {
                                                Intent speakIntent = new Intent("com.syritor.ky.likefish.SPEAK_TEXT");
                                                speakIntent.setPackage(getPackageName());
                                                speakIntent.putExtra("text", speakTextCheck);
                                                sendBroadcast(speakIntent);
                                                Log.e("NoNoTisyService", "noNoTisyService onCompletion 1 - broadcast sent");
                                            }

                                            stopPlayback();
                                        }
                                    });

                                    //异常监听
                                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                                        @Override
                                        public boolean onError(MediaPlayer mp, int what, int extra) {
                                            if (prefs != null && prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                                              DebugLogger.log("播放器onError(5/6): what=" + what + ", extra=" + extra);
                                            }
                                            AlarmReceiver.enabled = true;
                                            String speakTextCheck = intent.getStringExtra("speakText");
                                            Log.e("NoNoTisyService", "noNoTisyService onError 1 - speakText: " + speakTextCheck);
                                            if (speakTextCheck != null && !speakTextCheck.isEmpty()) {
                                                Intent speakIntent = new Intent("com.syritor.ky.likefish.SPEAK_TEXT");
                                                speakIntent.setPackage(getPackageName());
                                                speakIntent.putExtra("text", speakTextCheck);
                                                sendBroadcast(speakIntent);
                                                Log.e("NoNoTisyService", "noNoTisyService onError 1 - broadcast sent");
                                            }

                                            stopPlayback();
                                            MyApplication.emptyMarker = "4";

                                            return false;
                                        }
                                    });

                                    //prepare监听
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            if (!mp.isPlaying()) {
                                                mp.setVolume(volume, volume);
                                            }
                                            AlarmReceiver.enabled = false;
                                        }
                                    });
                                }
                            } else {
                                {
                                    mediaPlayer.setDataSource(path);
                                    Log.e("NoNoTisyService", "noNoTisyService mediaPlayer start - type: " + intent.getIntExtra("type", -1));

                                    // The attributes still need to be applied before prepare, as
                                    // in the database path.
                                    configureAudioAttributes(mediaPlayer, prefs, intent.getIntExtra("type", -1));
                                    routeToHeadset(mediaPlayer);
                                    // A prepare or start failure lands in the catch below and ends
                                    // the service through stopPlayback.
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                    mediaPlayer.setVolume(volume, volume);
                                    if (prefs != null && prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                                      DebugLogger.log("设置播放器音量(1): " + volume);
                                    }

                                    mediaPlayer.setLooping(false);

                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            try {
                                                if (prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                                                  DebugLogger.log("播放完成");
                                                }
                                            } catch (Exception ignored) {}
                                            Log.e("付测sw试", "播放完成");
                                            MyApplication.emptyMarker = "3";
                                            if (MyApplication.alarmEnabled) {
                                                MyApplication.appReady = true;
                                            }
                                            if (MyApplication.notifyEnabled) {
                                                MyApplication.startupFlag = true;
                                            }
                                            releaseWakeLock();
                                            abandonAudioFocus();
                                            String speakTextCheck = intent.getStringExtra("speakText");
                                            Log.e("NoNoTisyService", "noNoTisyService onCompletion 2 - speakText: " + speakTextCheck);
                                            if (speakTextCheck != null && !speakTextCheck.isEmpty()) {
                                                Intent speakIntent = new Intent("com.syritor.ky.likefish.SPEAK_TEXT");
                                                speakIntent.setPackage(getPackageName());
                                                speakIntent.putExtra("text", speakTextCheck);
                                                sendBroadcast(speakIntent);
                                                Log.e("NoNoTisyService", "noNoTisyService onCompletion 2 - broadcast sent");
                                            }
                                            AlarmReceiver.enabled = true;
                                            mediaPlayer.reset();
                                            stopPlayback();
                                        }
                                    });

                                    //prepare监听
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            Log.e("测试", "867676767676");
                                            // Applies the stored gain whenever the player reports
                                            // it is prepared.
                                            mp.setVolume(volume, volume);
                                        }
                                    });

                                    //异常监听
                                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                                        @Override
                                        public boolean onError(MediaPlayer mp, int what, int extra) {
                                            // Unlike the other error listeners, this one writes no
                                            // debug log. It ends the same way, with cleanup, the
                                            // optional speakText broadcast and stopPlayback.
                                            AlarmReceiver.enabled = true;
                                            releaseWakeLock();
                                            abandonAudioFocus();
                                            String speakTextCheck = intent.getStringExtra("speakText");
                                            Log.e("NoNoTisyService", "noNoTisyService onError 2 - speakText: " + speakTextCheck);
                                            if (speakTextCheck != null && !speakTextCheck.isEmpty()) {
                                                Intent speakIntent = new Intent("com.syritor.ky.likefish.SPEAK_TEXT");
                                                speakIntent.setPackage(getPackageName());
                                                speakIntent.putExtra("text", speakTextCheck);
                                                sendBroadcast(speakIntent);
                                                Log.e("NoNoTisyService", "noNoTisyService onError 2 - broadcast sent");
                                            }

                                            stopPlayback();
                                            MyApplication.emptyMarker = "4";
                                            Log.e("测试", "99999999999");

                                            return false;
                                        }
                                    });

                                    mediaPlayer.isPlaying();
                                    AlarmReceiver.enabled = false;
                                }
                            }

                        } catch (Exception e) {
                            // Catches failures in the data source, attributes, prepare or start
                            // for the type 67 path, and ends the service through stopPlayback.
                            if (prefs != null && prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                                DebugLogger.log("播放异常(5/6): " + e.getMessage());
                            }
                            stopPlayback();
                        }
                        MyApplication.emptyMarker = "2";

                    }
                } catch (Exception e) {
                    // Catches failures from the database query or column reads, including an
                    // unparseable quantity. The service is not stopped here.
                    try {
                        if (prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                          DebugLogger.log("错误" + e.getMessage());
                        }
                    } catch (Exception ignored) {}
                    Log.e("付测sw试", "" + e.getMessage());
                }

            }
        } catch (Exception e) {
            // Last resort for anything thrown outside the inner handlers, such as a null intent or
            // a notification failure. The start still returns START_STICKY.
            Log.e("付测sw试", "" + e.getMessage());
        }

        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // may then be called with a null intent.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers work only through start intents carrying "type",
        // "cmd", "proid", "pathsp" and "speakText" extras.
        return null;
    }

    /**
     * Once the 15 s timeout has passed, isHeld() is false and release() is skipped. The fields are
     * nulled in every case, so a later call does nothing.
     */
    public final void releaseWakeLock() {
        // Re-enabling the keyguard in the finally block undoes acquireWakeLock's disableKeyguard,
        // so the lock screen returns when the sound ends, fails or is replaced.
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception e) {
            if (prefs != null && prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
              DebugLogger.log("释放亮屏锁异常: " + e.getMessage());
            }
        } finally {
            wakeLock = null;
            if (keyguardLock != null) {
                try {
                    keyguardLock.reenableKeyguard();
                } catch (Exception ignored) {
                }
                keyguardLock = null;
            }
        }
    }

    /**
     * Requests transient focus for the stream configureAudioAttributes selected. Special types ask
     * for GAIN_TRANSIENT_MAY_DUCK, which lets other audio keep playing more quietly; every other
     * type asks for GAIN_TRANSIENT. The result is only logged, so playback goes ahead even if
     * focus is denied. Nothing happens until audioManager has been fetched, which the playback
     * paths do before calling this.
     */
    public final void requestAudioFocus(@Nullable AudioAttributes attrs, int type) {
            if (audioManager == null) return;
            try {
                int focusGain = isSpecialType(type) ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
                int res;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // attrs 为空时根据 streamType 构建属性
                    AudioAttributes finalAttrs = attrs;
                    if (finalAttrs == null) {
                        android.media.AudioAttributes.Builder b = new android.media.AudioAttributes.Builder();
                        if (streamType == AudioManager.STREAM_RING) {
                            b.setLegacyStreamType(AudioManager.STREAM_RING);
                            b.setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
                            b.setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION);
                        } else {
                            b.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                            b.setUsage(android.media.AudioAttributes.USAGE_MEDIA);
                            b.setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC);
                        }
                        finalAttrs = b.build();
                    }
                    // Delayed gain is off, so the request is answered at once. With
                    // willPauseWhenDucked false, the system may lower this sound's volume when
                    // ducked instead of notifying the listener.
                    focusRequest = new AudioFocusRequest.Builder(focusGain)
                            .setAudioAttributes(finalAttrs)
                            .setOnAudioFocusChangeListener(focusListener)
                            .setAcceptsDelayedFocusGain(false)
                            .setWillPauseWhenDucked(false)
                            .build();
                    res = audioManager.requestAudioFocus(focusRequest);
                } else {
                    // Before API 26, focus is requested by stream type, so streamType must already
                    // be set by configureAudioAttributes.
                    res = audioManager.requestAudioFocus(focusListener, streamType, focusGain);
                }
                if (prefs != null && prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                  DebugLogger.log("申请音频焦点结果: " + res + ", streamType=" + streamType + ", focusGain=" + focusGain);
                }
            } catch (Exception e) {
                if (prefs != null && prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                    DebugLogger.log("申请音频焦点异常: " + e.getMessage());
                }
            }
        }

    /**
     * Only types 5, 6 and 888888 light the screen. Any earlier lock is released first, so wake
     * locks and keyguard overrides do not pile up across starts. Then the keyguard is disabled and
     * a dim screen lock that also turns the screen on is taken, with the 15 s timeout releasing it
     * if no listener does.
     */
    public final void acquireWakeLock(Context context, int type) {
        if (!(type == 5 || type == 6 || type ==888888)) {
            return;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // 先释放旧锁
        releaseWakeLock();

        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("unLock");
        keyguardLock.disableKeyguard();
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "myapp:bright");
        // Without reference counting, a single release() frees the lock however many times acquire
        // was called.
        wakeLock.setReferenceCounted(false);
        // 超时后自动释放
        wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);
    }

    /**
     * Special types are 888888 and 100000 to 100004 inclusive. They get full gain, may-duck focus,
     * and the ring stream on devices matched by isVivoDevice when tisysyshiy is not "0" and no
     * headset is used. Example: 100004 is special; 100005 and 27 are not.
     */
    public final boolean isSpecialType(int type) {
        return type == 888888 || (type >= 100000 && type <= 100004);
    }

}
