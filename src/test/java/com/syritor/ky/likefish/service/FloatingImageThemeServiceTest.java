package com.syritor.ky.likefish.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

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

    private final Application app = RuntimeEnvironment.getApplication();

    private File picture() throws IOException {
        File png = new File(app.getFilesDir(), "theme.png");
        Bitmap bitmap = Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    @Test
    public void showsThePictureAtThePrefsOpacityUntilStopped() throws IOException {
        File png = picture();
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

    @Test
    public void aSecondStartReplacesTheOverlay() throws IOException {
        Intent show = new Intent(app, FloatingImageThemeService.class).putExtra("pathsp", picture().getPath());
        ServiceController<FloatingImageThemeService> controller = Robolectric.buildService(FloatingImageThemeService.class, show).create().startCommand(0, 1);
        View first = controller.get().floatingView;

        controller.withIntent(show).startCommand(0, 2);

        assertFalse(first.isAttachedToWindow());
        assertTrue(controller.get().floatingView.isAttachedToWindow());
        controller.destroy();
        assertFalse(controller.get().floatingView.isAttachedToWindow());
    }

    @Test
    public void aStickyRestartWithoutAnIntentShowsNothingAndStopsCleanly() {
        ServiceController<FloatingImageThemeService> controller = Robolectric.buildService(FloatingImageThemeService.class).create();

        controller.get().onStartCommand(null, 0, 1);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();

        assertNull(controller.get().floatingView);
    }
}
