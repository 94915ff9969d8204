package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norvabex.sspsdk.server.AdServerStub;
import com.norvabex.sspsdk.ssp.activity.QyRewardActivity;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;
import com.norvabex.sspsdk.ssp.reward.AdListHolder;
import com.norvabex.sspsdk.ssp.reward.NativeAdLoader2;
import com.norvabex.sspsdk.ssp.utils.RewardDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The reward ad through the public API as the iqy adapter calls it, against the stand-in server
 * (a 6-second image ad whose reward comes after 3 seconds): load, show on its own page, count
 * down, verify the reward, close.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {
    private AdServerStub server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private IQyRewardVideoAd ad;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServerAndSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private QyTrueViewActivity loadAndShow() throws Exception {
        return loadAndShow(QyAdSlot.newQyAwardAdSlot().codeId("1003"), QyTrueViewActivity.class);
    }

    private <T extends QyTrueViewActivity> T loadAndShow(QyAdSlot.Builder slot, Class<T> pageClass) throws Exception {
        QySdk.getAdClient().createAdNative(activity).loadRewardVideoAd(slot
                .rewardVideoAdOrientation(1).isMute(true).build(), new IQYNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(IQyRewardVideoAd a) {
                ad = a;
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                events.add("error " + errorCode + " " + errorMessage);
            }
        });
        SdkTestSupport.await(() -> ad != null || !events.isEmpty());
        assertNotNull(String.valueOf(events), ad);
        ad.setRewardVideoAdInteractionListener(new IQyRewardVideoAd.IAdInteractionListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onVideoError(int errCode, String extra) { events.add("error " + errCode); }
            public void onAdNextShow() { events.add("next"); }
            public void onRewardVerify(HashMap<String, Object> map) { events.add("reward " + map.get("verifyType")); }
            public void onAdClose() { events.add("close"); }
        });
        assertTrue(ad.showRewardVideoAd(activity));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(pageClass.getName(), started.getComponent().getClassName());
        T page = Robolectric.buildActivity(pageClass, started).setup().get();
        SdkTestSupport.await(() -> events.contains("show"));
        return page;
    }

    private static void play(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void rewardAdLoadsShowsCountsDownVerifiesAndCloses() throws Exception {
        QyTrueViewActivity page = loadAndShow();
        assertEquals("100", ad.getAdExtra().get("price"));
        assertEquals("5", server.requests().get(0).get("y"));
        assertFalse(ad.isValid()); // shown once

        play(6500);
        page.findViewById(R.id.qy_count_down_close).performClick();

        assertEquals(List.of("show", "reward real", "complete", "close"), events);
        assertTrue(page.isFinishing());
        int id = ad.getAdId();
        SdkTestSupport.await(() -> server.pings().size() >= 3);
        // each ping goes out on its own request thread, so they may arrive in any order
        assertEquals(java.util.Set.of("impression:" + id, "start:" + id, "complete:" + id), new java.util.HashSet<>(server.pings()));
        assertEquals(3, server.pings().size());
    }

    @Test
    public void closeBeforeTheRewardAsksToStayAndAfterItClosesWithTheReward() throws Exception {
        QyTrueViewActivity page = loadAndShow();
        play(1000);
        page.findViewById(R.id.qy_count_down_close).performClick();
        assertEquals("QYExitDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("show"), events);
        ShadowDialog.getLatestDialog().dismiss();

        play(2500); // the reward point, 3 s, while the ad still plays
        assertEquals(List.of("show", "reward real"), events);
        Thread.sleep(600); // past the click debounce (wall clock)
        page.findViewById(R.id.qy_count_down_close).performClick();
        assertEquals(List.of("show", "reward real", "close"), events);
        assertTrue(page.isFinishing());
    }

    @Test
    public void rewardMoreShowsItsNetworkAdsOneAfterAnother() throws Exception {
        QyRewardActivity page = loadAndShow(QyAdSlot.newQyAwardAdSlot().codeId("1004").mediaExtra("{\"funType\":2}"),
                QyRewardActivity.class);
        assertEquals("6", server.requests().get(0).get("y"));
        AdListHolder<NativeAdLoader2> group = RewardDataStore.get();
        assertEquals(2, group.getItems().size());
        for (NativeAdLoader2 loader : group.getItems()) {
            assertNotNull(loader.getAd()); // loaded by the union SDK
        }

        page.findViewById(R.id.qy_card_download_btn).performClick();
        play(6500);
        page.findViewById(R.id.qy_count_down_desc).performClick(); // skips on to the second ad
        play(6500);
        page.findViewById(R.id.qy_count_down_close).performClick();

        assertEquals(List.of("show", "click", "reward real", "complete", "show", "next", "reward real", "complete",
                "close"), events);
        assertTrue(page.isFinishing());
    }
}
