/*
 * Turns posted status-bar notifications into alert sounds, vibration, overlay playback or spoken
 * text, and sends a stop command when a notification is removed. onNotificationPosted resolves the
 * real source package and pulls out the title and text. It routes four package families through
 * shouldSkipNotification and then playNotificationSound, passing each family's own preference key
 * and default state. playNotificationSound matches per-contact JSON config against a local SQLite
 * database and falls back to playSoundsByState; both start noNoTisyService through
 * startNoNoTisyService. One shared text-to-speech engine holds text in pendingText until onInit
 * runs, and a broadcast receiver registered in onCreate also feeds speakText.
 */
package com.syritor.ky.likefish.other;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import com.syritor.ky.likefish.service.FloatingImageService;
import com.syritor.ky.likefish.service.FloatingVideoService;
import com.syritor.ky.likefish.xuanfu.WxBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.DatabaseHelper;
import app.util.LogHelper;

import app.galvelor.DebugLogger;

public class NotificationTask extends NotificationListenerService implements TextToSpeech.OnInitListener {

    /**
     * Loaded lazily by onNotificationPosted and applyAudioAttributes. playNotificationSound and
     * startNoNoTisyService read it without a null check, so they depend on onNotificationPosted
     * having set it first.
     */
    public SharedPreferences prefs;

    /**
     * Fetched from the system on the first vibration in startNoNoTisyService, then reused.
     */
    public Vibrator vibrator;

    /**
     * Picks the stream the speech engine plays on before each utterance. It returns early when
     * there is no engine to configure. The media stream is used when the headset setting is "1"
     * and a headset is present, or when the other setting is "0". In every other case the ring
     * stream is used. Example: headset setting "1", no headset, other setting "1" gives the ring
     * stream.
     */
    public final void applyAudioAttributes() {
        if (tts == null) return;
        if (prefs == null) {
            prefs = getApplicationContext().getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
        }
        boolean hasHeadset = hasHeadsetOutput(getApplicationContext());
        boolean shouldUseMedia = "1".equals(prefs.getString("flutter.settingHeadsetPlay", "0")) && hasHeadset;

        final android.media.AudioAttributes.Builder builder = new android.media.AudioAttributes.Builder();
        // The ring branch needs both: media is not forced by the headset rule, and the other
        // setting is anything but "0".
        if (!shouldUseMedia && !"0".equals(prefs.getString("flutter.tisysyshiy", "0"))) {
            builder.setLegacyStreamType(android.media.AudioManager.STREAM_RING);
            builder.setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
            builder.setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION);
        } else {
            builder.setLegacyStreamType(android.media.AudioManager.STREAM_MUSIC);
            builder.setUsage(android.media.AudioAttributes.USAGE_MEDIA);
            builder.setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC);
        }
        tts.setAudioAttributes(builder.build());
    }

    /**
     * 检测是否连接了有线 / USB / 蓝牙耳机。
     */
    public final boolean hasHeadsetOutput(Context context) {
        // Scans every output device and returns true at the first one isHeadsetDevice accepts. It
        // returns false when the audio manager is unavailable or the list holds no match.
        android.media.AudioManager am =
                (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) return false;

        AudioDeviceInfo[] set = am.getDevices(android.media.AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo info : set) {
            if (isHeadsetDevice(info)) return true;
        }
        return false;
    }

    /**
     * A null device counts as no headset. Wired, USB and the two Bluetooth output types always
     * match. Device types 26 and 27 are accepted only on Android S and later.
     */
    public final boolean isHeadsetDevice(AudioDeviceInfo deviceInfo) {
        if (deviceInfo == null) return false;
        int device = deviceInfo.getType();
        return device == AudioDeviceInfo.TYPE_WIRED_HEADSET
                || device == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                || device == AudioDeviceInfo.TYPE_USB_HEADSET
                || device == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                || device == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && (device == 26 || device == 27));
    }

    /**
     * Registered in onCreate, not exported on Tiramisu and later. A null or empty "text" extra is
     * ignored. Other text goes to speakText, which does its own cleaning and deferral.
     */
    public BroadcastReceiver speakReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String text = intent.getStringExtra("text");
            android.util.Log.e("NotificationTask", "speakReceiver onReceive - text: " + text);
            if (text != null && !text.isEmpty()) {
                speakText(text);
            }
        }
    };

    /**
     * Only the latest cleaned text is kept. Several speakText calls made before the engine is
     * ready overwrite each other. onInit clears it after speaking.
     */
    public String pendingText = null;

    /**
     * Created in onCreate, or again in speakText while null. It stays usable only after onInit
     * reports SUCCESS.
     */
    public TextToSpeech tts;

    /**
     * Returns the first non-blank source, in this order: main text, big text, summary, then text
     * lines. The chosen value is returned untrimmed. Lines are joined with newlines and blank ones
     * are skipped, so all-blank lines give "". Example: main text "  " and big text "hi" gives
     * "hi".
     */
    public final String extractText(Bundle extras) {
        String text = extras.getCharSequence(Notification.EXTRA_TEXT) != null ? extras.getCharSequence(Notification.EXTRA_TEXT).toString() : "";
        if (!text.trim().isEmpty()) return text;

        String big = extras.getCharSequence(Notification.EXTRA_BIG_TEXT) != null ? extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString() : "";
        if (!big.trim().isEmpty()) return big;

        String summary = extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT) != null ? extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString() : "";
        if (!summary.trim().isEmpty()) return summary;

        CharSequence[] lines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        if (lines != null && lines.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (CharSequence cs : lines) {
                if (cs != null && !cs.toString().trim().isEmpty()) {
                    if (sb.length() > 0) sb.append("\n");
                    sb.append(cs.toString());
                }
            }
            return sb.toString();
        }

        return "";
    }

    /**
     * Opened lazily on the "dianyuan" database by playNotificationSound or playSoundsByState, then
     * shared and kept open for later notifications.
     */
    public DatabaseHelper dbHelper = null;

    public SQLiteDatabase database = null;

    /**
     * The per-contact JSON under prefKey decides between contact-specific alerts and the default
     * alert for defaultType. Speech text goes to the service only when voice broadcast is "1" and
     * the notification text is non-empty. If nothing was started, the text is spoken here instead.
     */
    public final void playNotificationSound(String prefKey, int defaultType, String notificationTit, String notificationText) {
        String voiceBroadcast = prefs.getString("flutter.yuybobao", "0");
        boolean isYuyin = voiceBroadcast.equals("1") && !notificationText.equals("");
        android.util.Log.e("NotificationTask", "handleNotificationSoundAndVoice called - isYuyin: " + isYuyin + ", notificationText: " + notificationText);
        String playJson = prefs.getString(prefKey, "");

        boolean isDebug = "1".equals(prefs.getString("flutter.settingGGaorzhi", "0"));
        if (isDebug) {
            DebugLogger.log("开始处理通知声音: 标题=" + notificationTit + ", 内容=" + notificationText);
            DebugLogger.log("读取到的专属配置json: " + prefKey + "=" + playJson);
        }

        // unmatchedContact stays true only if no configured name appears. contactMatched becomes
        // true when a matched contact has an empty proid or no Production row. isPlay records that
        // a contact-specific alert started.
        boolean contactMatched = false;
        boolean unmatchedContact = true;
        boolean playedKeyword = false;
        boolean isPlay = false;
        // An absent or empty-array config skips contact matching entirely and goes straight to the
        // default alert.
        if (playJson.equals("") || playJson.equals("[]")) {
            if (isDebug) {
                DebugLogger.log("无专属配置，准备播放所有人提示音: defaultType=" + defaultType);
            }
            playedKeyword = playSoundsByState(defaultType, isYuyin ? notificationText : null, isDebug);
        } else {
            Gson gson = new Gson();
            List<WxBean> list = gson.fromJson(playJson, new TypeToken<List<WxBean>>() {
            }.getType());
            if (list != null) {
                for (WxBean wx : list) {
                    // Blank names are skipped because contains("") is always true, so a blank name
                    // would match every notification.
                    if (wx.getName() == null || wx.getName().trim().isEmpty()) continue;
                    // 匹配联系人
                    if (notificationTit.contains(wx.getName()) || notificationText.contains(wx.getName())) {
                        unmatchedContact = false;
                        if (isDebug) {
                            DebugLogger.log("匹配到专属联系人: " + wx.getName() + ", 准备播放专属提示音");
                        }
                        if (dbHelper == null || database == null) {
                            dbHelper = new DatabaseHelper(getApplicationContext(), "dianyuan");
                            database = dbHelper.getReadableDatabase();
                        }
                        // A matched contact without a proid cannot be looked up, so it only marks
                        // the default alert as needed.
                        if (TextUtils.isEmpty(wx.getProid())) {
                            if (isDebug) DebugLogger.log("匹配到专属联系人但proid为空: name=" + wx.getName());
                            contactMatched = true;
                            continue;
                        }
                        // Each Production row with this id starts noNoTisyService with state
                        // 888888 and the proid. Zero rows leads to the default alert after the
                        // loop.
                        Cursor cursor2 = database.rawQuery(" SELECT * FROM Production  where id= ?", new String[]{wx.getProid()});

                        boolean foundSpecialAlert = false;
                        while (cursor2.moveToNext()) {
                            foundSpecialAlert = true;
                            if (isDebug) DebugLogger.log("查找到专属提示音配置，开始播放");
                            startNoNoTisyService(888888, wx.getProid(), isYuyin ? notificationText : null);
                            isPlay = true;
                        }
                        cursor2.close();

                        if (!foundSpecialAlert) {
                            // 配置匹配到联系人但找不到提示音记录，走所有人提示音逻辑
                            if (isDebug) {
                                DebugLogger.log("匹配到专属联系人但未查找到本地专属提示音记录: name=" + wx.getName() + ", proid=" + wx.getProid());
                            }
                            contactMatched = true;
                            // 不在此处调用所有人提示音，统一在循环结束后判断
                        }
                    }
                }
            }
            // 无论是未匹配到联系人，还是匹配到联系人但找不到提示音记录，都走所有人提示音逻辑
            if (unmatchedContact || contactMatched) {
                if (isDebug) {
                    String logMsg = unmatchedContact ?
                            "未匹配到专属联系人" : "专属提示音缺失";
                    DebugLogger.log(logMsg + "，准备播放所有人提示音: defaultType=" + defaultType);
                }
                playedKeyword = playSoundsByState(defaultType, isYuyin ? notificationText : null, isDebug);
            }
        }
        // A default-alert row counts as played, so the voice text rides along in the service
        // intent instead of being spoken here.
        isPlay = isPlay || playedKeyword;
        // 如果设置了开启语音播报，但是•isplay为false，则语音播报
        if (isYuyin && !isPlay) {
            if (isDebug) {
                DebugLogger.log("没有播放提示音，直接播报语音");
            }
            speakText(notificationText);
        }
    }

    /**
     * Joins Production with Tinkleing on productionid, filtered by stateid. Each joined row starts
     * noNoTisyService with that state and the optional speech text. Returns whether any row
     * matched, which the caller uses to decide on direct speech.
     */
    public final boolean playSoundsByState(int state, String text, boolean isDebug) {
        if (dbHelper == null || database == null) {
            dbHelper = new DatabaseHelper(getApplicationContext(), "dianyuan");
            database = dbHelper.getReadableDatabase();
        }

        Cursor cursor2 = database.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid= " + state, null);

        boolean hasPlayed = false;

        while (cursor2.moveToNext()) {
            hasPlayed = true;
            if (isDebug) DebugLogger.log("查找到所有人提示音配置，开始播放");
            startNoNoTisyService(state, null, text);
        }
        cursor2.close();

        if (!hasPlayed && isDebug) {
            DebugLogger.log("未查找到所有人提示音的数据库记录");
        }

        return hasPlayed;
    }

    /**
     * 解析形如 "a-b" 或单个数字的编号：小于400的交给 noNoTisyService 作为提示音类型，
     * 其余按状态查询提示音并启动悬浮视频 / 图片服务。
     */
    public void startPlaybackServices(String pathsp) {
        // 9999 marks a part as absent. Examples: "120-450" gives shipId 120 and secondPlayCount
        // 450; "450-120" gives the same two values; "120" gives shipId 120 with no second part;
        // "450" gives secondPlayCount 450 with no shipId. Parsing runs before the try, so a
        // malformed number reaches the caller's catch.
        int shipId,secondPlayCount;
        if (pathsp.contains("-")) {
            if (Integer.parseInt(pathsp.split("-")[0]) < 400) {
                shipId = Integer.parseInt(pathsp.split("-")[0]);
                secondPlayCount = Integer.parseInt(pathsp.split("-")[1]);
            } else {
                shipId = Integer.parseInt(pathsp.split("-")[1]);
                secondPlayCount = Integer.parseInt(pathsp.split("-")[0]);
            }
        } else {
            if (Integer.parseInt(pathsp) < 400) {
                shipId = Integer.parseInt(pathsp);
                secondPlayCount = 9999;

            } else {
                secondPlayCount = Integer.parseInt(pathsp);
                shipId = 9999;
            }
        }

        // Both overlay services are stopped first, so only the services started below run
        // afterwards.
        Intent intent_sr = new Intent(getApplicationContext(),
                FloatingImageService.class);
        getApplicationContext().stopService(intent_sr);
        Intent intent_vd = new Intent(getApplicationContext(),
                FloatingVideoService.class);
        getApplicationContext().stopService(intent_vd);

        Log.e("飒飒", "2222数据啊理解" + pathsp);
        try {
            DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext(), "dianyuan");
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The outer loop runs once per Tinkleing row with productionid 999999. With no rows
            // nothing starts; with several rows the starts below repeat.
            Cursor cursor2 = db.rawQuery(" SELECT * FROM Tinkleing where productionid= 999999"  , null);//查询当前数据
            while (cursor2.moveToNext()) {

                // A shipId below 400 goes to noNoTisyService as its type.
                if (shipId != 9999) {
                    Intent intent = new Intent(getApplicationContext(), noNoTisyService.class);
                    intent.putExtra("type", shipId);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        getApplicationContext().startForegroundService(intent);
                    } else {
                        getApplicationContext().startService(intent);
                    }

                }

                if (secondPlayCount != 9999) {
                    // Each joined row for secondPlayCount starts one overlay. A prourl containing
                    // ".mp4" goes to the video service with type and path. Any other prourl goes
                    // to the image service with the path only.
                    Cursor cursor3 = db.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid= " + secondPlayCount, null);//查询当前数据
                    while (cursor3.moveToNext()) {
                        Log.e("飒飒", "33333333");
                        String pathsp2 = cursor3.getString(cursor3.getColumnIndex("prourl"));
                        if (pathsp2.contains(".mp4")) {

                            Intent intent = new Intent(getApplicationContext(),
                                    FloatingVideoService.class);
                            intent.putExtra("type", secondPlayCount);
                            intent.putExtra("pathsp", pathsp2);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                getApplicationContext().startForegroundService(intent);
                            } else {
                                getApplicationContext().startService(intent);
                            }
                        } else {
                            Log.e("飒飒", "666666");

                            // 启动悬浮窗服务播放图片提示音
                            Intent intent = new Intent(getApplicationContext(), FloatingImageService.class);
                            intent.putExtra("pathsp", pathsp2);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                getApplicationContext().startForegroundService(intent);
                            } else {
                                getApplicationContext().startService(intent);
                            }

                        }

                    }
                }
            }
            // The helper opened here is local and separate from the shared fields, so it is closed
            // here.
            cursor2.close();
            db.close();
            dbHelper.close();
        } catch (Exception e) {
            Log.e("报错闹铃5", "" + e.getMessage());
        }
    }

    /**
     * Maps "package|title|text" to the last accepted time in milliseconds. Only
     * shouldSkipNotification reads or writes it.
     */
    public final Map<String, Long> recentNotifications = new HashMap<>();

    /**
     * Checks run in order: group summary, empty title and text, call or status keywords, 2-second
     * duplicate, then the size cap. Any earlier hit returns before the time is recorded.
     */
    public final boolean shouldSkipNotification(StatusBarNotification sbn, String packageName, String notificationTit,
                                           String notificationText) {
        // 调试模式标志
        boolean isDebug = prefs != null && "1".equals(prefs.getString("flutter.settingGGaorzhi", "0"));

        // 1. 跳过通知组中的汇总通知
        if ((sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            if (isDebug) {
                DebugLogger.log("跳过汇总通知: 标题=" + notificationTit + ", 内容=" + notificationText + ", pkg=" + packageName);
            }
            return true;
        }

        // 2. 跳过标题和内容都为空的通知
        String key = notificationTit == null ? "" : notificationTit.trim();
        String text = notificationText == null ? "" : notificationText.trim();
        if (key.isEmpty() && text.isEmpty()) {
            if (isDebug) {
                DebugLogger.log("跳过空通知: pkg=" + packageName + ", key=" + sbn.getKey());
            }
            return true;
        }

        // 3. 跳过非聊天消息：检测语音通话、视频通话、运行状态、连接状态、撤回消息、免打扰状态
        String msgContent = key + " " + text;
        if (msgContent.contains("语音通话") || msgContent.contains("视频通话") ||
                msgContent.contains("正在运行") || msgContent.contains("正在使用") ||
                msgContent.contains("已连接") || msgContent.contains("撤回了一条消息") ||
                msgContent.contains("免打扰")) {
            if (isDebug) {
                DebugLogger.log("跳过非聊天消息通知: 标题=" + notificationTit + ", 内容=" + notificationText + ", pkg=" + packageName);
            }
            return true;
        }

        // 4. 2秒内相同通知去重
        String packageNoticDto = packageName + "|" + key + "|" + text;
        long nowTime = System.currentTimeMillis();
        Long lastTime = recentNotifications.get(packageNoticDto);
        // The window is measured from the last accepted copy, because skipped copies do not update
        // the time. Copies at 0 s, 1.5 s and 3 s: the 1.5 s copy is skipped, and the 3 s copy is
        // accepted because 3 − 0 ≥ 2.
        if (lastTime != null && (nowTime - lastTime) < 2000) {
            if (isDebug) {
                DebugLogger.log("跳过2秒内重复通知: 标题=" + notificationTit + ", 内容=" + notificationText + ", pkg=" + packageName);
            }
            return true;
        }
        recentNotifications.put(packageNoticDto, nowTime);

        // 5. 超过80条时清空缓存，避免内存持续增长
        if (recentNotifications.size() > 80) {
            recentNotifications.clear();
            recentNotifications.put(packageNoticDto, nowTime);
        }

        return false;
    }

    // 播放语音 进行一些过滤
    public final void speakText(String text) {
        android.util.Log.e("NotificationTask", "speakText method called with: " + text);
        if (text == null || text.isEmpty()) return;
        // Removes each bracketed segment, matching as little as possible. It then turns the first
        // full-width colon, then the first ASCII colon, into "说". Example: "A: hi [2]" becomes "A说
        // hi".
        String cleaned = text.replaceAll("\\[.*?\\]", "").trim();
        cleaned = cleaned.replaceFirst("：", "说");
        cleaned = cleaned.replaceFirst(":", "说");
        if (cleaned.isEmpty()) return;

        // Without an engine, the text is kept and a new engine is created. onInit speaks it once
        // ready, so nothing is spoken on this call.
        if (tts == null) {
            pendingText = cleaned;
            // 如果TTS未初始化，尝试初始化
            try {
                tts = new TextToSpeech(this, this);
            } catch (Exception e) {
                android.util.Log.e("NotificationTask", "TTS init error in speakText: " + e.getMessage());
            }
            return;
        }

        applyAudioAttributes();
        // QUEUE_FLUSH cuts off any utterance still playing.
        tts.speak(cleaned, TextToSpeech.QUEUE_FLUSH, null, null);
        Log.d("TTS", "播放文本: " + cleaned);
    }

    public final void startNoNoTisyService(int state, String proId, String speakText) {
        //  震动 状态判断
        if (prefs.getString("flutter.settingzhendon", "0").equals("1")) {
            if (vibrator == null) {
                vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
            }
            long[] pattern = {0, 1000, 500}; //时间数组，偶数位为暂停时间，奇数位为震动时间
            vibrator.vibrate(pattern, -1); //震动并不重复
        }

        // 在传递给 Service 之前，确保 speakText 已设置
        Intent intent = new Intent(getApplicationContext(), noNoTisyService.class);
        intent.putExtra("type", state);
        if (proId != null) intent.putExtra("proid", proId);
        if (speakText != null && !speakText.isEmpty()) {
            intent.putExtra("speakText", speakText);
            android.util.Log.e("NotificationTask", "startNoNoTisyService putExtra speakText: " + speakText);
        }

        // Android O and later needs startForegroundService for a service started from the
        // background.
        Runnable r = () -> {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                getApplicationContext().startForegroundService(intent);
            } else {
                getApplicationContext().startService(intent);
            }
        };

        String preBroadcast = prefs.getString("flutter.setttingfzhicwu", "0");

        // With this setting at "1", the start is posted to the main looper 800 ms later. Otherwise
        // it starts at once on the calling thread.
        if ("1".equals(preBroadcast)) {
            new Handler(Looper.getMainLooper()).postDelayed(r, 800);
        } else {
            r.run();

        }

    }

    // ==================== 以下为 Notification Listener Service 的生命周期回调 ====================

    @Override
    public void onCreate() {
        // The receiver is registered before the engine is created. The not-exported flag is passed
        // on Tiramisu and later, where runtime receivers must declare it.
        super.onCreate();
        // 注册 speakText 广播接收器
        IntentFilter filter = new IntentFilter("com.syritor.ky.likefish.SPEAK_TEXT");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(speakReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(speakReceiver, filter);
        }
        try {
            tts = new TextToSpeech(this, this);
        } catch (Exception e) {
            android.util.Log.e("NotificationTask", "TTS init error: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering is wrapped because it throws if the receiver was never registered. The
        // engine is stopped and shut down to release it.
        super.onDestroy();
        try {
            unregisterReceiver(speakReceiver);
        } catch (Exception e) {
            android.util.Log.e("NotificationTask", "speakReceiver unregister error: " + e.getMessage());
        }
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    @Override
    public void onInit(int status) {
        // A missing or unsupported Chinese locale is only logged, and the pending text is still
        // spoken. Audio attributes are applied first so the text uses the chosen stream.
        if (status == TextToSpeech.SUCCESS) {
            android.util.Log.e("NotificationTask", "TTS initialized successfully");
            if (tts != null) {
                int result = tts.setLanguage(java.util.Locale.CHINESE);
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    android.util.Log.e("NotificationTask", "TTS Language not supported");
                }
                if (pendingText != null) {
                    applyAudioAttributes();
                    tts.speak(pendingText, TextToSpeech.QUEUE_FLUSH, null, null);
                    Log.d("TTS", "播放待播放文本: " + pendingText);
                    pendingText = null;
                }
            }
        } else {
            android.util.Log.e("NotificationTask", "TTS initialization failed");
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        android.util.Log.e("NotificationTask", "通知监听服务已连接");
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        // No rebind is requested here. prefs may still be null if no notification ever arrived,
        // hence the null check.
        android.util.Log.e("NotificationTask", "通知监听服务已断开，不主动重绑");
        // 记录断开的调试日志
        boolean isDebug = prefs != null && "1".equals(prefs.getString("flutter.settingGGaorzhi", "0"));
        if (isDebug) {
            DebugLogger.log("通知监听服务已断开，不主动重绑");
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // prefs is created here so that every later helper in this call can read it.
        if (prefs == null) {
            prefs = getApplicationContext().getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence notificationTit_1 = "";
        String notificationPkg = sbn.getPackageName();
        // 处理系统通知的包名
        if ("android".equals(notificationPkg) || "com.android.systemui".equals(notificationPkg)) {
            String extraPkg = extras.getString("android.miui.extra.owner", null);
            if (extraPkg != null && !extraPkg.isEmpty()) {
                notificationPkg = extraPkg;
            } else if (sbn.getNotification().contentIntent != null) {
                String creatorPkg = sbn.getNotification().contentIntent.getCreatorPackage();
                if (creatorPkg != null && !creatorPkg.isEmpty()) {
                    notificationPkg = creatorPkg;
                }
            }
        }
        if (extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
            notificationTit_1 = extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        }
        String notificationText = extractText(extras);
        String notificationTitTemp;
        if (notificationTit_1 == null) {
            notificationTitTemp = "";
        } else {
            notificationTitTemp = notificationTit_1.toString();
        }
        String notificationPkgTemp;
        if (notificationPkg == null) {
            notificationPkgTemp = "";
        } else {
            notificationPkgTemp = notificationPkg.toString();
        }
        // Only the title has this literal tag removed. The text keeps it, and speakText strips
        // brackets later.
        String notificationTitTemp2 = notificationTitTemp.replace("[表情]", "");
        Log.e("飒0飒", "" + notificationText + "==" + notificationTitTemp2 + "==" + notificationPkgTemp);
        final String notificationTit = notificationTitTemp2;
        try {
            if (prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                DebugLogger.log(notificationText + "==7777=" + notificationPkgTemp);
                DebugLogger.log("999=" + notificationTitTemp2);
            }
            // Package families are matched by substring, and branch order matters. The "konkon"
            // text branch is reached only for packages outside the first three families. The last
            // family is handled only when its text lacks "konkon".
            if (notificationPkgTemp.contains("com.tencent.mm")) {

                // 微信
                // 跳过语音通话和视频通话
                if (notificationText.contains("语音通话") || notificationText.contains("视频通话")) {
                    return;
                }
                if (shouldSkipNotification(sbn, notificationPkgTemp, notificationTit, notificationText)) return;
                playNotificationSound("flutter.musicnfcwx", 100001, notificationTit, notificationText);

            } else if (notificationPkgTemp.contains("com.smile.gifmaker") || notificationPkgTemp.contains("com.kuaishou.nebula")) {

                // 快手
                // 跳过语音通话和视频通话
                if (notificationText.contains("语音通话") || notificationText.contains("视频通话")) {
                    return;
                }
                if (shouldSkipNotification(sbn, notificationPkgTemp, notificationTit, notificationText)) return;
                playNotificationSound("flutter.musicnfcks", 100003, notificationTit, notificationText);

            } else if (notificationPkgTemp.contains("com.ss.android.ugc.aweme") || notificationPkgTemp.contains("com.ss.android.ugc.live") || notificationPkgTemp.contains("com.ss.android.ugc.aweme.lite")) {

                // 抖音
                // 跳过语音通话和视频通话
                if (notificationText.contains("语音通话") || notificationText.contains("视频通话")) {
                    return;
                }
                if (shouldSkipNotification(sbn, notificationPkgTemp, notificationTit, notificationText)) return;
                playNotificationSound("flutter.musicnfcdy", 100004, notificationTit, notificationText);

            }else if (notificationText.contains("konkon")){
                // 若通知的内容里面有konkon 的话，则按逗号后的编号启动播放服务
                String ConKon = notificationText.split(",")[1];
                if (!ConKon.isEmpty()){
                    Log.e("飒飒", "4444数据啊理解" + ConKon);
                    startPlaybackServices(ConKon);
                }

            } else if (notificationPkgTemp.contains("com.tencent.mobileqq")) {

                // qq
                // 跳过语音通话和视频通话
                if (notificationText.contains("语音通话") || notificationText.contains("视频通话")) {
                    return;
                }
                if (shouldSkipNotification(sbn, notificationPkgTemp, notificationTit, notificationText)) return;
                playNotificationSound("flutter.musicnfcqq", 100002, notificationTit, notificationText);

            }

        } catch (Exception e) {

            // Any failure in routing, parsing or playback ends here and is logged. prefs is
            // non-null at this point because it was set at the top of the method.
            if (prefs.getString("flutter.settingGGaorzhi", "0").equals("1")) {
                DebugLogger.log("错误" + e.getMessage());
            }
            LogHelper.print("付测sw试", e.getMessage());
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // The source package is resolved the same way as in onNotificationPosted, so system-posted
        // notifications map to their real owner.
        Bundle extras = sbn.getNotification().extras;
        String notificationPkg = sbn.getPackageName();

        // 处理系统通知的包名
        if ("android".equals(notificationPkg) || "com.android.systemui".equals(notificationPkg)) {
            String extraPkg = extras.getString("android.miui.extra.owner", null);
            if (extraPkg != null && !extraPkg.isEmpty()) {
                notificationPkg = extraPkg;
            } else if (sbn.getNotification().contentIntent != null) {
                String creatorPkg = sbn.getNotification().contentIntent.getCreatorPackage();
                if (creatorPkg != null && !creatorPkg.isEmpty()) {
                    notificationPkg = creatorPkg;
                }
            }
        }

        CharSequence notificationTit_1 = extras.getString(Notification.EXTRA_TITLE);
        String notificationText = extras.getString(Notification.EXTRA_TEXT);

        Log.e("notificationPkg", "停止播放服务: " + notificationPkg);
        try {
            if (notificationPkg == null) {
                return;
            }

            // 支持的包名列表：微信、快手、QQ
            boolean isSupportedPkg = notificationPkg.contains("com.tencent.mm")
                    || notificationPkg.contains("com.smile.gifmaker")
                    || notificationPkg.contains("com.kuaishou.nebula")
                    || notificationPkg.contains("com.tencent.mobileqq");

            // The same service is started with cmd=stop instead of a type. Startup follows the
            // same O-and-later foreground rule.
            if (isSupportedPkg) {
                // 停止播放：发送 cmd=stop 给 noNoTisyService
                Intent serviceIntent = new Intent(getApplicationContext(), noNoTisyService.class);
                serviceIntent.putExtra("cmd", "stop");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    getApplicationContext().startForegroundService(serviceIntent);
                } else {
                    getApplicationContext().startService(serviceIntent);
                }
                Log.e("NotificationTask", "用户点击或移除通知，发送停止播放指令: " + notificationPkg);
            }
        } catch (Exception e) {
            Log.e("NotificationTask", "停止播放服务失败: " + e.getMessage());
        }
    }

    /**
     * Static entry point that delegates to speakText on the given instance, so cleaning and
     * deferred start-up still apply. task must be non-null.
     */
    public static void speakViaTask(NotificationTask task, String text) {
        task.speakText(text);
    }
}
