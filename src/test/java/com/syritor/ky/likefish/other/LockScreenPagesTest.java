package com.syritor.ky.likefish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.syritor.ky.likefish.R;
import com.syritor.ky.likefish.service.FloatingVideoServicesTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The full-screen pages over the lock screen: incoming-call video, lock-screen video, picture, and the ad page. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void callScreenPlaysTheVideoShowsTheNumberAndAsksToAnswerOrEnd() {
        VideoPhoneActivity page = Robolectric.buildActivity(VideoPhoneActivity.class,
                new Intent(app, VideoPhoneActivity.class).putExtra("pathsp", "/sdcard/likefish/call.mp4").putExtra("number", "13800138000"))
                .setup().get();
        assertTrue(page.floatingView.isAttachedToWindow());
        assertEquals("13800138000", page.timeText.getText().toString());
        FloatingVideoServicesTest.surfaceReady(page.videoView);
        assertEquals(DataSource.toDataSource("/sdcard/likefish/call.mp4"), shadowOf(page.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(page.mediaPlayer).getState());

        page.floatingView.findViewById(R.id.phonecell).performClick();
        ShadowActivity.PermissionsRequest answer = shadowOf(page).getLastRequestedPermission();
        assertEquals(2, answer.requestCode);
        assertEquals(Manifest.permission.ANSWER_PHONE_CALLS, answer.requestedPermissions[0]);
        page.floatingView.findViewById(R.id.phonecellno).performClick();
        assertEquals(3, shadowOf(page).getLastRequestedPermission().requestCode);
    }

    @Test
    public void lockScreenVideoPlaysAndAnUpwardSwipeClosesIt() {
        ActivityController<VideoSuoActivity> controller = Robolectric.buildActivity(VideoSuoActivity.class,
                new Intent(app, VideoSuoActivity.class).putExtra("pathsp", "/sdcard/likefish/lock.mp4")).setup();
        VideoSuoActivity page = controller.get();
        FloatingVideoServicesTest.surfaceReady(page.videoView);
        assertEquals(DataSource.toDataSource("/sdcard/likefish/lock.mp4"), shadowOf(page.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(page.mediaPlayer).getState());
        assertFalse(prefs().getBoolean("canplaysuo", true));

        long t = SystemClock.uptimeMillis();
        page.videoView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        page.videoView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 40, 0));
        page.videoView.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 40, 0));
        assertTrue(page.isFinishing());
        assertTrue(prefs().getBoolean("canplaysuo", false));
    }

    @Test
    public void pictureScreenShowsThePictureAndATapClosesIt() throws IOException {
        File png = new File(app.getFilesDir(), "lock.png");
        Bitmap bitmap = Bitmap.createBitmap(25, 45, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.CYAN);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PicActivity page = Robolectric.buildActivity(PicActivity.class,
                new Intent(app, PicActivity.class).putExtra("pathsp", png.getPath())).setup().get();
        ImageView picture = (ImageView) shadowOf(page).getContentView();
        assertEquals(25, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        picture.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void adPageShowsItsBackRowAndBackCloses() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        GuangGaoActivity.start(launcher, "unit", "tag");
        Intent started = shadowOf(launcher).getNextStartedActivity();
        GuangGaoActivity page = Robolectric.buildActivity(GuangGaoActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, page.backLayout.getVisibility());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    private android.content.SharedPreferences prefs() {
        return app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }
}
