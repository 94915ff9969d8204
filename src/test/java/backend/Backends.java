package backend;

import android.content.SharedPreferences;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Test rule: starts the back-end stand-in on loopback, points HttpClientUtil at it and signs the
 * app in as the account "me" (the token, platform id and nickname the Dart side stores).
 */
public class Backends extends ExternalResource {
    public AppBackend backend;
    public AppBackend.Account me;

    @Override
    protected void before() throws Throwable {
        app.support.HttpClientUtil.prefs = null; // kept from an earlier test's application otherwise
        backend = AppBackend.start();
        System.setProperty(AppBackend.HOST_PROPERTY, backend.url());
        me = backend.account("me-token");
        me.nickname = "Me";
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0);
        prefs.edit().putString("flutter.token", me.token).putString("flutter.platformId", me.platformId)
                .putString("flutter.platNickname", me.nickname).commit();
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty(AppBackend.HOST_PROPERTY);
    }

    /** The texts a view shows, in layout order. */
    public static java.util.List<String> texts(android.view.View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Runs the main looper until the condition holds (the app's requests run on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }
}
