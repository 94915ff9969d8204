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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import io.flutter.plugin.platform.PlatformView;
import cn.zalretro.adsuyi.adapter.toutiao.ToutiaoAdapterTest;

/**
 * The GroMore adapter over the Pangle/CSJ SDK stand-in, through the ad plugin on "ad_suyi_sdk".
 */
@RunWith(RobolectricTestRunner.class)
public class GromoreAdapterTest {
    final ToutiaoAdapterTest app = new ToutiaoAdapterTest();

    void start() {
        app.setUp();
    }

    @Test
    public void bannerLoadsShowsAndReportsClickAndClose() {
        start();
        app.dart.call("ad_suyi_sdk", "loadBannerAd", ToutiaoAdapterTest.load("gm-banner-1", 201));
        assertTrue(app.waitEvent("onSucced").contains("platformName=gromore"));
        assertNotNull(app.waitEvent("onExposed"));
        TTAdView banner = ToutiaoAdapterTest.adViewIn(((PlatformView) app.ad(201)).getView());
        banner.content.performClick();
        assertNotNull(app.waitEvent("onClicked"));
        banner.close.performClick();
        assertNotNull(app.waitEvent("onClosed"));
    }

    @Test
    public void splashShowsAndClosesAfterItsTime() {
        start();
        app.dart.call("ad_suyi_sdk", "loadOnlySplashAd", ToutiaoAdapterTest.load("gm-splash-1", 202));
        assertTrue(app.waitEvent("onSucced").contains("platformName=gromore"));
        app.dart.call("ad_suyi_sdk", "showSplashAd", ToutiaoAdapterTest.id(202));
        assertNotNull(app.waitEvent("onExposed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CSJSplashAd.SHOW_MILLIS));
        assertNotNull(app.waitEvent("onClosed"));
    }

    @Test
    public void interstitialPlaysAndReportsClose() {
        start();
        app.dart.call("ad_suyi_sdk", "loadIntertitialAd", ToutiaoAdapterTest.load("gm-interstitial-1", 203));
        assertTrue(app.waitEvent("onSucced").contains("platformName=gromore"));
        app.dart.call("ad_suyi_sdk", "showIntertitialAd", ToutiaoAdapterTest.id(203));
        TTBaseVideoActivity video = ToutiaoAdapterTest.startedVideo(TTFullScreenVideoActivity.class);
        assertNotNull(app.waitEvent("onExposed"));
        video.adView.close.performClick();
        assertNotNull(app.waitEvent("onClosed"));
    }

    @Test
    public void rewardVideoRewardsAfterItPlayed() {
        start();
        app.dart.call("ad_suyi_sdk", "loadRewardAd", ToutiaoAdapterTest.load("gm-reward-1", 204));
        assertTrue(app.waitEvent("onSucced").contains("platformName=gromore"));
        app.dart.call("ad_suyi_sdk", "showRewardAd", ToutiaoAdapterTest.id(204));
        TTBaseVideoActivity video = ToutiaoAdapterTest.startedVideo(TTRewardVideoActivity.class);
        assertNotNull(app.waitEvent("onExposed"));
        assertNull(app.event("onRewarded"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTVideoAd.VIDEO_MILLIS));
        assertNotNull(app.waitEvent("onRewarded"));
        video.adView.close.performClick();
        assertNotNull(app.waitEvent("onClosed"));
    }

    @Test
    public void nativeFeedIsRenderedAndItsSizeSent() {
        start();
        app.dart.call("ad_suyi_sdk", "loadNativeAd", ToutiaoAdapterTest.load("gm-native-1", 205));
        assertTrue(app.waitEvent("onSucced").contains("platformName=gromore"));
        assertTrue(app.waitEvent("onReceived").contains("adViewId=205"));
    }
}
