package com.calrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.calrizo.ad.SuspendAd;
import com.calrizo.ad.bean.SuspendAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.SuspendAdListener;
import com.calrizo.banner.view.SuspendAdView;
import com.calrizo.biz.activity.AdDetailActivity;
import com.calrizo.server.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The floating (suspend) ad against the stand-in ad server: load, shown in its container,
 * exposed, clicked (landing page) and closed.
 */
@RunWith(RobolectricTestRunner.class)
public class CalrizoSuspendAdTest {
    private AdServer server;
    private Activity host;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        server.start();
        CalrizoSDK.getInstance().setFlutter();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; events " + events + " hits " + server.hits());
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void suspendLoadsShowsInContainerExposesClicksAndCloses() throws Exception {
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        final SuspendAdInfo[] got = new SuspendAdInfo[1];
        SuspendAd ad = new SuspendAd(host, container);
        ad.setListener(new SuspendAdListener() {
            public void onAdReceive(SuspendAdInfo info) { got[0] = info; events.add("receive"); }
            public void onAdFailed(CalrizoError e) { events.add("failed " + e); }
            public void onAdExpose(SuspendAdInfo info) { events.add("expose"); }
            public void onAdClick(SuspendAdInfo info) { events.add("click"); }
            public void onAdClose(SuspendAdInfo info) { events.add("close"); }
        });
        ad.loadAd("suspend-pos");
        waitFor(() -> got[0] != null);
        assertTrue(server.received("posId=suspend-pos") && server.received("adType=suspend"));

        // the ad shows itself in the container: SuspendAdView holding the picture template
        assertEquals(1, container.getChildCount());
        SuspendAdView view = (SuspendAdView) container.getChildAt(0);
        View pic = view.findViewById(R.id.calrizo_suspend_iv_pic);
        assertTrue(pic != null);
        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitFor(() -> events.contains("expose") && server.received("ev=expose&ad=suspend-pos-suspend-0"));

        view.getContentView().performClick();
        assertTrue(events.contains("click"));
        Intent landing = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(AdDetailActivity.class.getName(), landing.getComponent().getClassName());
        assertTrue(landing.getStringExtra(AdDetailActivity.KEY_WEB_URL).endsWith("/landing/suspend-pos-suspend-0"));
        waitFor(() -> server.received("ev=click&ad=suspend-pos-suspend-0"));

        view.findViewById(R.id.calrizo_suspend_iv_close).performClick();
        assertTrue(events.contains("close"));
        assertEquals(0, container.getChildCount());
        waitFor(() -> server.received("ev=close&ad=suspend-pos-suspend-0"));
    }
}
