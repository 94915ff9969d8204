package com.norvabex.sspsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.norvabex.sspsdk.component.webview.DeeplinkOpener;
import com.norvabex.sspsdk.server.AdServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Each request counts the day's requests of its slot ("nrd"), and the counters reach their file
 * ("v4" header, one "s" line per slot) within 15 s.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyCounterTest {
    private AdServerStub server;

    @Before
    public void setUp() throws Exception {
        // a counter left by an earlier test of this JVM holds that test's app and pending save
        java.lang.reflect.Field instance = com.norvabex.sspsdk.storage.DailyCounterCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = SdkTestSupport.startServerAndSdk();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Loads a banner for each code id and waits until all have loaded. */
    private static void loadBanners(Activity activity, String... codeIds) throws Exception {
        final List<IQyBanner> loaded = new ArrayList<>();
        for (String codeId : codeIds) {
            QySdk.getAdClient().createAdNative(activity).loadBannerAd(QyAdSlot.newQyBannerAdSlot().codeId(codeId).build(),
                    new IQYNative.BannerAdListener() {
                        @Override
                        public void onBannerAdLoad(IQyBanner banner) {
                            loaded.add(banner);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                        }
                    });
        }
        SdkTestSupport.await(() -> loaded.size() == codeIds.length);
    }

    @Test
    public void requestsOfASlotAreCountedAndSaved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loadBanners(activity, "4242", "4242");
        List<String> counts = new ArrayList<>();
        for (java.util.Map<String, String> request : server.requests()) {
            counts.add(request.get("nrd"));
        }
        counts.sort(null);
        assertEquals(List.of("1", "2"), counts);

        File file = DeeplinkOpener.getCacheFile(activity);
        String line = "s\t" + Base64.encodeToString(new BigInteger("4242").toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP) + "\t2";
        SdkTestSupport.await(() -> file.exists()
                && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(line));
        String[] lines = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\n");
        assertTrue(lines[0].startsWith("v4\t"));
    }

    @Test
    public void aSlotWithANonNumericCodeIdLeavesTheOtherCountsSaved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loadBanners(activity, "banner-1", "4242");
        File file = DeeplinkOpener.getCacheFile(activity);
        String line = "s\t" + Base64.encodeToString(new BigInteger("4242").toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP) + "\t1";
        SdkTestSupport.await(() -> file.exists()
                && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(line));
    }
}
