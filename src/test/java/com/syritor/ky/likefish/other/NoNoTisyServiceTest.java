package com.syritor.ky.likefish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import app.util.DatabaseHelper;

/** The sound player: which rows a start intent plays, its notification, the speech hand-off and stop. */
@RunWith(RobolectricTestRunner.class)
public class NoNoTisyServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        noNoTisyService.mediaPlayer = null;
        SQLiteDatabase db = new DatabaseHelper(app, "dianyuan").getWritableDatabase();
        sound(db, "3", "/sdcard/likefish/full.mp3", 3);
        sound(db, "4", "/sdcard/likefish/low.mp3", 4);
        sound(db, "77", "/sdcard/likefish/alice.mp3", 0);
    }

    public static void sound(SQLiteDatabase db, String id, String path, int state) {
        ContentValues production = new ContentValues();
        production.put("id", id);
        production.put("prourl", path);
        db.insert("Production", null, production);
        ContentValues row = new ContentValues();
        row.put("productionid", id);
        row.put("stateid", state);
        db.insert("Tinkleing", null, row);
    }

    private ServiceController<noNoTisyService> start(Intent intent) {
        return Robolectric.buildService(noNoTisyService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void fullBatteryTypePlaysTheFullRowInTheForeground() {
        noNoTisyService service = start(new Intent(app, noNoTisyService.class).putExtra("type", 3)).get();
        assertEquals(DataSource.toDataSource("/sdcard/likefish/full.mp3"), shadowOf(noNoTisyService.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(noNoTisyService.mediaPlayer).getState());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void rowsAreChosenByTypeOrByContactProduction() {
        start(new Intent(app, noNoTisyService.class).putExtra("type", 4));
        assertEquals(DataSource.toDataSource("/sdcard/likefish/low.mp3"), shadowOf(noNoTisyService.mediaPlayer).getDataSource());

        start(new Intent(app, noNoTisyService.class).putExtra("type", 888888).putExtra("proid", "77"));
        assertEquals(DataSource.toDataSource("/sdcard/likefish/alice.mp3"), shadowOf(noNoTisyService.mediaPlayer).getDataSource());
    }

    @Test
    public void finishedSoundHandsItsTextToTheListenerForSpeech() {
        start(new Intent(app, noNoTisyService.class).putExtra("type", 3).putExtra("speakText", "你好"));
        shadowOf(noNoTisyService.mediaPlayer).invokeCompletionListener();
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent speak = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.syritor.ky.likefish.SPEAK_TEXT", speak.getAction());
        assertEquals("你好", speak.getStringExtra("text"));
    }

    @Test
    public void stopCommandStopsThePlayerAndTheService() {
        start(new Intent(app, noNoTisyService.class).putExtra("type", 3));
        noNoTisyService stopped = start(new Intent(app, noNoTisyService.class).putExtra("cmd", "stop")).get();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(noNoTisyService.mediaPlayer).getState());
        assertTrue(shadowOf(stopped).isStoppedBySelf());
    }
}
