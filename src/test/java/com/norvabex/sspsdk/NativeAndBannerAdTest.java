package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.server.AdServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Native and banner ads through the public API as the iqy adapter calls it, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAndBannerAdTest {
    private AdServerStub server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServerAndSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nativeAdsLoadAndReportShowAndClickOnce() throws Exception {
        final List<IQyNativeAd> loaded = new ArrayList<>();
        final List<String> events = new ArrayList<>();
        QySdk.getAdClient().createAdNative(activity).loadNativeAd(QyAdSlot.newQyNativeAdSlot().codeId("1001")
                .adType(2).volumeType(2).videoPlayOption(QyVideoPlayOption.WIFI).adCount(2).build(),
                new IQYNative.QYNativeAdListener() {
                    @Override
                    public void onNativeAdLoad(List<IQyNativeAd> list) {
                        loaded.addAll(list);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        events.add("error " + errorCode);
                    }
                });
        SdkTestSupport.await(() -> !loaded.isEmpty() || !events.isEmpty());

        assertEquals(2, loaded.size());
        IQyNativeAd ad = loaded.get(0);
        assertEquals("Ad 1 of 1001", ad.getTitle());
        assertEquals("Open", ad.getButtonText());
        assertTrue(ad.getCoverImage().getHttpUrl().endsWith("/img/cover1.png"));
        assertEquals("100", ad.getAdExtra().get("price"));
        assertNull(ad.getAdView()); // an image template: the host draws it
        assertEquals("2", server.requests().get(0).get("lm"));

        FrameLayout container = new FrameLayout(activity);
        TextView title = new TextView(activity);
        container.addView(title);
        activity.setContentView(container);
        ad.registerViewForInteraction(container, Collections.<View>singletonList(title), Collections.<View>singletonList(title),
                new Button(activity), new IQyNativeAd.IQyNativeAdInteractionListener() {
                    @Override
                    public void onAdButtonClick(View view, IQyNativeAd a) {
                        events.add("button");
                    }

                    @Override
                    public void onAdClicked(View view, IQyNativeAd a) {
                        events.add("clicked");
                    }

                    @Override
                    public void onAdClose(IQyNativeAd a) {
                        events.add("close");
                    }

                    @Override
                    public void onAdShow(IQyNativeAd a) {
                        events.add("show");
                    }
                });
        SdkTestSupport.await(() -> events.contains("show"));
        title.performClick();
        title.performClick();
        SdkTestSupport.await(() -> server.pings().size() >= 2);
        Thread.sleep(200);

        assertEquals(List.of("show", "clicked", "clicked"), events);
        int id = Integer.parseInt(server.pings().get(0).split(":")[1]);
        // each ping goes out on its own request thread, so they may arrive in any order; each is sent once
        assertEquals(java.util.Set.of("impression:" + id, "click:" + id), new java.util.HashSet<>(server.pings()));
        assertEquals(2, server.pings().size());
    }

    @Test
    public void bannerLoadsShowsItsViewAndReportsClickAndClose() throws Exception {
        final IQyBanner[] banner = new IQyBanner[1];
        final List<String> events = new ArrayList<>();
        QySdk.getAdClient().createAdNative(activity).loadBannerAd(QyAdSlot.newQyBannerAdSlot().codeId("1002")
                .setAutoDownloadInLandingPage(false).setAutoPlayPolicy(QyVideoPlayOption.WIFI).isMute(true)
                .bannerStyle(QyBannerStyle.QYBANNER_TITLEBELOW).build(), new IQYNative.BannerAdListener() {
            @Override
            public void onBannerAdLoad(IQyBanner b) {
                banner[0] = b;
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                events.add("error " + errorCode);
            }
        });
        SdkTestSupport.await(() -> banner[0] != null || !events.isEmpty());
        assertNotNull(banner[0]);
        assertEquals("100", banner[0].getAdExtra().get("price"));

        banner[0].setBannerInteractionListener(new IQyBanner.IAdInteractionListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onRenderSuccess() { events.add("render"); }
            public void onAdStart() { }
            public void onAdStop() { }
            public void onAdComplete() { }
            public void onAdPlayError() { }
        });
        ViewGroup view = (ViewGroup) banner[0].getBannerView();
        activity.setContentView(view);
        SdkTestSupport.await(() -> events.contains("render"));
        assertEquals("Ad 1 of 1002", ((TextView) view.getChildAt(2)).getText().toString());
        view.performClick();
        view.getChildAt(0).performClick();
        SdkTestSupport.await(() -> server.pings().size() >= 3);

        assertEquals(List.of("show", "render", "click", "close"), events);
    }

    @Test
    public void aRequestWithoutSlotGetsTheSdkError() throws Exception {
        final List<String> events = new ArrayList<>();
        QySdk.getAdClient().createAdNative(activity).loadBannerAd(QyAdSlot.newQyBannerAdSlot().codeId("").build(),
                new IQYNative.BannerAdListener() {
                    @Override
                    public void onBannerAdLoad(IQyBanner b) {
                        events.add("loaded");
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        events.add(errorCode + " " + errorMessage);
                    }
                });
        SdkTestSupport.await(() -> !events.isEmpty());
        assertEquals(List.of("4 slot not found"), events);
    }

    @Test
    public void aBannerWhoseCoverCannotBeFetchedIsNotReportedRendered() throws Exception {
        final IQyBanner[] banner = new IQyBanner[1];
        final List<String> events = new ArrayList<>();
        QySdk.getAdClient().createAdNative(activity).loadBannerAd(QyAdSlot.newQyBannerAdSlot().codeId("1002")
                .bannerStyle(QyBannerStyle.QYBANNER_TITLEBELOW).build(), new IQYNative.BannerAdListener() {
            public void onBannerAdLoad(IQyBanner b) { banner[0] = b; }
            public void onError(int errorCode, String errorMessage) { events.add("error " + errorCode); }
        });
        SdkTestSupport.await(() -> banner[0] != null || !events.isEmpty());
        banner[0].setBannerInteractionListener(new IQyBanner.IAdInteractionListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { }
            public void onAdClose() { }
            public void onRenderSuccess() { events.add("render"); }
            public void onAdStart() { }
            public void onAdStop() { }
            public void onAdComplete() { }
            public void onAdPlayError() { }
        });
        server.stop(); // the cover's host is gone

        activity.setContentView(banner[0].getBannerView());
        Thread.sleep(1000); // the refused fetch answers at once
        SdkTestSupport.await(() -> events.contains("show"));

        assertEquals(List.of("show"), events);
    }
}
