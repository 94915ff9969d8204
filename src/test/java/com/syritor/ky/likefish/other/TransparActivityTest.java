package com.syritor.ky.likefish.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import com.syritor.ky.likefish.service.FloatingImageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.util.DatabaseHelper;

/** The NFC screen: a tag's "type:state" text starts the player and the overlays of that state. */
@RunWith(RobolectricTestRunner.class)
public class TransparActivityTest {

    @Test
    public void tagTextStartsThePlayerTypeAndTheStateOverlay() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new DatabaseHelper(app, "dianyuan").getWritableDatabase();
        NoNoTisyServiceTest.sound(db, "450", "/sdcard/likefish/card.png", 450);
        ContentValues schedule = new ContentValues();
        schedule.put("productionid", 999999);
        db.insert("Tinkleing", null, schedule);
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("flutter.isjieshou", "1").commit();

        ActivityController<TransparActivity> controller = Robolectric.buildActivity(TransparActivity.class).setup();
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord(Locale.CHINA.getLanguage(), "12:450"));
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message}));

        Intent player = shadowOf(app).getNextStartedService();
        assertEquals(noNoTisyService.class.getName(), player.getComponent().getClassName());
        assertEquals(12, player.getIntExtra("type", -1));
        Intent overlay = shadowOf(app).getNextStartedService();
        assertEquals(FloatingImageService.class.getName(), overlay.getComponent().getClassName());
        assertEquals("/sdcard/likefish/card.png", overlay.getStringExtra("pathsp"));
    }
}
