package com.syritor.ky.likefish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritor.ky.likefish.other.NoNoTisyServiceTest;
import com.syritor.ky.likefish.other.noNoTisyService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.util.DatabaseHelper;
import backend.AppBackend;
import backend.Backends;
import pl.droidsonroids.gif.GifDrawable;

/**
 * The desktop pet: shown from the prefs in an overlay window, the update / remote-control / close broadcasts, time
 * reminders, the click sound and the hourly usage report; a pet with no usable picture is not created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GifDecoderShadows.ShadowLibraryLoader.class, GifDecoderShadows.ShadowGifInfoHandle.class,
        GifDecoderShadows.ShadowGifDrawable.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class PetAccessibilityServiceTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    @Rule
    public Backends backends = new Backends();

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);

    /** A GIF of the given screen size with {@code frames} 1x1 frames shown {@code delayCs} hundredths each, looping forever. */
    private String gif(String name, int width, int height, int frames, int delayCs) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("GIF89a".getBytes());
        out.write(new byte[]{(byte) width, (byte) (width >> 8), (byte) height, (byte) (height >> 8), (byte) 0x80, 0, 0,
                (byte) 0xff, 0, 0, 0, 0, (byte) 0xff});
        out.write(new byte[]{0x21, (byte) 0xff, 0x0b});
        out.write("NETSCAPE2.0".getBytes());
        out.write(new byte[]{3, 1, 0, 0, 0});
        for (int i = 0; i < frames; i++) {
            out.write(new byte[]{0x21, (byte) 0xf9, 4, 0, (byte) delayCs, 0, 0, 0});
            out.write(new byte[]{0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0});
        }
        out.write(0x3b);
        File file = new File(dir.getRoot(), name);
        Files.write(file.toPath(), out.toByteArray());
        return file.getPath();
    }

    private PetAccessibilityService startPet() throws Exception {
        prefs.edit().putString("flutter.beizhua", gif("idle.gif", 40, 30, 2, 10))
                .putString("flutter.feiqilai", gif("fall.gif", 40, 30, 1, 10))
                .putString("flutter.fasecg", gif("land.gif", 40, 30, 1, 10))
                .putString("flutter.xiuxi", gif("rest.gif", 48, 36, 3, 20)).commit();
        PetAccessibilityService service = Robolectric.buildService(PetAccessibilityService.class,
                new Intent(app, PetAccessibilityService.class).putExtra("petId", "1")).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private static List<View> windows(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static View petView(Context context) {
        for (View v : windows(context)) if (v.findViewById(R.id.elfbody) != null) return v;
        return null;
    }

    private void send(String action, Intent extras) {
        app.sendBroadcast(extras.setAction(action).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Intent> soundsPlayed() {
        List<Intent> played = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(noNoTisyService.class.getName())) played.add(i);
        }
        return played;
    }

    @Test
    public void petFromThePrefsShowsInAnOverlayWindow() throws Exception {
        PetAccessibilityService service = startPet();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // until a random decision picks the rest animation
        View pet = petView(service);
        assertTrue(pet.isShown());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) pet.getLayoutParams()).type);
        GifDrawable shown = (GifDrawable) ((ImageView) pet.findViewById(R.id.elfbody)).getDrawable();
        assertEquals(48, shown.getIntrinsicWidth());
        assertEquals(3, shown.getNumberOfFrames());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void updateBroadcastGivesThePetANewAction() throws Exception {
        startPet();
        send("com.syritor.ky.likefish.PET_REMOTE_CONTROL", new Intent().putExtra("petId", "1").putExtra("direction", "up"));
        assertEquals("还没设置这个动作", ShadowToast.getTextOfLatestToast());

        send("com.syritor.ky.likefish.UPDATE_PET_ACTIONS", new Intent().putExtra("petId", "1")
                .putExtra("xiangshang", gif("up.gif", 40, 30, 1, 10)));
        assertEquals("0", prefs.getString("flutter.pet_disabled", ""));
        ShadowToast.reset();
        send("com.syritor.ky.likefish.PET_REMOTE_CONTROL", new Intent().putExtra("petId", "1").putExtra("direction", "up"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void remoteControlWalksThePetUntilStopped() throws Exception {
        prefs.edit().putString("flutter.xiangzuo", gif("left.gif", 40, 30, 1, 10)).commit();
        PetAccessibilityService service = startPet();
        View pet = petView(service);
        send("com.syritor.ky.likefish.PET_REMOTE_CONTROL", new Intent().putExtra("petId", "1").putExtra("direction", "right"));
        int from = ((WindowManager.LayoutParams) pet.getLayoutParams()).x;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int to = ((WindowManager.LayoutParams) pet.getLayoutParams()).x;
        assertTrue(from + " -> " + to, to >= from + 20);
        assertEquals(-1f, pet.findViewById(R.id.elfbody).getScaleX(), 0f); // the left walk, mirrored

        send("com.syritor.ky.likefish.PET_REMOTE_CONTROL", new Intent().putExtra("petId", "1").putExtra("stop", true));
        int stoppedAt = ((WindowManager.LayoutParams) pet.getLayoutParams()).x;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(stoppedAt, ((WindowManager.LayoutParams) pet.getLayoutParams()).x);
    }

    @Test
    public void closeBroadcastRemovesThePetWindow() throws Exception {
        PetAccessibilityService service = startPet();
        View pet = petView(service);
        send("com.syritor.ky.likefish.CLOSE_PET", new Intent().putExtra("petId", "1"));
        assertFalse(windows(service).contains(pet));
        assertEquals("1", prefs.getString("flutter.pet_disabled", ""));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void dueReminderShowsItsTextAndPlaysItsSound() throws Exception {
        String sound = dir.newFile("drink.mp3").getPath();
        JSONArray reminders = new JSONArray();
        Calendar at = Calendar.getInstance();
        for (int i = 0; i < 2; i++, at.add(Calendar.MINUTE, 1)) { // this minute and the next, should the minute turn
            reminders.put(new JSONObject().put("hour", at.get(Calendar.HOUR_OF_DAY)).put("minute", at.get(Calendar.MINUTE))
                    .put("message", "喝水时间到").put("soundPath", sound));
        }
        prefs.edit().putString("flutter.reminders", reminders.toString()).commit();
        PetAccessibilityService service = startPet();
        TextView bubble = petView(service).findViewById(R.id.talkrighttop_tx);
        assertEquals("喝水时间到", bubble.getText().toString());
        assertEquals(View.VISIBLE, bubble.getVisibility());
        List<Intent> played = soundsPlayed();
        assertEquals(1, played.size());
        assertEquals(67, played.get(0).getIntExtra("type", -1));
        assertEquals(sound, played.get(0).getStringExtra("pathsp"));
    }

    @Test
    public void aTapOnThePetPlaysTheClickSound() throws Exception {
        NoNoTisyServiceTest.sound(new DatabaseHelper(app, "dianyuan").getWritableDatabase(), "332", "/sdcard/likefish/click.mp3", 332);
        View pet = petView(startPet());
        soundsPlayed();
        long t = SystemClock.uptimeMillis();
        pet.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pet.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Thread.sleep(450); // the single-tap check reads the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        List<Intent> played = soundsPlayed();
        assertEquals(1, played.size());
        assertEquals(332, played.get(0).getIntExtra("type", -1));
    }

    @Test
    public void aCompletedHourIsReportedAtTheTenMinuteTick() throws Exception {
        prefs.edit().putString("flutter.pet_usage_base", backends.backend.url())
                .putLong("flutter.pet_usage_accum_ms", 50 * 60 * 1000).commit();
        startPet();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        Backends.waitFor(() -> !backends.backend.reports("dianyuan/app/petUsage/add").isEmpty());
        AppBackend.Report report = backends.backend.reports("dianyuan/app/petUsage/add").get(0);
        assertEquals(1, report.body.get("hours").getAsInt());
        assertEquals(backends.me, report.account);
        Backends.waitFor(() -> prefs.getInt("flutter.pet_usage_pending_hours", -1) == 0);
        assertEquals(0, prefs.getLong("flutter.pet_usage_accum_ms", -1));
    }

    @Test
    public void petWithoutAnyPictureIsNotCreated() {
        PetAccessibilityService service = Robolectric.buildService(PetAccessibilityService.class,
                new Intent(app, PetAccessibilityService.class).putExtra("petId", "2")).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("1", prefs.getString("flutter.pet_disabled_2", ""));
    }

    @Test
    public void closeAndRemoteControlBroadcastsReachTheService() {
        PetAccessibilityService service = Robolectric.buildService(PetAccessibilityService.class).create().get();

        send("com.syritor.ky.likefish.PET_REMOTE_CONTROL", new Intent().putExtra("petId", "3").putExtra("direction", "left"));
        assertEquals("请先召唤要控制的宠物", ShadowToast.getTextOfLatestToast());

        send("com.syritor.ky.likefish.CLOSE_PET", new Intent().putExtra("petId", "3"));
        assertEquals("1", prefs.getString("flutter.pet_disabled_3", ""));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
