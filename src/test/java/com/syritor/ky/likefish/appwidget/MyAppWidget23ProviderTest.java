package com.syritor.ky.likefish.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syritor.ky.likefish.R;
import com.syritor.ky.likefish.other.NoNoTisyServiceTest;
import com.syritor.ky.likefish.service.FloatingVideoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.DatabaseHelper;

/** The second and third home-screen widgets (same code, own pref and rows): update shows the picture set in the prefs; a tap plays the widget's rows. */
@RunWith(RobolectricTestRunner.class)
public class MyAppWidget23ProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void updateShowsThePictureNamedInThePrefs() throws IOException {
        File png = new File(app.getFilesDir(), "widget2.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putString("flutter.zhujian2", png.getPath()).commit();

        new MyAppWidget2Provider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{7}));

        // the home screen applies the views the provider pushed
        ImageView play = MyAppWidget2Provider.remoteViews.apply(app, new FrameLayout(app)).findViewById(R.id.play);
        assertEquals(60, ((BitmapDrawable) play.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void playShowsTheWidgetsVideoRows() {
        NoNoTisyServiceTest.sound(new DatabaseHelper(app, "dianyuan").getWritableDatabase(), "41", "/sdcard/likefish/w3.mp4", 33);

        new MyAppWidget3Provider().onReceive(app, new Intent("play"));

        assertEquals(MusicManageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent video = shadowOf(app).getNextStartedService();
        assertEquals(FloatingVideoService.class.getName(), video.getComponent().getClassName());
        assertEquals("/sdcard/likefish/w3.mp4", video.getStringExtra("pathsp"));
        assertEquals(33, video.getIntExtra("type", 0));
    }
}
