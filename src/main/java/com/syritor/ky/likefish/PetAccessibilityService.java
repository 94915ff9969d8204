/*
 * Runs a start-only service that keeps one PetWidget per pet id, each built from file paths in the
 * FlutterSharedPreferences store, and tears them down on request. onStartCommand builds a pet
 * through initPet when its id is new, puts the service in the foreground and starts the pet. Three
 * app-local broadcasts then update a pet's paths, close it or steer it. The pets, petViews and
 * petAuxViews maps share the petId key and are cleared together, and the service stops itself once
 * the last pet is closed. Separately, a main-thread ticker adds running time every ten minutes and
 * posts whole pending hours from a background thread, keeping its counters in the same
 * preferences.
 */
package com.syritor.ky.likefish;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.galvelor.DebugLogger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.support.HttpClientUtil;

//      ****  桌宠服务  ****

/**
 * 桌宠服务 - 支持多只宠物同时显示
 * 创建桌宠视图并响应动态广播更新
 */
public class PetAccessibilityService extends Service {

    /**
     * Obtained once in onCreate and handed to every PetWidget; removeViewSafely also uses it, so
     * it must be set before any pet is created or closed.
     */
    private WindowManager windowManager;
    // 悬浮窗布局参数
    private WindowManager.LayoutParams layoutParams;
    // 桌宠视图 (petId -> View)
    private Map<String, View> petViews = new ConcurrentHashMap<>();
    // 辅助视图 (petId -> View)
    private Map<String, View> petAuxViews = new ConcurrentHashMap<>();
    // 桌面小鱼
    private Map<String, PetWidget> pets = new ConcurrentHashMap<>();
    
    /** 动态广播接收器 */
    private BroadcastReceiver updateReceiver;
    /** 关闭桌宠广播接收器 */
    private BroadcastReceiver closeReceiver;
    /** 遥控广播接收器 */
    private BroadcastReceiver remoteControlReceiver;

    // 使用时长统计（每10分钟累计并上报）
    private android.os.Handler usageHandler;
    /**
     * Created lazily by schedulePeriodicUsage and reposts itself; it is kept in a field so
     * onDestroy and closePet can cancel it through usageHandler.
     */
    private Runnable usageTicker;
    /**
     * 10 × 60 × 1000 = 600,000 ms, so six ticks make one reported hour.
     */
    private static final long USAGE_TICK_MS = 10 * 60 * 1000; // 10分钟
    /**
     * Set on the main thread before the upload thread starts and cleared in that thread's finally
     * block, so the ticker skips reportUsage while a request is in flight.
     */
    private boolean usageUploading = false; // 上报进行中标记

    /**
     * 处理遥控广播
     * 根据 petId 和 direction 控制桌宠移动
     */
    private void handleRemoteControl(Intent intent) {
        // A missing petId targets pet "1", whose preference keys carry no suffix; a missing
        // direction becomes the empty string and goes to hasMoveAnimation as is.
        String petId = intent.hasExtra("petId") ? intent.getStringExtra("petId") : "1";
        String direction = intent.hasExtra("direction") ? intent.getStringExtra("direction") : "";
        boolean stop = intent.getBooleanExtra("stop", false);
        PetWidget pet = pets.get(petId);
        // A stop request for a pet that is not running is ignored silently; only a move request
        // shows the toast.
        if (pet == null) {
            if (!stop) {
                Toast.makeText(this, "请先召唤要控制的宠物", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (stop) {
            // A stop request calls resumeIdle whether or not a forced move was running.
            pet.resumeIdle();
        } else {
            // Checked first so an unset direction gives a toast instead of a call to
            // startForcedMove.
            boolean ok = pet.hasMoveAnimation(direction);
            if (!ok) {
                Toast.makeText(this, "还没设置这个动作", Toast.LENGTH_SHORT).show();
            } else {
                pet.startForcedMove(direction);
            }
        }
    }

    /** 检查宠物的所有动作文件是否有至少一个可用 */
    private boolean hasUsableActions(SharedPreferences prefs, String suffix) {
        // The suffix is empty for pet "1" and "_<id>" otherwise, so for pet 3 this reads
        // flutter.xiangzuo_3.
        String xiangzuo = prefs.getString("flutter.xiangzuo" + suffix, "");
        String xiangyou = prefs.getString("flutter.xiangyou" + suffix, "");
        String xiangshang = prefs.getString("flutter.xiangshang" + suffix, "");
        String xiangxia = prefs.getString("flutter.xiangxia" + suffix, "");
        String beizhua = prefs.getString("flutter.beizhua" + suffix, "");
        String feiqilai = prefs.getString("flutter.feiqilai" + suffix, "");
        String fasecg = prefs.getString("flutter.fasecg" + suffix, "");
        String xiuxi = prefs.getString("flutter.xiuxi" + suffix, "");
        return hasUsableAction(xiangzuo, xiangyou, xiangshang, xiangxia, beizhua, feiqilai, fasecg, xiuxi);
    }

    /**
     * True as soon as one path names an existing file. Only xiuxi is a comma-separated list and
     * goes through anyFileExists; the others are single paths. beishuanji is not part of this
     * test.
     */
    private boolean hasUsableAction(String xiangzuo, String xiangyou, String xiangshang, String xiangxia,
                                    String beizhua, String feiqilai, String fasecg, String xiuxi) {
        return fileExists(xiangzuo) || fileExists(xiangyou) || fileExists(xiangshang) || fileExists(xiangxia)
                || fileExists(beizhua) || fileExists(feiqilai) || fileExists(fasecg) || anyFileExists(xiuxi);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        
        // 注册动态广播接收器，接收更新宠物动作的请求
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.syritor.ky.likefish.UPDATE_PET_ACTIONS".equals(action)) {
                    updatePetActions(intent);
                }
            }
        };
        
        IntentFilter filter = new IntentFilter("com.syritor.ky.likefish.UPDATE_PET_ACTIONS");
        // From API 33 the flag argument is available, and RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app; older versions use the call without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(updateReceiver, filter);

        // 注册关闭桌面鱼广播接收器
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.syritor.ky.likefish.CLOSE_PET".equals(action)) {
                    // Same default as the other entry points: no petId means pet "1".
                    String petId = intent.hasExtra("petId") ? intent.getStringExtra("petId") : "1";
                    closePet(petId);
                }
            }
        };

        IntentFilter closeFilter = new IntentFilter("com.syritor.ky.likefish.CLOSE_PET");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(closeReceiver, closeFilter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(closeReceiver, closeFilter);

        // 注册遥控广播接收器
        remoteControlReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.syritor.ky.likefish.PET_REMOTE_CONTROL".equals(action)) {
                    handleRemoteControl(intent);
                }
            }
        };
        
        IntentFilter remoteFilter = new IntentFilter("com.syritor.ky.likefish.PET_REMOTE_CONTROL");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(remoteControlReceiver, remoteFilter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(remoteControlReceiver, remoteFilter);
        // TYPE_APPLICATION_OVERLAY is the overlay window type from API 26 on; earlier releases use
        // TYPE_PHONE.
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;

        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and FLAG_NOT_TOUCH_MODAL
        // lets touches outside the window reach windows behind it; TRANSLUCENT allows transparent
        // pixels.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止上报定时器
        if (usageHandler != null && usageTicker != null) {
            usageHandler.removeCallbacks(usageTicker);
        }
        // Passing true also removes the foreground notification.
        stopForeground(true);
        // 注销广播接收器
        if (updateReceiver != null) {
            // Each unregister is wrapped so that an exception from one receiver does not abort the
            // rest of the teardown.
            try {
                unregisterReceiver(updateReceiver);
            } catch (Exception e) {
                // 忽略注销异常
            }
        }
        if (closeReceiver != null) {
            try {
                unregisterReceiver(closeReceiver);
            } catch (Exception e) {
                // 忽略注销异常
            }
        }
        if (remoteControlReceiver != null) {
            try {
                unregisterReceiver(remoteControlReceiver);
            } catch (Exception e) {
                // 忽略注销异常
            }
        }
        
        // 移除所有桌宠
        for (String petId : pets.keySet()) {
            // Queued work on each pet's handler is cleared before its views are detached.
            PetWidget pet = pets.get(petId);
            if (pet != null) {
                pet.handler.removeCallbacksAndMessages(null);
            }
            View petView = petViews.get(petId);
            if (petView != null) removeViewSafely(petView);
            View auxView = petAuxViews.get(petId);
            if (auxView != null) removeViewSafely(auxView);
        }
        // The maps are emptied after the loop, not inside it, so each petId can still be looked up
        // in all three while the loop runs.
        pets.clear();
        petViews.clear();
        petAuxViews.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients cannot bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as delivered when the system restarts a START_STICKY service, falls back
        // to pet "1".
        String petId = intent != null && intent.hasExtra("petId")
                ? intent.getStringExtra("petId") : "1";
        logDebug("onStartCommand petId=" + petId + ", flags=" + flags + ", startId=" + startId
                + ", exists=" + pets.containsKey(petId));
        // 检查桌宠是否已存在，不存在则创建
        if (!pets.containsKey(petId)) {
            boolean initResult = initPet(petId);
            // Other running pets keep the service alive after a failed init; it stops only when
            // none are left. START_NOT_STICKY asks the system not to recreate the service after it
            // is killed.
            if (!initResult) {
                if (pets.isEmpty()) {
                    logDebug("onStartCommand stopSelf: init failed and no active pets");
                    stopSelf();
                }
                return START_NOT_STICKY;
            }
        }
        
        // Foreground promotion happens only after a pet exists, and it is repeated on every
        // successful start with the same notification id.
        startForegroundNotice();
        // 启动宠物动作
        PetWidget pet = pets.get(petId);
        if (pet != null) {
            // startPet errors are logged and swallowed, so one failing pet neither stops the
            // service nor skips the usage scheduling below.
            try {
                pet.startPet();
                logDebug("pet Go success petId=" + petId);
            } catch (Exception e) {
                Log.e("PetService", "启动宠物失败 " + petId, e);
                logDebug("pet Go exception petId=" + petId + ", error=" + e.getClass().getName() + ": " + e.getMessage());
            }
        }
        
        // 确保定期上报已启动
        schedulePeriodicUsage();
        // START_STICKY asks the system to recreate the service after it is killed, which is why
        // the intent above may be null.
        return START_STICKY;
    }

    /**
     * 检查文件是否存在
     */
    private boolean fileExists(String path) {
        // Null, empty and whitespace-only paths count as missing; surrounding spaces are trimmed
        // first, so " /a.gif" and "/a.gif" check the same file.
        if (path == null || path.trim().isEmpty()) return false;
        File file = new File(path.trim());
        return file.exists();
    }

    /** 逗号分隔的多个路径中，至少一个存在 */
    private boolean anyFileExists(String pathConfig) {
        if (pathConfig == null || pathConfig.trim().isEmpty()) return false;
        // Each piece is trimmed by fileExists, so "a.gif, b.gif" works.
        String[] arr = pathConfig.split(",");
        for (String item : arr) {
            if (fileExists(item)) return true;
        }
        return false;
    }

    private String describeFile(String name, String path) {
        // Used only to build debug log text; length is -1 when the file does not exist.
        if (path == null || path.trim().isEmpty()) return name + "=empty";
        File file = new File(path.trim());
        return name + "=" + path + ", exists=" + file.exists()
                + ", length=" + (file.exists() ? file.length() : -1);
    }

    private String describeFiles(String name, String pathConfig) {
        if (pathConfig == null || pathConfig.trim().isEmpty()) return name + "=empty";
        // Example: "a.gif,,b.gif" gives count=3 with "[empty]" for the middle piece, while
        // "a.gif," gives count=1 because split drops trailing empty strings.
        String[] arr = pathConfig.split(",");
        int existing = 0;
        StringBuilder sb = new StringBuilder();
        for (String item : arr) {
            if (item == null || item.trim().isEmpty()) {
                sb.append("[empty]");
                continue;
            }
            File file = new File(item.trim());
            if (file.exists()) existing++;
            sb.append("[").append(item.trim())
                    .append(", exists=").append(file.exists())
                    .append(", length=").append(file.exists() ? file.length() : -1)
                    .append("]");
        }
        return name + " count=" + arr.length + ", usable=" + existing + ", detail=" + sb;
    }

    private boolean isDebugLogEnabled() {
        try {
            SharedPreferences prefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
            // Read on every log call, so a change to the setting takes effect without restarting
            // the service; only the exact string "1" turns logging on.
            return "1".equals(prefs.getString("flutter.settingGGaorzhi", "0"));
        } catch (Exception ignored) {
            return false;
        }
    }

    private void logDebug(String message) {
        // Callers still build the message string even when logging is off; only the write is
        // skipped.
        if (!isDebugLogEnabled()) return;
        DebugLogger.log(this, "[PetService] " + message);
    }

    /**
     * 初始化桌宠
     * 
     * @param petId 宠物ID
     * @return 是否初始化成功
     */
    private boolean initPet(String petId) {
        SharedPreferences prefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
        // Pet "1" uses the bare keys; any other id appends "_<id>".
        String suffix = petId.equals("1") ? "" : "_" + petId;

        // Read only for the log line below; initPet does not branch on this value.
        String disabled = prefs.getString("flutter.pet_disabled" + suffix, "1");
        String leftPath = prefs.getString("flutter.xiangzuo" + suffix, "");
        String rightPath = prefs.getString("flutter.xiangyou" + suffix, "");
        String upPath = prefs.getString("flutter.xiangshang" + suffix, "");
        String downPath = prefs.getString("flutter.xiangxia" + suffix, "");
        String idlePath = prefs.getString("flutter.beizhua" + suffix, "");
        String fallPath = prefs.getString("flutter.feiqilai" + suffix, "");
        String landPath = prefs.getString("flutter.fasecg" + suffix, "");
        String stayPath = prefs.getString("flutter.xiuxi" + suffix, "");
        logDebug("initPet start petId=" + petId
                + ", disabled=" + disabled
                + ", " + describeFile("xiangzuo", leftPath)
                + ", " + describeFile("xiangyou", rightPath)
                + ", " + describeFile("xiangshang", upPath)
                + ", " + describeFile("xiangxia", downPath)
                + ", " + describeFile("beizhua", idlePath)
                + ", " + describeFile("feiqilai", fallPath)
                + ", " + describeFile("fasecg", landPath)
                + ", " + describeFiles("xiuxi", stayPath));

        // 检查所有动作文件是否至少有一个可用
        if (!hasUsableActions(prefs, suffix)) {
            // No view or PetWidget is created; the pet is marked disabled so the stored state
            // matches the absence of a window.
            android.util.Log.w("PetService", "宠物动作全部为空或不可用，不创建悬浮窗: " + petId);
            logDebug("initPet abort: no usable action petId=" + petId);
            prefs.edit().putString("flutter.pet_disabled" + suffix, "1").apply();
            return false;
        }

        // The view is inflated without a parent and handed to PetWidget together with the
        // WindowManager; this method does not attach it itself.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View petView = layoutInflater.inflate(R.layout.petelf, null);
        TextView messageText = petView.findViewById(R.id.talkrighttop_tx);
        ImageView petImageView = petView.findViewById(R.id.elfbody);
        PetWidget pet = new PetWidget(windowManager, getApplicationContext(), petImageView, petView, messageText, messageText);
        pet.setPetId(petId);

        // 配置所有动作路径
        pet.setIdlePath(prefs.getString("flutter.beizhua" + suffix, ""));
        // The split is guarded because "".split(",") yields [""] rather than an empty array; an
        // empty setting becomes new String[0].
        String xiuxiConfig = prefs.getString("flutter.xiuxi" + suffix, "");
        if (!xiuxiConfig.isEmpty()) {
            pet.setStayPaths(xiuxiConfig.split(","));
        } else {
            pet.setStayPaths(new String[0]);
        }
        pet.setUpPath(prefs.getString("flutter.xiangshang" + suffix, ""));
        pet.setDownPath(prefs.getString("flutter.xiangxia" + suffix, ""));
        pet.setDefaultGifPath(prefs.getString("flutter.beishuanji" + suffix, ""));
        pet.setClickPath("宠物");
        
        String leftPath2 = prefs.getString("flutter.xiangzuo" + suffix, "");
        String rightPath2 = prefs.getString("flutter.xiangyou" + suffix, "");
        // Left and right are set only when non-empty, while the other paths are passed even if
        // empty.
        if (!leftPath2.isEmpty()) pet.setLeftPath(leftPath2);
        if (!rightPath2.isEmpty()) pet.setRightPath(rightPath2);
        
        pet.setFallPath(prefs.getString("flutter.feiqilai" + suffix, ""));
        pet.setLandPath(prefs.getString("flutter.fasecg" + suffix, ""));
        
        // 触摸穿透模式
        pet.setPassThrough(prefs.getString("flutter.touch_passthrough" + suffix, "0"));

        // 消息图标固定在右下角，边距跟随 soundsscwsize
        ImageView messageIcon = petView.findViewById(R.id.message_icon);
        // The icon is 24 × 24 raw pixels and pinned to the bottom-right of the RelativeLayout.
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(24, 24);
        iconLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iconLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Both margins equal the stored size plus 20. With the default "140" they are 160 pixels,
        // and text such as "140.7" is truncated to 140 before the addition.
        iconLp.leftMargin = iconLp.topMargin = (int) Float.parseFloat(prefs.getString("flutter.soundsscwsize" + suffix, "140")) + 20;
        // Hidden at first; the click listener acts only while the pet reports collapsed.
        messageIcon.setVisibility(View.GONE);
        messageIcon.setLayoutParams(iconLp);
        messageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pet.collapsed) pet.animateExpand(true);
            }
        });

        // Entries go into the maps only after every setting is applied, so pets.containsKey in
        // onStartCommand finds only fully configured pets.
        petViews.put(petId, petView);
        pets.put(petId, pet);
        logDebug("initPet success petId=" + petId);

        return true;
    }

    /**
     * 更新宠物动作
     */
    private void updatePetActions(Intent intent) {
        // Each value below comes from the intent extra when present and otherwise from this pet's
        // stored preference, so a sender can change just some fields.
        String petId = intent.hasExtra("petId") ? intent.getStringExtra("petId") : "1";
        PetWidget pet = pets.get(petId);
        SharedPreferences prefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
        String suffix = petId.equals("1") ? "" : "_" + petId;

        String leftPath = intent.hasExtra("xiangzuo") ? intent.getStringExtra("xiangzuo") : prefs.getString("flutter.xiangzuo" + suffix, "");
        String rightPath = intent.hasExtra("xiangyou") ? intent.getStringExtra("xiangyou") : prefs.getString("flutter.xiangyou" + suffix, "");
        String upPath = intent.hasExtra("xiangshang") ? intent.getStringExtra("xiangshang") : prefs.getString("flutter.xiangshang" + suffix, "");
        String downPath = intent.hasExtra("xiangxia") ? intent.getStringExtra("xiangxia") : prefs.getString("flutter.xiangxia" + suffix, "");
        String idlePath = intent.hasExtra("beizhua") ? intent.getStringExtra("beizhua") : prefs.getString("flutter.beizhua" + suffix, "");
        String fallPath = intent.hasExtra("feiqilai") ? intent.getStringExtra("feiqilai") : prefs.getString("flutter.feiqilai" + suffix, "");
        String landPath = intent.hasExtra("fasecg") ? intent.getStringExtra("fasecg") : prefs.getString("flutter.fasecg" + suffix, "");
        String defaultPath = intent.hasExtra("beishuanji") ? intent.getStringExtra("beishuanji") : prefs.getString("flutter.beishuanji" + suffix, "");
        String stayPath = intent.hasExtra("xiuxi") ? intent.getStringExtra("xiuxi") : prefs.getString("flutter.xiuxi" + suffix, "");
        // The soundsscwsize value is passed to setPetSize further down.
        String soundOpen = intent.hasExtra("soundsscwsize") ? intent.getStringExtra("soundsscwsize") : prefs.getString("flutter.soundsscwsize" + suffix, "140");
        String springEnabled = intent.hasExtra("spring_enabled") ? intent.getStringExtra("spring_enabled") : prefs.getString("flutter.spring_enabled" + suffix, "0");
        String passThrough = intent.hasExtra("touch_passthrough") ? intent.getStringExtra("touch_passthrough") : prefs.getString("flutter.touch_passthrough" + suffix, "0");
        // The value is sent as a long and narrowed to int; when it is absent from both sources,
        // -9320000 is used.
        int springColor = intent.hasExtra("spring_color") ? (int) intent.getLongExtra("spring_color", -9320000) : (int) prefs.getLong("flutter.spring_color" + suffix, -9320000);

        // 动作检测：所有动作都为空/不存在时，不更新，关闭悬浮窗
        if (!hasUsableAction(leftPath, rightPath, upPath, downPath, idlePath, fallPath, landPath, stayPath)) {
            // The check runs on the merged values and even when no pet with this id is running;
            // closePet then still writes pet_disabled and may stop the service.
            android.util.Log.w("PetService", "宠物动作更新后全部为空或不可用，关闭悬浮窗: " + petId);
            logDebug("updatePetActions abort: no usable action petId=" + petId
                    + ", " + describeFile("xiangzuo", leftPath)
                    + ", " + describeFile("xiangyou", rightPath)
                    + ", " + describeFile("xiangshang", upPath)
                    + ", " + describeFile("xiangxia", downPath)
                    + ", " + describeFile("beizhua", idlePath)
                    + ", " + describeFile("feiqilai", fallPath)
                    + ", " + describeFile("fasecg", landPath)
                    + ", " + describeFiles("xiuxi", stayPath));
            closePet(petId);
            return;
        }

        // 更新动作路径
        if (pet != null) {
            // With no running pet for this id, the merged values are dropped and pet_disabled is
            // left unchanged.
            logDebug("updatePetActions apply petId=" + petId
                    + ", " + describeFile("xiangzuo", leftPath)
                    + ", " + describeFile("xiangyou", rightPath)
                    + ", " + describeFile("xiangshang", upPath)
                    + ", " + describeFile("xiangxia", downPath)
                    + ", " + describeFile("beizhua", idlePath)
                    + ", " + describeFile("feiqilai", fallPath)
                    + ", " + describeFile("fasecg", landPath)
                    + ", " + describeFiles("xiuxi", stayPath));
            pet.setLeftPath(leftPath);
            pet.setRightPath(rightPath);
            pet.setUpPath(upPath);
            pet.setDownPath(downPath);
            pet.setIdlePath(idlePath);
            pet.setFallPath(fallPath);
            pet.setLandPath(landPath);
            pet.setDefaultGifPath(defaultPath);
            // Null-checked because getStringExtra returns null when the extra exists with a null
            // value.
            if (stayPath != null && !stayPath.isEmpty()) {
                pet.setStayPaths(stayPath.split(","));
            } else {
                pet.setStayPaths(new String[0]);
            }
            pet.setPetSize(soundOpen);
            pet.setSpringEnabled(springEnabled);
            pet.setPassThrough(passThrough);
            pet.setMessageCount(springColor);
            
            // 重新启动宠物
            pet.reload();
            // The enabled flag is written only after the values have been applied to a running
            // pet.
            prefs.edit().putString("flutter.pet_disabled" + suffix, "0").apply();
        }
    }

    /**
     * 关闭单只桌宠
     */
    private void closePet(String petId) {
        try {
            logDebug("closePetService petId=" + petId + ", activeBefore=" + pets.size());
            // Entries are removed before cleanup, so a later start command for the same id finds
            // nothing and builds a fresh pet.
            PetWidget pet = pets.remove(petId);
            View petView = petViews.remove(petId);
            View auxView = petAuxViews.remove(petId);
            
            // The handler queue is cleared first so that queued work does not run against views
            // that are being detached.
            if (pet != null) pet.handler.removeCallbacksAndMessages(null);
            if (petView != null) removeViewSafely(petView);
            if (auxView != null) removeViewSafely(auxView);

            // 设置禁用状态
            String suffix = petId.equals("1") ? "" : "_" + petId;
            SharedPreferences prefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
            // Written for every id closed, even one that was not running.
            prefs.edit().putString("flutter.pet_disabled" + suffix, "1").apply();

            // 如果没有宠物了，停止Service
            if (pets.isEmpty()) {
                // When the last pet is gone, the ticker, the notification and the service are all
                // stopped; stopSelf leads to onDestroy, which then finds the maps empty.
                if (usageHandler != null && usageTicker != null) {
                    usageHandler.removeCallbacks(usageTicker);
                }
                stopForeground(true);
                stopSelf();
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed so a close broadcast cannot crash the receiver.
            Log.e("PetService", "closePetService error", e);
        }
    }

    /**
     * 安全移除视图
     */
    private void removeViewSafely(View view) {
        try {
            if (view == null || windowManager == null) return;
            // removeView throws for a view that is not attached. The attachment check covers views
            // never added or already removed, and the catch covers anything else.
            if (view.isAttachedToWindow()) windowManager.removeView(view);
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * 启动前台服务通知
     */
    private void startForegroundNotice() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The same channel id is reused by the fallback builder in the catch block below.
                String channelId = "com.syritor.ky.likefish";

                Intent openApp = new Intent(this, MainActivity.class);
                PendingIntent pendingIntent;
                // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
                // added there; earlier versions keep only FLAG_UPDATE_CURRENT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(this, 0, openApp,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(this, 0, openApp, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // Creating a channel whose id already exists leaves its user-visible settings as
                // they are, so repeating this on every start does not reset them. The channel is
                // minimum importance, silent, without badge and hidden on the lock screen.
                NotificationChannel channel = new NotificationChannel(channelId, "pet",
                        NotificationManager.IMPORTANCE_MIN);
                channel.setSound(null, null);
                channel.enableVibration(false);
                channel.enableLights(false);
                channel.setShowBadge(false);
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                nm.createNotificationChannel(channel);

                Notification notification = new NotificationCompat.Builder(this, channelId)
                        .setContentTitle("小鱼提醒")
                        .setContentText("宝宝要快乐噢( •̀ ω •́ )y~~")
                        .setSmallIcon(R.mipmap.iclauncher)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.iclauncher))
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_MIN)
                        .setOngoing(true)
                        .build();
                
                // Id 1 is shared with the notify call below, which updates this same notification
                // rather than posting a second one.
                startForeground(1, notification);
                
                // 只在有通知权限时才调用 notify（Android 13+ 需要检查）
                boolean canNotify = true;
                // From API 33, posting notifications needs the POST_NOTIFICATIONS runtime
                // permission; startForeground above does not depend on this check.
                if (Build.VERSION.SDK_INT >= 33) {
                    canNotify = checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
                }
                if (canNotify) {
                    NotificationManagerCompat compat = NotificationManagerCompat.from(this);
                    compat.notify(1, notification);
                }
            } else {
                // Before API 26 there are no channels, so the builder without a channel id is
                // used.
                startForeground(1,
                        new NotificationCompat.Builder(this)
                                .setContentTitle("小鱼提醒")
                                .setContentText("宝宝要快乐噢~")
                                .setSmallIcon(R.mipmap.iclauncher)
                                .setPriority(NotificationCompat.PRIORITY_MIN)
                                .build());
            }
        } catch (Exception e) {
            // 失败时使用简化通知重试
            try {
                // A last attempt with a minimal notification; if this also fails, the error is
                // dropped.
                startForeground(1, new NotificationCompat.Builder(this, "com.syritor.ky.likefish")
                        .setSmallIcon(R.mipmap.iclauncher)
                        .setContentTitle("宠物运行中")
                        .setPriority(NotificationCompat.PRIORITY_MIN)
                        .build());
            } catch (Exception ignored) {
                // 忽略最终异常
            }
        }
    }

    /** 每10分钟累计在线时长（毫秒），满一小时计入待上报小时数并尝试上报 */
    private void schedulePeriodicUsage() {
        // Handler() binds to the calling thread's Looper; since this is called from
        // onStartCommand, the ticker runs on the main thread.
        if (usageHandler == null) usageHandler = new android.os.Handler();
        // The null check keeps repeated start commands from stacking extra tickers; the first run
        // happens ten minutes after scheduling.
        if (usageTicker == null) {
            usageTicker = new Runnable() {
                @Override
                public void run() {
                    try {
                        SharedPreferences prefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
                        // The counters use unsuffixed keys, so they measure service running time
                        // shared by all pets, not time per pet.
                        long accumMs = prefs.getLong("flutter.pet_usage_accum_ms", 0);
                        int pendingHours = prefs.getInt("flutter.pet_usage_pending_hours", 0);
                        int failWaitHours = prefs.getInt("flutter.pet_usage_fail_wait_hours", 0);
                        accumMs += USAGE_TICK_MS;

                        // 满一小时的部分转换为待上报小时数
                        if (accumMs >= 3600_000) {
                            // Example: stored 3,000,000 ms plus 600,000 gives 3,600,000, so hours
                            // is 1, pendingHours rises by one and accumMs becomes 0.
                            int hours = (int)(accumMs / 3600_000);
                            pendingHours += hours;
                            accumMs %= 3600_000;
                        }

                        prefs.edit().putLong("flutter.pet_usage_accum_ms", accumMs)
                            .putInt("flutter.pet_usage_pending_hours", pendingHours).apply();

                        // 待上报小时数达到失败等待基线时上报
                        if (pendingHours > 0 && pendingHours >= failWaitHours) {
                            // 上报进行中不重复上报
                            if (!usageUploading) {
                                // failWaitHours is 0 after a success, so any pending hour is sent.
                                // After a failure at 2 pending hours it is 3, so the next try
                                // waits until a third hour is counted.
                                reportUsage(pendingHours);
                            }
                        }
                    } catch (Exception ignored) {}
                    // Reposted outside the try, so an exception in one tick does not end the
                    // schedule.
                    usageHandler.postDelayed(this, USAGE_TICK_MS);
                }
            };
            usageHandler.postDelayed(usageTicker, USAGE_TICK_MS);
        }
    }

    /** 后台上报小时数，成功后清零累计时间、待发小时与失败等待基线 */
    private void reportUsage(final int hours) {
        // Set before the thread starts so the next tick already sees the upload in progress.
        usageUploading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    SharedPreferences prefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
                    // The base address comes from preferences with a built-in default, and the
                    // fixed path is appended to it.
                    String base = prefs.getString("flutter.pet_usage_base", "https://www.petapp.example");
                    String url = base + "/dianyuan/app/petUsage/add";

                    HttpClientUtil.init(getApplicationContext());
                    OkHttpClient client = HttpClientUtil.getClient();
                    // Falls back to a plain OkHttpClient when the shared client is unavailable.
                    if (client == null) client = new OkHttpClient();

                    String token = prefs.getString("flutter.token", "");
                    okhttp3.MediaType media = okhttp3.MediaType.parse("application/json; charset=utf-8");
                    // For 2 hours the body is {"hours":2}.
                    String json = "{\"hours\":" + hours + "}";
                    okhttp3.RequestBody body = okhttp3.RequestBody.create(media, json);
                    Request request = new Request.Builder()
                            .addHeader("'type'", "1.0")
                            .addHeader("token", token != null ? token : "")
                            .addHeader("group", "app")
                            .addHeader("version", "" + readVersionCode(getApplicationContext()))
                            .addHeader("type", "1")
                            .post(body)
                            .url(url)
                            .build();
                    // execute blocks until the reply arrives, which is why this runs on its own
                    // thread; any 2xx status counts as success.
                    Response resp = client.newCall(request).execute();
                    success = resp.code() >= 200 && resp.code() < 300;

                    // A success resets the remainder, the pending hours and the wait baseline
                    // together.
                    if (success) {
                        // 扣除已上报的小时数：累计时间置零，待发小时清零
                        prefs.edit()
                            .putLong("flutter.pet_usage_accum_ms", 0)
                            .putInt("flutter.pet_usage_pending_hours", 0)
                            .putInt("flutter.pet_usage_fail_wait_hours", 0)
                            .apply();
                    } else {
                        // 失败：记录等待基线，待发小时达到后再重试；累计时间保留不扣
                        int pendingHours = prefs.getInt("flutter.pet_usage_pending_hours", 0);
                        // A failure leaves accumMs and pendingHours untouched and sets the wait
                        // baseline one above the hours pending now.
                        prefs.edit()
                            .putInt("flutter.pet_usage_fail_wait_hours", pendingHours + 1)
                            .apply();
                    }
                } catch (Exception e) {
                    // 异常同样记录等待基线
                    SharedPreferences prefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
                    // Exceptions such as network errors take the same path as a non-2xx reply.
                    int pendingHours = prefs.getInt("flutter.pet_usage_pending_hours", 0);
                    prefs.edit()
                        .putInt("flutter.pet_usage_fail_wait_hours", pendingHours + 1)
                        .apply();
                } finally {
                    // Cleared in finally so that a failed upload does not block later reports.
                    usageUploading = false;
                }
            }
        }).start();
    }
    
    /**
     * The result is sent as the version header; 1 is returned when the package lookup fails.
     */
    private int readVersionCode(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            return 1;
        }
    }
}
