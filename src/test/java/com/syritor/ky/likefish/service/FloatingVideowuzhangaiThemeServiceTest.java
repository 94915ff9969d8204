package com.syritor.ky.likefish.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import com.syritor.ky.likefish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import android.media.MediaPlayer;

/** The accessibility overlay: plays the video it is started with and stops it on "konkonyu.stop"; in tile mode ("sore") the prefs' pictures roll with the phone's tilt. */
@RunWith(RobolectricTestRunner.class)
public class FloatingVideowuzhangaiThemeServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private FloatingVideowuzhangaiThemeService start(String path) {
        return Robolectric.buildService(FloatingVideowuzhangaiThemeService.class,
                new Intent(app, FloatingVideowuzhangaiThemeService.class).putExtra("pathsp", path)).create().startCommand(0, 1).get();
    }

    private static Object field(Object service, String name) throws ReflectiveOperationException {
        Field f = FloatingVideowuzhangaiThemeService.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(service);
    }

    @Test
    public void playsTheVideoAndStopsItOnTheStopBroadcast() throws ReflectiveOperationException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        FloatingVideowuzhangaiThemeService service = start("/sdcard/likefish/a11y.mp4");
        View overlay = (View) field(service, "floatingView");
        FloatingVideoServicesTest.surfaceReady(overlay.findViewById(R.id.videoView));
        MediaPlayer player = (MediaPlayer) field(service, "mediaPlayer");
        assertEquals(DataSource.toDataSource("/sdcard/likefish/a11y.mp4"), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        app.sendBroadcast(new Intent("konkonyu.stop").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());
        assertEquals(0f, overlay.findViewById(R.id.videoView).getAlpha(), 0f);
    }

    @Test
    public void theStopBroadcastHidesTheTiles() throws ReflectiveOperationException {
        FloatingVideowuzhangaiThemeService service = start("sore");
        assertEquals(View.VISIBLE, ((View) field(service, "collisionView")).getVisibility());

        app.sendBroadcast(new Intent("konkonyu.stop").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ((View) field(service, "collisionView")).getVisibility());
    }

    @Test
    public void tilesFromThePrefsRollWithTheTilt() throws IOException, ReflectiveOperationException {
        StringBuilder paths = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            File png = new File(app.getFilesDir(), "tile" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 0 ? Color.YELLOW : Color.MAGENTA);
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.append(i == 0 ? "" : ",").append(png.getPath());
        }
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putString("flutter.datoutie", paths.toString()).commit();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);

        FloatingVideowuzhangaiThemeService service = start("sore");
        shadowOf(Looper.getMainLooper()).idle();
        CollisionView tiles = (CollisionView) field(service, "collisionView");
        assertEquals(2, tiles.getChildCount());
        float before = tiles.getChildAt(0).getTranslationY();

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 3f, 9f}).build());
        assertNotEquals(before, tiles.getChildAt(0).getTranslationY(), 0f);
    }
}
