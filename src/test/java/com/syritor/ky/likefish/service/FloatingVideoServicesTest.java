package com.syritor.ky.likefish.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The video overlays: the video named in the intent plays over other apps once the screen gives its surface; the plain one closes when the video ends, the theme one loops until it is stopped. */
@RunWith(RobolectricTestRunner.class)
public class FloatingVideoServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** What the display does once the overlay's TextureView is on screen. */
    public static void surfaceReady(TextureView view) {
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 470);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoOverlayPlaysTheVideoAndClosesWhenItEnds() {
        FloatingVideoService service = Robolectric.buildService(FloatingVideoService.class,
                new Intent(app, FloatingVideoService.class).putExtra("pathsp", "/sdcard/likefish/w.mp4").putExtra("type", 32))
                .create().startCommand(0, 1).get();
        assertTrue(service.rootView.isAttachedToWindow());

        surfaceReady(service.textureView);
        assertEquals(DataSource.toDataSource("/sdcard/likefish/w.mp4"), shadowOf(service.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.mediaPlayer).getState());
        assertFalse(shadowOf(service).isStoppedBySelf());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void videoOverlayAddsTheExtraHeightFlutterStores() {
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putLong("flutter.etnb", 40L).commit();
        FloatingVideoService service = Robolectric.buildService(FloatingVideoService.class,
                new Intent(app, FloatingVideoService.class).putExtra("pathsp", "/sdcard/likefish/w.mp4").putExtra("type", 32))
                .create().startCommand(0, 1).get();
        assertTrue(service.rootView.isAttachedToWindow());
        assertEquals(320, service.heightOffset);
    }

    @Test
    public void themeVideoLoopsMutedUntilTheServiceIsStopped() {
        ServiceController<FloatingVideoThemeService> controller = Robolectric.buildService(FloatingVideoThemeService.class,
                new Intent(app, FloatingVideoThemeService.class).putExtra("pathsp", "/sdcard/likefish/theme.mp4"))
                .create().startCommand(0, 1);
        FloatingVideoThemeService service = controller.get();
        surfaceReady(service.textureView);

        ShadowMediaPlayer player = shadowOf(service.mediaPlayer);
        assertEquals(DataSource.toDataSource("/sdcard/likefish/theme.mp4"), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(service.mediaPlayer.isLooping());
        assertEquals(0f, player.getLeftVolume(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(shadowOf(service).isStoppedBySelf());

        controller.destroy();
        assertFalse(service.floatingView.isAttachedToWindow());
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}
