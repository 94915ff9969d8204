package com.syritor.ky.likefish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.AppInitializer;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkManagerInitializer;

import com.syritor.ky.likefish.baohuo.GuardJobNewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.util.DatabaseHelper;

/** Keep-alive and background work: the periodic job restarts the sticky service, the worker the guard service, the queued work plays a state's rows. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveWorkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void jobStartsTheStickyService() {
        MyJobService job = Robolectric.buildService(MyJobService.class).create().get();
        job.onStartJob(null);

        assertTrue(shadowOf(job).getIsJobFinished());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        assertEquals("MyService.Action.Start", started.getAction());
        MyService service = Robolectric.buildService(MyService.class, started).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));
    }

    @Test
    public void theStickyServiceGoesToTheForegroundWithItsNotification() {
        Intent start = MyService.getStartIntent(app);
        MyService service = Robolectric.buildService(MyService.class, start).create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("正在为您提供铃声提醒服务", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void workerStartsTheGuardServiceWhenReceivingIsOn() throws Exception {
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putString("flutter.isjieshou", "1").commit();
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer.class);
        WorkManager workManager = WorkManager.getInstance(app);
        OneTimeWorkRequest request = OneTimeWorkRequest.from(MyWorker.class);
        workManager.enqueue(request).getResult().get();
        WorkInfo info = workManager.getWorkInfoById(request.getId()).get();
        for (int i = 0; i < 200 && !info.getState().isFinished(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            info = workManager.getWorkInfoById(request.getId()).get();
        }

        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null
                && !GuardJobNewService.class.getName().equals(started.getComponent().getClassName())) {
        }
        assertEquals(GuardJobNewService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void queuedWorkPlaysTheRowsOfItsType() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        NoNoTisyServiceTest.sound(new DatabaseHelper(app, "dianyuan").getWritableDatabase(), "61", "/sdcard/likefish/night.mp3", 6);
        InitIntentService service = Robolectric.buildService(InitIntentService.class).create().get();

        service.onHandleWork(new Intent(app, InitIntentService.class).putExtra("type", 6));

        assertEquals(DataSource.toDataSource("/sdcard/likefish/night.mp3"), shadowOf(service.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.mediaPlayer).getState());
    }
}
