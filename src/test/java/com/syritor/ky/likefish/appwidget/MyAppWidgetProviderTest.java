package com.syritor.ky.likefish.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.syritor.ky.likefish.other.NoNoTisyServiceTest;
import com.syritor.ky.likefish.service.FloatingImageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.util.DatabaseHelper;

/** The first home-screen widget: a tap ("play") starts the player service and shows or plays the rows of state 31. */
@RunWith(RobolectricTestRunner.class)
public class MyAppWidgetProviderTest {

    @Test
    public void playTapShowsPicturesAndSendsSoundsToTheMusicService() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new DatabaseHelper(app, "dianyuan").getWritableDatabase();
        NoNoTisyServiceTest.sound(db, "31", "/sdcard/likefish/widget.jpg", 31);
        NoNoTisyServiceTest.sound(db, "32", "/sdcard/likefish/widget.mp3", 31);
        NoNoTisyServiceTest.sound(db, "33", "/sdcard/likefish/other.mp3", 32);

        new MyAppWidgetProvider().onReceive(app, new Intent("play"));

        assertEquals(MusicManageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent picture = shadowOf(app).getNextStartedService();
        assertEquals(FloatingImageService.class.getName(), picture.getComponent().getClassName());
        assertEquals("/sdcard/likefish/widget.jpg", picture.getStringExtra("pathsp"));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent sound = broadcasts.get(broadcasts.size() - 1);
        assertEquals(MusicManageService.ACTION_TO_SERVICE, sound.getAction());
        assertEquals(31, sound.getIntExtra("type", -1));
        assertEquals(1, broadcasts.stream().filter(b -> MusicManageService.ACTION_TO_SERVICE.equals(b.getAction())).count());
    }
}
