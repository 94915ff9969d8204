package com.syritor.ky.likefish.baohuo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Keep-alive: the launcher's TestService hands over to the foreground guard service. */
@RunWith(RobolectricTestRunner.class)
public class TestServiceTest {

    @Test
    public void startedServiceStartsTheGuardService() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(TestService.class, new Intent(app, TestService.class).putExtra("type", "Classtexttivity"))
                .create().startCommand(0, 1);
        Intent guard = shadowOf(app).getNextStartedService();
        assertEquals(GuardJobNewService.class.getName(), guard.getComponent().getClassName());
        GuardJobNewService service = Robolectric.buildService(GuardJobNewService.class, guard).create().startCommand(0, 1).get();
        assertEquals(GuardJobNewService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
    }
}
