package com.syritor.ky.likefish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.BatteryManager;
import android.os.Looper;

import com.syritor.ky.likefish.Dart;
import com.syritor.ky.likefish.MyApplication;
import com.syritor.ky.likefish.service.FloatingImageService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DatabaseHelper;

/** The battery receiver: registered by the launcher, low/full thresholds, the schedule rows, the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class ManDianDiDianReceiverTest {
    private Application app;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MyApplication.batteryReceiver = null;
        MyApplication.lastTickTime = 0;
        MyApplication.permissionGranted = true;
        MyApplication.setupDone = true;
        db = new DatabaseHelper(app, "dianyuan").getWritableDatabase();
        NoNoTisyServiceTest.sound(db, "4", "/sdcard/likefish/low.mp3", 4);
        NoNoTisyServiceTest.sound(db, "3", "/sdcard/likefish/full.mp3", 3);
        NoNoTisyServiceTest.sound(db, "23", "/sdcard/likefish/low.png", 23);
    }

    private void schedule(int allDay, String start, String end) {
        ContentValues row = new ContentValues();
        row.put("productionid", 999999);
        row.put("all_day", allDay);
        row.put("start_time", start);
        row.put("end_time", end);
        db.insert("Tinkleing", null, row);
    }

    private static Intent battery(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level);
    }

    /** Delivers one battery broadcast to a fresh receiver, past the 200 ms burst filter. */
    private List<Intent> receive(int level) {
        MyApplication.lastTickTime = 0;
        new ManDianDiDianReceiver().onReceive(app, battery(level));
        return started();
    }

    private List<Intent> started() {
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(i);
        }
        return started;
    }

    private static List<Integer> playedTypes(List<Intent> started) {
        List<Integer> types = new ArrayList<>();
        for (Intent i : started) {
            if (i.getComponent().getClassName().equals(noNoTisyService.class.getName())) {
                types.add(i.getIntExtra("type", -1));
            }
        }
        return types;
    }

    @Test
    public void launcherWithBackgroundReceivingOnListensToTheBattery() {
        schedule(1, null, null);
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("flutter.isjieshou", "1").commit();
        Dart.launch();
        started();
        app.sendBroadcast(battery(5));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = started();
        assertEquals(List.of(4), playedTypes(started));
        assertTrue(started.stream().anyMatch(i -> i.getComponent().getClassName().equals(FloatingImageService.class.getName())
                && "/sdcard/likefish/low.png".equals(i.getStringExtra("pathsp"))));
    }

    @Test
    public void lowPlaysOnceUntilTheLevelRisesAndFullPlaysAtTheSetLevel() {
        schedule(1, null, null);
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("flutter.soundProgressDi", "20").putString("flutter.soundProgressMan", "90.0").commit();
        assertEquals(List.of(), playedTypes(receive(21)));
        assertEquals(List.of(4), playedTypes(receive(20)));
        assertEquals(List.of(), playedTypes(receive(19)));
        receive(50);
        assertEquals(List.of(4), playedTypes(receive(19)));

        assertEquals(List.of(3), playedTypes(receive(90)));
        assertEquals(List.of(), playedTypes(receive(90)));
        receive(89);
        assertEquals(List.of(3), playedTypes(receive(90)));
    }

    @Test
    public void scheduleRowOutsideItsHoursKeepsQuiet() {
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        int hour = Integer.parseInt(now.substring(0, 2));
        String later = String.format("%02d:00", (hour + 2) % 24);
        String muchLater = String.format("%02d:00", (hour + 3) % 24);
        schedule(0, later, muchLater);
        assertEquals(List.of(), playedTypes(receive(5)));

        db.delete("Tinkleing", "productionid = 999999", null);
        schedule(0, now, now);
        assertEquals(List.of(4), playedTypes(receive(5)));
    }

    @Test
    public void onTheLockScreenThePictureOpensAsAnActivity() {
        schedule(1, null, null);
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        receive(5);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PicActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/sdcard/likefish/low.png", opened.getStringExtra("pathsp"));
    }
}
