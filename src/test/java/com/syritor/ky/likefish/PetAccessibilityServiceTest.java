package com.syritor.ky.likefish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * The desktop pet: a pet with no usable picture in the prefs is not created and is marked off; the close and
 * remote-control broadcasts reach the service. (A running pet needs the GIF library's native code, absent on the JVM.)
 */
@RunWith(RobolectricTestRunner.class)
public class PetAccessibilityServiceTest {

    @Test
    public void petWithoutAnyPictureIsNotCreated() {
        Application app = RuntimeEnvironment.getApplication();
        PetAccessibilityService service = Robolectric.buildService(PetAccessibilityService.class,
                new Intent(app, PetAccessibilityService.class).putExtra("petId", "2")).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("1", app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getString("flutter.pet_disabled_2", ""));
    }

    @Test
    public void closeAndRemoteControlBroadcastsReachTheService() {
        Application app = RuntimeEnvironment.getApplication();
        PetAccessibilityService service = Robolectric.buildService(PetAccessibilityService.class).create().get();

        app.sendBroadcast(new Intent("com.syritor.ky.likefish.PET_REMOTE_CONTROL").setPackage(app.getPackageName())
                .putExtra("petId", "3").putExtra("direction", "left"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先召唤要控制的宠物", ShadowToast.getTextOfLatestToast());

        app.sendBroadcast(new Intent("com.syritor.ky.likefish.CLOSE_PET").setPackage(app.getPackageName()).putExtra("petId", "3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getString("flutter.pet_disabled_3", ""));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
