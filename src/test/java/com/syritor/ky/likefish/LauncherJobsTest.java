package com.syritor.ky.likefish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;

import com.syritor.ky.likefish.appwidget.MyAppWidget2Provider;
import com.syritor.ky.likefish.appwidget.MyAppWidget3Provider;
import com.syritor.ky.likefish.appwidget.MyAppWidgetProvider;
import com.syritor.ky.likefish.baohuo.TestService;
import com.syritor.ky.likefish.other.WebActivity;
import com.syritor.ky.likefish.other.noNoTisyService;
import com.syritor.ky.likefish.service.MagicWallpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.util.DatabaseHelper;

/** The launcher's own method-channel jobs, called as Dart calls them. */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Dart dart;

    @Before
    public void launch() {
        dart = Dart.launch();
    }

    private static Map<String, Object> args(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private Intent nextActivity() {
        Intent i = shadowOf(app).getNextStartedActivity();
        return i != null ? i : shadowOf(dart.activity).getNextStartedActivity();
    }

    private void soundRow(String id, String path, int stateId, String start) {
        SQLiteDatabase db = new DatabaseHelper(app, "dianyuan").getWritableDatabase();
        ContentValues p = new ContentValues();
        p.put("id", id);
        p.put("prourl", path);
        db.insertWithOnConflict("Production", null, p, SQLiteDatabase.CONFLICT_REPLACE);
        ContentValues t = new ContentValues();
        t.put("productionid", id);
        t.put("stateid", stateId);
        t.put("all_day", 1);
        t.put("start_time", start);
        db.insert("Tinkleing", null, t);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    @Test
    public void repliesDeviceInfoAndRefusesUnknownMethods() {
        assertEquals("手机厂商：robolectric;手机型号：robolectric;Android系统版本号：15", dart.call("getPhoneType", null));
        assertEquals("robolectric,robolectric", dart.call("getDeviceBrand", null));
        assertEquals(Dart.NOT_IMPLEMENTED, dart.call("noSuchMethod", null));
    }

    @Test
    public void goproRepliesTheNotificationStateAndLeadsToItsSettings() {
        assertEquals(false, dart.call("gopro", args("message", "naollin")));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(StartRunner.texts(d.getWindow().getDecorView()).contains("闹铃功能需要通知权限噢，请前往允许"));
        d.findViewById(R.id.submit).performClick();
        assertFalse(d.isShowing());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextActivity().getAction());
    }

    @Test
    public void noticeDialogOpensTheAppsNotificationSettings() {
        assertEquals(Dart.NO_REPLY, dart.call("noticeDialog", null));
        Intent i = nextActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, i.getAction());
        assertEquals(app.getPackageName(), i.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void uploadfileAsksTheMediaScannerForDownloadsAndPictures() {
        dart.call("uploadfile", null);
        assertEquals(2, shadowOf(app).getBroadcastIntents().size());
        assertTrue(shadowOf(app).getBroadcastIntents().get(0).getData().getPath().endsWith("/Download"));
        assertTrue(shadowOf(app).getBroadcastIntents().get(1).getData().getPath().endsWith("/Pictures"));
    }

    @Test
    public void morningAlarmIsSetFromTheRowAndItsFiringPlaysTheRowsSound() {
        soundRow("9", "/sdcard/morning.mp3", 5, "07:30");
        dart.call("setNaoLing", null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(noNoTisyService.class.getName(), fired.getComponent().getClassName());
        assertEquals(5, fired.getIntExtra("type", -1));

        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Robolectric.buildService(noNoTisyService.class, fired).create().startCommand(0, 1);
        assertEquals(DataSource.toDataSource("/sdcard/morning.mp3"), shadowOf(noNoTisyService.mediaPlayer).getDataSource());

        dart.call("stopNaoLing", null);
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void nightAlarmIsSetAndStoppedForStateSix() {
        soundRow("3", "/sdcard/night.mp3", 6, "22:15");
        dart.call("setNightNaoLing", null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(6, shadowOf(alarm.operation).getSavedIntent().getIntExtra("type", -1));
        dart.call("stopNightNaoLing", null);
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void overlayPermissionIsRequestedUntilGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        dart.call("starSevbansp", null);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(dart.activity).getNextStartedActivityForResult().intent.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        dart.call("starSevban", null);
        assertNull(shadowOf(dart.activity).getNextStartedActivityForResult());
        assertEquals("权限已经打开啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endSevbanRemovesNotificationTen() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        nm.notify(10, new android.app.Notification());
        nm.notify(110, new android.app.Notification());
        dart.call("endSevban", null);
        assertEquals(1, shadowOf(nm).size());
        assertNotNull(shadowOf(nm).getNotification(110));
    }

    @Test
    public void huizhangdialogShowsTheBadge() {
        dart.call("huizhangdialog", args("name", "早起达人", "getUrl", "http://img.example/got.png", "notGetUrl", "http://img.example/not.png", "rule", "连续7天早起", "totalProgress", "7", "process", "3", "getTime", "2026-12-01"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(StartRunner.texts(d.getWindow().getDecorView()).contains("早起达人"));
    }

    @Test
    public void widgetsAreUpdatedByTheirProvider() {
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        int[] ids = shadowOf(awm).createWidgets(MyAppWidgetProvider.class, R.layout.baohuo_gonju, 1);
        shadowOf(app).clearStartedServices();
        dart.call("updatappWidgetManager", null);
        assertNotNull(shadowOf(awm).getViewFor(ids[0]));
        assertNotNull(shadowOf(app).getNextStartedService());   // the widget's music service
    }

    @Test
    public void addAppWeightAsksToPinTheTypesWidgetAndRepliesTwo() {
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        shadowOf(awm).setRequestPinAppWidgetSupported(true);
        Class<?>[] providers = {MyAppWidgetProvider.class, MyAppWidget2Provider.class, MyAppWidget3Provider.class};
        for (int type = 1; type <= 3; type++) {
            assertEquals("2", dart.call("addAppWeight", args("dataType", "zhujian" + type)));
            assertEquals(1, awm.getAppWidgetIds(new ComponentName(app, providers[type - 1])).length);
        }
        // types 2 and 3 hand the pinned widget's id back to their provider
        java.util.List<Intent> callbacks = shadowOf(app).getBroadcastIntents();
        assertEquals(2, callbacks.size());
        assertEquals(new ComponentName(app, MyAppWidget3Provider.class), callbacks.get(1).getComponent());
        assertTrue(callbacks.get(1).hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID));
    }

    @Test
    public void ringtoneIsSetFromAFileAndPutBack() throws Exception {
        Uri before = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        File song = new File(app.getFilesDir(), "song.mp3");
        new FileOutputStream(song).close();
        dart.call("phoneLingSheng", args("message", song.getPath()));
        Uri set = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertNotNull(set);
        assertFalse(set.equals(before));
        dart.call("phoneLingShengno", null);
        assertEquals(before, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void openApkInstallsThroughTheFileProviderOnceAllowed() {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        dart.call("openApk", args("message", "/sdcard/Download/new.apk"));
        assertTrue(startedActions().contains(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES));

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        File apk = new File(android.os.Environment.getExternalStorageDirectory(), "Download/new.apk");
        dart.call("openApk", args("message", apk.getPath()));
        Intent install = nextActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.syritor.ky.likefish.fileProvider", install.getData().getAuthority());
    }

    private java.util.List<String> startedActions() {
        java.util.List<String> actions = new java.util.ArrayList<>();
        for (Intent i; (i = nextActivity()) != null; ) actions.add(i.getAction());
        return actions;
    }

    @Test
    public void starSevStartsTheKeepAliveServiceUnlessFast() {
        app.getSharedPreferences("data", 0).edit().putString("flagjob", "1").commit();
        dart.call("starSev", null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TestService.class.getName(), started.getComponent().getClassName());
        assertEquals("0", app.getSharedPreferences("data", 0).getString("flagjob", null));

        app.getSharedPreferences("FlutterSharedPreferences", 0).edit().putString("flutter.isfast", "1").commit();
        dart.call("starSev", null);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void setIsQingluAndShangPingKeepTheirValues() {
        dart.call("setIsQinglu", args("message", "1"));
        assertEquals("1", app.getSharedPreferences("data", 0).getString("IsQinglu", null));
        dart.call("ShangPing", args("biaoti", "晚安曲"));
        assertEquals("晚安曲", dart.activity.getLabel());
    }

    @Test
    public void getWebViewShowsThePage() {
        dart.call("getWebView", args("biaoti", "帮助", "message", "https://help.example/page"));
        Intent i = nextActivity();
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        assertEquals("https://help.example/page", shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(StartRunner.texts(web.getWindow().getDecorView()).contains("帮助"));
    }

    @Test
    public void usageAccessIsOpenedUntilGranted() {
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        dart.call("getqidonper", null);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextActivity().getAction());
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        dart.call("getqidonper", null);
        assertNull(nextActivity());
        assertEquals("已经允许权限～", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ishavepddTellsWhetherPinduoduoIsInstalled() {
        assertEquals(false, dart.call("ishavepdd", null));
        PackageInfo pdd = new PackageInfo();
        pdd.packageName = "com.xunmeng.pinduoduo";
        shadowOf(app.getPackageManager()).installPackage(pdd);
        assertEquals(true, dart.call("ishavepdd", null));
    }

    @Test
    public void yingpingfenliRepliesTheLinkInASharedText() {
        assertEquals("https://v.example/abc/", dart.call("yingpingfenli", args("dizhi", "7.9 复制打开 https://v.example/abc/ 看看")));
    }

    @Test
    public void isIgnorAsksForTheBatteryExemptionOnOtherBrands() {
        dart.call("isIgnor", null);
        Intent i = nextActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, i.getAction());
        assertEquals("package:" + app.getPackageName(), i.getDataString());
    }

    @Test
    public void gohoutaiFallsBackToTheAppDetails() {
        dart.call("gohoutai", null);
        Intent i = nextActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals(app.getPackageName(), i.getData().getSchemeSpecificPart());
    }

    @Test
    public void chucunquanxOpensTheAppDetailsWithAHint() {
        dart.call("chucunquanx", null);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextActivity().getAction());
        assertEquals("请先打开储存权限才可以下载噢～", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void magicWallOffersTheLiveWallpaperForAVideoAndSetsAnImage() throws Exception {
        dart.call("magicWall", args("dataType", "/sdcard/wall.mp4"));
        Intent i = nextActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, i.getAction());
        ComponentName live = i.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(MagicWallpaper.class.getName(), live.getClassName());
        assertEquals("/sdcard/wall.mp4", app.getSharedPreferences("data", 0).getString("magicwall", null));

        File png = new File(app.getFilesDir(), "wall.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        dart.call("magicWall", args("dataType", png.getPath()));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        dart.call("clossmagicwall", null);
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmTimeAlreadyPastTodayIsSetForTomorrow() {
        soundRow("4", "/sdcard/early.mp3", 5, "00:00");
        dart.call("setNaoLing", null);
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(midnight.getTimeInMillis() + 24 * 60 * 60 * 1000, alarms().getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void setNotonxunDownloadsTheImageThenPostsTheNotificationWithItsSound() throws Exception {
        java.util.List<Object> played = new java.util.concurrent.CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/head.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        try {
            dart.call("setNotonxun", args("imageurl", "http://127.0.0.1:" + server.getAddress().getPort() + "/head.png", "name", "小鱼", "content", "在吗"));
            for (int i = 0; i < 250 && played.isEmpty(); i++) {
                Thread.sleep(20);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
        } finally {
            server.stop(0);
        }
        assertEquals(1, played.size());
        android.app.Notification posted = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(110);
        assertEquals("小鱼", posted.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("在吗", posted.extras.getString(android.app.Notification.EXTRA_TEXT));
    }
}
