package com.syritor.ky.likefish.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The picture theme: the picture named in the intent lies over every app at the opacity set in the prefs until the service is stopped. */
@RunWith(RobolectricTestRunner.class)
public class FloatingImageThemeServiceTest {

    @Test
    public void showsThePictureAtThePrefsOpacityUntilStopped() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File png = new File(app.getFilesDir(), "theme.png");
        Bitmap bitmap = Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putString("flutter.soundProgresstmd", "0.5").commit();

        ServiceController<FloatingImageThemeService> controller = Robolectric.buildService(FloatingImageThemeService.class,
                new Intent(app, FloatingImageThemeService.class).putExtra("pathsp", png.getPath())).create().startCommand(0, 1);
        FloatingImageThemeService service = controller.get();

        assertTrue(service.floatingView.isAttachedToWindow());
        assertEquals(0.5f, service.floatingView.getAlpha(), 0f);
        assertEquals(30, ((BitmapDrawable) service.imageView.getDrawable()).getBitmap().getWidth());
        controller.destroy();
        assertFalse(service.floatingView.isAttachedToWindow());
    }
}
