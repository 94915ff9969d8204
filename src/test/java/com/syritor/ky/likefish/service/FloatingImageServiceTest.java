package com.syritor.ky.likefish.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.syritor.ky.likefish.GifDecoderShadows;
import com.syritor.ky.likefish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The picture overlay: shows the file given in the intent over other apps; its close button ends it. */
@RunWith(RobolectricTestRunner.class)
public class FloatingImageServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent show() throws IOException {
        File png = new File(app.getFilesDir(), "overlay.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent(app, FloatingImageService.class).putExtra("pathsp", png.getPath());
    }

    @Test
    public void showsThePictureOverAppsAndClosesOnItsButton() throws IOException {
        FloatingImageService service = Robolectric.buildService(FloatingImageService.class, show()).create().startCommand(0, 1).get();

        assertTrue(service.floatingView.isAttachedToWindow());
        assertEquals(40, ((BitmapDrawable) service.imageView.getDrawable()).getBitmap().getWidth());
        service.floatingView.findViewById(R.id.tv_guanbi).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aSecondStartReplacesTheOverlay() throws IOException {
        ServiceController<FloatingImageService> controller = Robolectric.buildService(FloatingImageService.class, show()).create().startCommand(0, 1);
        View first = controller.get().floatingView;

        controller.withIntent(show()).startCommand(0, 2);

        assertFalse(first.isAttachedToWindow());
        assertTrue(controller.get().floatingView.isAttachedToWindow());
        controller.destroy();
        assertFalse(controller.get().floatingView.isAttachedToWindow());
    }

    @Test
    @Config(shadows = {GifDecoderShadows.ShadowLibraryLoader.class, GifDecoderShadows.ShadowGifInfoHandle.class,
            GifDecoderShadows.ShadowGifDrawable.class}, instrumentedPackages = "pl.droidsonroids.gif")
    public void aStartThatCannotShowItsPictureStopsTheService() {
        // a sticky restart without its intent
        FloatingImageService restarted = Robolectric.buildService(FloatingImageService.class).create().get();
        restarted.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(restarted).isStoppedBySelf());

        // an animated picture whose file is gone
        Intent gone = new Intent(app, FloatingImageService.class).putExtra("pathsp", new File(app.getFilesDir(), "gone.gif").getPath());
        FloatingImageService service = Robolectric.buildService(FloatingImageService.class, gone).create().startCommand(0, 1).get();
        assertFalse(service.floatingView.isAttachedToWindow());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
