package com.syritor.ky.likefish.baohuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.syritor.ky.likefish.other.AlarmReceiver;
import com.syritor.ky.likefish.other.NoNoTisyServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.util.DatabaseHelper;

/** The older alarm player: a start with a type plays that state's rows and holds further alarms off meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class NoNaoLingServiceTest {

    @Test
    public void startWithTypePlaysTheRowsOfThatState() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        NoNoTisyServiceTest.sound(new DatabaseHelper(app, "dianyuan").getWritableDatabase(), "51", "/sdcard/likefish/morning.mp3", 5);
        AlarmReceiver.enabled = true;

        noNaoLingService service = Robolectric.buildService(noNaoLingService.class,
                new Intent(app, noNaoLingService.class).putExtra("type", 5)).create().startCommand(0, 1).get();

        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(DataSource.toDataSource("/sdcard/likefish/morning.mp3"), shadowOf(service.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.mediaPlayer).getState());
        assertFalse(AlarmReceiver.enabled);
    }

    @Test
    public void stickyRestartWithoutIntentKeepsTheServiceRunning() {
        noNaoLingService service = Robolectric.buildService(noNaoLingService.class).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
    }
}
