package com.syritor.ky.likefish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.DatabaseHelper;

/** The notification listener: a chat message plays the contact's sound (or the app's), removal stops it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTaskTest {
    private Application app;
    private NotificationTask task;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NoNoTisyServiceTest.sound(new DatabaseHelper(app, "dianyuan").getWritableDatabase(), "77", "/sdcard/likefish/alice.mp3", 0);
        NoNoTisyServiceTest.sound(new DatabaseHelper(app, "dianyuan").getWritableDatabase(), "8", "/sdcard/likefish/wechat.mp3", 100001);
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("flutter.musicnfcwx", "[{\"name\":\"Alice\",\"proid\":\"77\"}]")
                .putString("flutter.settingzhendon", "1")
                .commit();
        task = Robolectric.buildService(NotificationTask.class).create().get();
    }

    @SuppressWarnings("deprecation")
    private static StatusBarNotification posted(String pkg, String title, String text) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, notification, Process.myUserHandle(), System.currentTimeMillis());
    }

    @Test
    public void weChatMessageFromAContactPlaysTheirSoundWithVibration() {
        task.onNotificationPosted(posted("com.tencent.mm", "Alice", "晚上吃什么"));
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(noNoTisyService.class.getName(), play.getComponent().getClassName());
        assertEquals(888888, play.getIntExtra("type", -1));
        assertEquals("77", play.getStringExtra("proid"));
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void otherSenderGetsTheAppSoundAndRemovalStopsIt() {
        task.onNotificationPosted(posted("com.tencent.mm", "Bob", "在吗"));
        assertEquals(100001, shadowOf(app).getNextStartedService().getIntExtra("type", -1));

        task.onNotificationRemoved(posted("com.tencent.mm", "Bob", "在吗"));
        assertEquals("stop", shadowOf(app).getNextStartedService().getStringExtra("cmd"));
    }
}
