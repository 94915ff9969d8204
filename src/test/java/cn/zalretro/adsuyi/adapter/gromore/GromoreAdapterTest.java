package cn.zalretro.adsuyi.adapter.gromore;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdView;
import com.bytedance.sdk.openadsdk.TTVideoAd;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity;
import com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.zalretro.adsuyi.adapter.AdapterTestBase;
import cn.zalretro.adsuyi.cache.PlatformManager;
import cn.zalretro.adsuyi.adapter.toutiao.ToutiaoAdapterTest;

/**
 * The GroMore adapter over the Pangle/CSJ SDK stand-in, through the ad plugin on "ad_suyi_sdk".
 */
@RunWith(RobolectricTestRunner.class)
public class GromoreAdapterTest extends AdapterTestBase {
    @Before
    public void sdkInitialised() {
        waitFor(() -> PlatformManager.getInstance().getIniter("gromore").inited());
    }

    @Test
    public void bannerLoadsShowsAndReportsClickAndClose() {
        load("loadBannerAd", "gm-banner-1", 201);
        assertTrue(waitEvent("onSucced").contains("platformName=gromore"));
        assertNotNull(waitEvent("onExposed"));
        TTAdView banner = find(view(201), TTAdView.class);
        banner.content.performClick();
        assertNotNull(waitEvent("onClicked"));
        banner.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void splashShowsAndClosesAfterItsTime() {
        load("loadOnlySplashAd", "gm-splash-1", 202);
        assertTrue(waitEvent("onSucced").contains("platformName=gromore"));
        call("showSplashAd", 202);
        assertNotNull(waitEvent("onExposed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CSJSplashAd.SHOW_MILLIS));
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void interstitialPlaysAndReportsClose() {
        load("loadIntertitialAd", "gm-interstitial-1", 203);
        assertTrue(waitEvent("onSucced").contains("platformName=gromore"));
        call("showIntertitialAd", 203);
        TTBaseVideoActivity video = ToutiaoAdapterTest.startedVideo(TTFullScreenVideoActivity.class);
        assertNotNull(waitEvent("onExposed"));
        video.adView.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void rewardVideoRewardsAfterItPlayed() {
        load("loadRewardAd", "gm-reward-1", 204);
        assertTrue(waitEvent("onSucced").contains("platformName=gromore"));
        call("showRewardAd", 204);
        TTBaseVideoActivity video = ToutiaoAdapterTest.startedVideo(TTRewardVideoActivity.class);
        assertNotNull(waitEvent("onExposed"));
        assertNull(event("onRewarded"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTVideoAd.VIDEO_MILLIS));
        assertNotNull(waitEvent("onRewarded"));
        video.adView.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void nativeFeedIsRenderedAndItsSizeSent() {
        load("loadNativeAd", "gm-native-1", 205);
        assertTrue(waitEvent("onSucced").contains("platformName=gromore"));
        assertTrue(waitEvent("onReceived").contains("adViewId=205"));
    }
}
