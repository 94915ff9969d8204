package com.calrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrizo.ad.BannerAd;
import com.calrizo.ad.InterstitialAd;
import com.calrizo.ad.NativeAd;
import com.calrizo.ad.NativeExpressAd;
import com.calrizo.ad.bean.BannerAdInfo;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.ad.bean.NativeAdInfo;
import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.entity.AdSize;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.BannerAdListener;
import com.calrizo.ad.listener.InterstitialAdListener;
import com.calrizo.ad.listener.NativeAdListener;
import com.calrizo.ad.listener.NativeExpressAdListener;
import com.calrizo.ad.plugin.LandingPageJumper;
import com.calrizo.biz.activity.AdDetailActivity;
import com.calrizo.biz.activity.AdDownloadDetailActivity;
import com.calrizo.core.wrapper.AdViewWrapper;
import com.calrizo.listener.ImageLoadListener;
import com.calrizo.server.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each ad type as the calrizo adapter drives it, against the stand-in ad server: load, the ad
 * reaches the listener, it is shown, exposed, clicked (landing page) and closed.
 */
@RunWith(RobolectricTestRunner.class)
public class CalrizoAdsTest {
    private AdServer server;
    private Activity host;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        server.start();
        // the app's Flutter plugin does this at init: exposure then doesn't wait for window focus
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

    private void waitForHit(final String part) throws Exception {
        waitFor(() -> server.received(part));
    }

    /** Lays the host's content out so views can pass the exposure check. */
    private void layout() {
        layout(host);
    }

    private void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private Intent nextActivity() {
        return shadowOf(host.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bannerLoadsRendersExposesClicksAndCloses() throws Exception {
        final BannerAdInfo[] got = new BannerAdInfo[1];
        BannerAd ad = new BannerAd(host);
        ad.setListener(new BannerAdListener() {
            public void onAdReceive(BannerAdInfo info) { got[0] = info; events.add("receive"); }
            public void onAdFailed(CalrizoError e) { events.add("failed " + e); }
            public void onAdExpose(BannerAdInfo info) { events.add("expose"); }
            public void onAdClick(BannerAdInfo info) { events.add("click"); }
            public void onAdClose(BannerAdInfo info) { events.add("close"); }
        });
        ad.loadAd("banner-pos");
        waitFor(() -> got[0] != null);
        assertTrue(server.received("/ad?") && server.received("posId=banner-pos"));
        assertTrue(got[0].isAvailable());

        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        container.addView(got[0].getAdView());
        got[0].render();
        layout();
        waitFor(() -> events.contains("expose"));
        waitForHit("ev=expose&ad=banner-pos-banner-0");

        // BaseAdView.bindData puts the third of its texts (the ad's description here) in the title line
        TextView title = got[0].getAdView().findViewById(R.id.calrizo_banner_tv_desc);
        assertEquals("size 640*100", title.getText().toString());
        got[0].getAdView().findViewById(R.id.calrizo_banner_iv_pic).getRootView();
        ((View) title.getParent()).performClick();
        assertTrue(events.contains("click"));
        Intent landing = nextActivity();
        assertEquals(AdDetailActivity.class.getName(), landing.getComponent().getClassName());
        assertTrue(landing.getStringExtra(AdDetailActivity.KEY_WEB_URL).endsWith("/landing/banner-pos-banner-0"));
        waitForHit("ev=click&ad=banner-pos-banner-0");

        got[0].getAdView().findViewById(R.id.calrizo_banner_iv_close).performClick();
        assertTrue(events.contains("close"));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeAdsReachTheListenerAndTheirRegisteredViewsClick() throws Exception {
        final List<NativeAdInfo> got = new ArrayList<>();
        NativeAd ad = new NativeAd(host);
        ad.setListener(new NativeAdListener() {
            public void onAdReceive(List<NativeAdInfo> infos) { got.addAll(infos); }
            public void onAdFailed(CalrizoError e) { events.add("failed " + e); }
            public void onAdExpose(NativeAdInfo info) { events.add("expose"); }
            public void onAdClick(NativeAdInfo info) { events.add("click"); }
            public void onAdClose(NativeAdInfo info) { events.add("close"); }
        });
        ad.loadAd("native-pos", 2);
        waitFor(() -> !got.isEmpty());
        assertEquals(2, got.size());
        assertEquals("flow ad 1 for native-pos", got.get(1).getTitle());
        LinearLayout container = new LinearLayout(host);
        TextView button = new TextView(host);
        button.setText("open");
        container.addView(button, 200, 100);
        host.setContentView(container);
        got.get(0).registerView(container, button);
        layout();
        waitFor(() -> events.contains("expose"));
        button.performClick();
        assertTrue(events.contains("click"));
        assertEquals(AdDetailActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void nativeExpressRendersTheTemplateAndAsksForTheSize() throws Exception {
        final List<NativeExpressAdInfo> got = new ArrayList<>();
        NativeExpressAd ad = new NativeExpressAd(host, new AdSize(600, 300));
        ad.setListener(new NativeExpressAdListener() {
            public void onAdReceive(List<NativeExpressAdInfo> infos) { got.addAll(infos); }
            public void onRenderFailed(NativeExpressAdInfo info, CalrizoError e) { events.add("renderFailed"); }
            public void onAdFailed(CalrizoError e) { events.add("failed " + e); }
            public void onAdExpose(NativeExpressAdInfo info) { events.add("expose"); }
            public void onAdClick(NativeExpressAdInfo info) { events.add("click"); }
            public void onAdClose(NativeExpressAdInfo info) { events.add("close"); }
        });
        ad.loadAd("express-pos", 1);
        waitFor(() -> !got.isEmpty());
        assertTrue(server.received("width=600") && server.received("height=300"));
        got.get(0).render();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        container.addView(got.get(0).getAdView(), new FrameLayout.LayoutParams(600, 300));
        layout();
        waitFor(() -> events.contains("expose"));
        TextView title = got.get(0).getAdView().findViewById(R.id.calrizo_tv_title);
        assertEquals("flow ad 0 for express-pos", title.getText().toString());
        got.get(0).getAdView().findViewById(R.id.calrizo_iv_close).performClick();
        assertTrue(events.contains("close"));
    }

    @Test
    public void aBadRequestEndsInTheSdkError() throws Exception {
        final CalrizoError[] error = new CalrizoError[1];
        BannerAd ad = new BannerAd(host);
        ad.setListener(new BannerAdListener() {
            public void onAdReceive(BannerAdInfo info) { events.add("receive"); }
            public void onAdFailed(CalrizoError e) { error[0] = e; }
            public void onAdExpose(BannerAdInfo info) { }
            public void onAdClick(BannerAdInfo info) { }
            public void onAdClose(BannerAdInfo info) { }
        });
        ad.loadAd("");
        waitFor(() -> error[0] != null);
        assertEquals(-2001, error[0].getCode());
        // an unreachable server fails the same way
        server.stop();
        System.setProperty("calrizo.server", "http://127.0.0.1:9");
        error[0] = null;
        ad.loadAd("banner-pos");
        waitFor(() -> error[0] != null);
        assertEquals(-2001, error[0].getCode());
        assertFalse(events.contains("receive"));
        server = new AdServer();
        server.start();
    }

    @Test
    public void exposureNeedsTheViewAttachedAndHalfOfItOnScreen() {
        FrameLayout container = new FrameLayout(host);
        View view = new View(host);
        assertFalse(AdViewWrapper.isExposed(view, false));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 100);
        container.addView(view, params);
        host.setContentView(container);
        int screen = host.getResources().getDisplayMetrics().widthPixels;
        // 70 of 200 pixels on screen
        params.leftMargin = screen - 70;
        view.setLayoutParams(params);
        ShadowLooper.idleMainLooper();
        assertFalse(AdViewWrapper.isExposed(view, false));
        params.leftMargin = screen - 120;
        view.setLayoutParams(params);
        ShadowLooper.idleMainLooper();
        assertTrue(AdViewWrapper.isExposed(view, false));
    }

    @Test
    public void aBidPastItsExpiryIsNotShown() throws Exception {
        server.setExpiresInSeconds(0);
        final InterstitialAdInfo[] got = new InterstitialAdInfo[1];
        InterstitialAd ad = new InterstitialAd(host);
        ad.setListener(new InterstitialAdListener() {
            public void onAdReceive(InterstitialAdInfo info) { got[0] = info; }
            public void onAdFailed(CalrizoError e) { events.add("failed " + e); }
            public void onAdExpose(InterstitialAdInfo info) { }
            public void onAdClick(InterstitialAdInfo info) { }
            public void onAdClose(InterstitialAdInfo info) { }
        });
        ad.loadAd("inter-pos");
        waitFor(() -> got[0] != null);
        assertFalse(got[0].isAvailable());
        got[0].showInterstitial(host);
        assertEquals(null, nextActivity());
    }

    @Test
    public void aClickOpensTheDownloadPageForAnApkOrElseTheDeepLink() {
        AdActionTracker download = new AdActionTracker();
        download.setAdId("d1");
        download.setLandingPage("http://127.0.0.1/app.apk");
        LandingPageJumper.getInstance().jump(host, download, download.getLandingPage(), null);
        assertEquals(AdDownloadDetailActivity.class.getName(), nextActivity().getComponent().getClassName());

        AdActionTracker deepLink = new AdActionTracker();
        deepLink.setAdId("l1");
        deepLink.setDeepLinkUrl("calrizo://open/l1");
        LandingPageJumper.getInstance().jump(host, deepLink, null, null);
        Intent opened = nextActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("calrizo://open/l1", opened.getDataString());
    }

    @Test
    public void aBannerRenderedBeforeItIsPlacedStillCloses() throws Exception {
        final BannerAdInfo[] got = new BannerAdInfo[1];
        BannerAd ad = new BannerAd(host);
        ad.setListener(new BannerAdListener() {
            public void onAdReceive(BannerAdInfo info) { got[0] = info; }
            public void onAdFailed(CalrizoError e) { events.add("failed " + e); }
            public void onAdExpose(BannerAdInfo info) { }
            public void onAdClick(BannerAdInfo info) { }
            public void onAdClose(BannerAdInfo info) { events.add("close"); }
        });
        ad.loadAd("banner-pos");
        waitFor(() -> got[0] != null);
        got[0].render();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        container.addView(got[0].getAdView());
        got[0].getAdView().findViewById(R.id.calrizo_banner_iv_close).performClick();
        assertTrue(events.contains("close"));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void anExpressAdGivenOnlyAHeightFillsTheWidth() throws Exception {
        final List<NativeExpressAdInfo> got = new ArrayList<>();
        NativeExpressAd ad = new NativeExpressAd(host, new AdSize(0, 300));
        ad.setListener(new NativeExpressAdListener() {
            public void onAdReceive(List<NativeExpressAdInfo> infos) { got.addAll(infos); }
            public void onRenderFailed(NativeExpressAdInfo info, CalrizoError e) { }
            public void onAdFailed(CalrizoError e) { events.add("failed " + e); }
            public void onAdExpose(NativeExpressAdInfo info) { }
            public void onAdClick(NativeExpressAdInfo info) { }
            public void onAdClose(NativeExpressAdInfo info) { }
        });
        ad.loadAd("express-pos", 1);
        waitFor(() -> !got.isEmpty());
        got.get(0).render();
        ViewGroup view = (ViewGroup) got.get(0).getAdView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(1080, view.getChildAt(0).getMeasuredWidth());
    }

    @Test
    public void aRoundImageLoadedWithAListenerReportsItsSuccess() throws Exception {
        // a round-cornered picture, as the round media view loads its icon
        File png = new File(host.getFilesDir(), "round.png");
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(host);
        host.setContentView(view);
        CalrizoSDK.getInstance().attachContext(host);
        CalrizoSDK.getInstance().getImageLoader().loadRoundImage(host, 8, png.getPath(), view, new ImageLoadListener() {
            @Override
            public void onSuccess() { events.add("loaded"); }

            @Override
            public void onError() { events.add("error"); }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals("[loaded]", events.toString());
    }
}
