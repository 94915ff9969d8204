package com.calrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrizo.ad.SplashAd;
import com.calrizo.ad.bean.SplashAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.SplashAdListener;
import com.calrizo.biz.activity.AdDetailActivity;
import com.calrizo.biz.widget.AdWidget;
import com.calrizo.biz.widget.BannerAdView;
import com.calrizo.core.ad.splash.view.SplashAdView;
import com.calrizo.server.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's own splash ad against the stand-in ad server (load, shown in the container, exposed,
 * clicked to the landing page, skipped), its container-height rule, and the interaction widgets
 * handing their result on.
 */
@RunWith(RobolectricTestRunner.class)
public class CalrizoSplashAdTest {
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

    private void layout() {
        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private SplashAd load(FrameLayout container, final SplashAdInfo[] got) throws Exception {
        SplashAd ad = new SplashAd(host, container);
        ad.setListener(new SplashAdListener() {
            public void onAdReceive(SplashAdInfo info) { got[0] = info; events.add("receive"); }
            public void onAdFailed(CalrizoError e) { events.add("failed " + e.getCode()); }
            public void onAdExpose(SplashAdInfo info) { events.add("expose"); }
            public void onAdClick(SplashAdInfo info) { events.add("click"); }
            public void onAdClose(SplashAdInfo info) { events.add("close"); }
        });
        return ad;
    }

    @Test
    public void splashLoadsShowsInContainerExposesClicksOnceAndSkips() throws Exception {
        FrameLayout root = new FrameLayout(host);
        FrameLayout container = new FrameLayout(host);
        TextView skip = new TextView(host);
        root.addView(container);
        root.addView(skip);
        host.setContentView(root);
        SplashAdInfo[] got = new SplashAdInfo[1];
        SplashAd ad = load(container, got);
        ad.setSkipView(skip);
        ad.loadAd("splash-pos");
        waitFor(() -> got[0] != null);
        assertTrue(server.received("posId=splash-pos") && server.received("adType=splash"));

        // the splash template in the container: the ad's picture and the bottom call-to-action bar
        assertEquals(1, container.getChildCount());
        SplashAdView view = (SplashAdView) container.getChildAt(0);
        assertTrue(view.findViewById(R.id.calrizo_splash_iv_pic) != null);
        layout();
        waitFor(() -> events.contains("expose") && server.received("ev=expose&ad=splash-pos-splash-0"));

        View bar = ((BannerAdView) view.getActiveView()).getClickView();
        bar.performClick();
        Intent landing = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(AdDetailActivity.class.getName(), landing.getComponent().getClassName());
        assertTrue(landing.getStringExtra(AdDetailActivity.KEY_WEB_URL).endsWith("/landing/splash-pos-splash-0"));
        assertTrue(got[0].getAdInfoStatus().isClicked());
        waitFor(() -> server.received("ev=click&ad=splash-pos-splash-0"));
        // a second click while the first is pending is dropped
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        bar.performClick();
        assertEquals(1, events.stream().filter("click"::equals).count());
        assertEquals(null, shadowOf(host.getApplication()).getNextStartedActivity());

        skip.performClick();
        assertTrue(events.contains("close"));
        assertEquals(0, container.getChildCount());
        waitFor(() -> server.received("ev=close&ad=splash-pos-splash-0"));
    }

    @Test
    public void containerBelow75PercentOfScreenHeightFailsWith3002() throws Exception {
        FrameLayout root = new FrameLayout(host);
        FrameLayout container = new FrameLayout(host);
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        root.addView(container, new FrameLayout.LayoutParams(-1, screenHeight * 7 / 10));
        host.setContentView(root);
        SplashAdInfo[] got = new SplashAdInfo[1];
        load(container, got).loadAd("splash-pos");
        waitFor(() -> got[0] != null);
        layout();
        waitFor(() -> events.contains("failed -3002"));
        assertFalse(events.contains("expose"));
    }

    @Test
    public void interactionWidgetsHandTheirResultToTheClickListener() throws Exception {
        RelativeLayout container = new RelativeLayout(host);
        host.setContentView(container);
        final List<Integer> clicks = new ArrayList<>();
        // rotate (1): its countdown ends in a click of type 1
        AdWidget rotate = new AdWidget.AdWidgetBuilder<>(AdWidget.class).setContainer(container).setInteractionType(1)
                .setItemClickListener((v, type, info) -> clicks.add(type)).build();
        rotate.show();
        rotate.start();
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertTrue(clicks.isEmpty());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(List.of(1), clicks);
        rotate.release();

        // sway (5): a sideways tilt past the default 24 degrees is a click of type 5
        SensorManager sensors = (SensorManager) host.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        AdWidget sway = new AdWidget.AdWidgetBuilder<>(AdWidget.class).setContainer(container).setInteractionType(5)
                .setItemClickListener((v, type, info) -> clicks.add(type)).build();
        sway.show();
        sway.start();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // about 12 degrees
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{2f, 0f, 9.6f}).build());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(List.of(1), clicks);
        // about 31 degrees the other way
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{-5f, 0f, 8.4f}).build());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(List.of(1, 5), clicks);
        sway.release();
    }
}
