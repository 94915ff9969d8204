package app.ads.suyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.calrizo.CalrizoSDK;
import com.huawei.hms.ads.AdDialog;
import com.huawei.hms.ads.AdView;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.splash.SplashView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import adsuyiserver.AdSuyiServer;
import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.AdapterTestBase;
import cn.zalretro.adsuyi.cache.PlatformManager;
import com.sangshen.ad_suyi_flutter_sdk.SplashAdActivity;
import prefs.AdPreferences;

/**
 * The ad plugin through the launcher's engine, as Dart calls it on "ad_suyi_sdk", against the
 * local ad configuration service (AdSuyiServer) and the HUAWEI network stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsuyiPluginTest extends AdapterTestBase {
    /** Each test calls initSdk itself. */
    @Before
    @Override
    public void launch() {
        start();
    }

    @Test
    public void initSdkFetchesTheAppsConfigurationAndInitialisesTheNetwork() {
        initAndWait();
        assertTrue(AdSuyiServer.configRequests.contains(AdSuyiServer.APP_ID));
        assertEquals(AdSuyiServer.APP_ID, ADSuyiSdk.getInstance().getAppId());
        assertNotNull(PlatformManager.getInstance().getPosById("banner-1"));
        assertTrue(HwAds.isInited());
        assertTrue(CalrizoSDK.getInstance().isFlutter());
    }

    @Test
    public void setPersonalizedEnabledIsStoredAndReachesTheNetwork() {
        initAndWait();
        Map<String, Object> args = new HashMap<>();
        args.put("personalized", false);
        assertNull(dart.call(CHANNEL, "setPersonalizedEnabled", args));
        assertFalse(AdPreferences.getBoolean(dart.activity, "ADSUYI_PERSONALIZED_KEY", true));
        assertEquals(1, HwAds.getRequestOptions().getNonPersonalizedAd());
    }

    @Test
    public void bannerLoadsShowsAndReportsClickAndClose() {
        initAndWait();
        load("loadBannerAd", "banner-1", 1);
        String succeeded = waitEvent("onSucced");
        assertTrue(succeeded, succeeded.contains("platformName=hwpps") && succeeded.contains("ecpm=3.2") && succeeded.contains("adId=1"));
        assertNotNull(event("onExposed"));
        AdView banner = find(((BannerPlatformView) manager().getAd(1)).getView(), AdView.class);
        assertTrue(banner.content.getText().toString().contains("hwbanner1"));
        banner.content.performClick();
        assertNotNull(waitEvent("onClicked"));
        banner.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void releaseAdEmptiesTheBanner() {
        initAndWait();
        load("loadBannerAd", "banner-1", 2);
        waitEvent("onSucced");
        ViewGroup container = (ViewGroup) ((BannerPlatformView) manager().getAd(2)).getView();
        assertTrue(container.getChildCount() > 0);
        call("releaseAd", 2);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashLoadsOnlyAndShowsOnShowSplashAd() {
        initAndWait();
        load("loadOnlySplashAd", "splash-1", 3);
        assertTrue(waitEvent("onSucced").contains("ecpm=12.5"));
        ViewGroup container = (ViewGroup) ((SplashPlatformView) manager().getAd(3)).getView();
        assertNull(find(container, AdView.class));
        call("showSplashAd", 3);
        AdView splash = find(container, AdView.class);
        assertTrue(splash.content.getText().toString().contains("hwsplash1"));
        splash.content.performClick();
        assertNotNull(waitEvent("onClicked"));
    }

    @Test
    public void loadSplashAdOpensTheSplashActivityThatReportsUnderTheAdId() {
        initAndWait();
        Map<String, Object> args = loadArgs("splash-1", 4);
        args.put("imgName", "logo");
        args.put("imgLogoName", "logo");
        args.put("isRepeatApplyPermission", false);
        args.put("isApplyPermission", true);
        dart.call(CHANNEL, "loadSplashAd", args);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), started.getComponent().getClassName());
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class, started).setup().get();
        assertTrue(waitEvent("onSucced").contains("adId=4"));
        assertNotNull(waitEvent("onExposed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashView.SHOW_MILLIS));
        assertNotNull(waitEvent("onClosed"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialShowsInItsWindowAndReportsClose() {
        initAndWait();
        load("loadIntertitialAd", "interstitial-1", 5);
        assertTrue(waitEvent("onSucced").contains("platformName=hwpps"));
        call("showIntertitialAd", 5);
        assertNotNull(waitEvent("onExposed"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AdDialog) dialog).adView.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void rewardVideoRewardsAfterItPlayed() {
        initAndWait();
        Map<String, Object> args = loadArgs("reward-1", 6);
        Map<String, Object> reward = new HashMap<>();
        reward.put("userId", "u1");
        reward.put("custom", "c1");
        reward.put("rewardName", "coin");
        reward.put("rewardAmount", 5);
        args.put("rewardValidationData", reward);
        dart.call(CHANNEL, "loadRewardAd", args);
        assertTrue(waitEvent("onSucced").contains("ecpm=20.0"));
        call("showRewardAd", 6);
        assertNotNull(waitEvent("onExposed"));
        assertNull(event("onRewarded"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardAd.VIDEO_MILLIS));
        assertNotNull(waitEvent("onRewarded"));
        ((AdDialog) ShadowDialog.getLatestDialog()).adView.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void nativeExpressAdIsRenderedAndItsSizeSent() {
        initAndWait();
        load("loadNativeAd", "native-1", 7);
        assertTrue(waitEvent("onSucced").contains("ecpm=4.0"));
        assertTrue(waitEvent("onReceived").contains("adViewId=7"));
    }

    @Test
    public void fullScreenVideoFailsWhenTheNetworkHasNoSuchAdapter() {
        initAndWait();
        load("loadFullScreenVodAd", "fullscreen-1", 8);
        assertTrue(waitEvent("onFailed").contains("errorCode=-20106"));
    }

    @Test
    public void waterfallFallsBackByPriceUntilASourceFills() {
        initAndWait();
        load("loadBannerAd", "fallback-1", 9);
        String succeeded = waitEvent("onSucced");
        // 50 (no adapter) and 30 (bad request) fail; the 1.0 source fills
        assertTrue(succeeded, succeeded.contains("ecpm=1.0"));
        assertNull(event("onFailed"));
    }

    @Test
    public void parallelRoundShowsTheDearerOfItsSuccesses() {
        initAndWait();
        load("loadBannerAd", "parallel-1", 13);
        String succeeded = waitEvent("onSucced");
        assertTrue(succeeded, succeeded.contains("ecpm=6.0"));
        AdView banner = find(((BannerPlatformView) manager().getAd(13)).getView(), AdView.class);
        assertTrue(banner.content.getText().toString().contains("hwp2"));
    }

    @Test
    public void loadFailsWithTheLastSourcesErrorOrAnUnknownPosition() {
        initAndWait();
        load("loadBannerAd", "empty-1", 10);
        assertTrue(waitEvent("onFailed").contains("errorCode=-20106"));
        dart.toDart.clear();
        load("loadBannerAd", "no-such-pos", 11);
        assertTrue(waitEvent("onFailed").contains("errorCode=-20103"));
    }

    @Test
    public void loadFailsWhenTheAppHasNoConfiguration() {
        Map<String, Object> args = initArgs();
        args.put("appid", "no-such-app");
        initSdk(args);
        load("loadBannerAd", "banner-1", 12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(waitEvent("onFailed").contains("errorCode=-20102"));
    }
}
