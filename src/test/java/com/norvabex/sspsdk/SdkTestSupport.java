package com.norvabex.sspsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvabex.sspsdk.server.AdServerStub;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Starts the stand-in ad server on loopback, points the SDK at it and inits the SDK; waits for
 * answers that come back on the main thread.
 */
final class SdkTestSupport {
    static AdServerStub startServerAndSdk() throws Exception {
        AdServerStub server = new AdServerStub();
        System.setProperty("norvabex.ssp.host", server.host());
        QySdk.init(RuntimeEnvironment.getApplication(), "app-1", "key-1", new QyCustomMade() {
        });
        return server;
    }

    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SdkTestSupport() {
    }
}
