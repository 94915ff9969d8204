package com.syritor.ky.likefish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.syritor.ky.likefish.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ringtone picker: the system's request goes to the app, whose pick is returned to the caller. */
@RunWith(RobolectricTestRunner.class)
public class AudioPickerActivityTest {

    @Test
    public void ringtonePickRequestOpensTheAppAndReturnsItsPick() {
        AudioPickerActivity picker = Robolectric.buildActivity(AudioPickerActivity.class,
                new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)).setup().get();
        Intent opened = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("is_ringtone_picker", false));

        AudioPickerActivity.instance.returnPickedUri("content://media/external/audio/media/9");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Uri.parse("content://media/external/audio/media/9"),
                shadowOf(picker).getResultIntent().getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));
        assertTrue(picker.isFinishing());
    }
}
