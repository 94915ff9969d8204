package com.syritor.ky.likefish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The desktop pet: a pet with no usable picture in the prefs is not created and is marked off. */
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
}
