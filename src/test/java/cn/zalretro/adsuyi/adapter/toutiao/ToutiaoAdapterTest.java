package cn.zalretro.adsuyi.adapter.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAdView;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTVideoAd;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;
import com.syritor.ky.likefish.Dart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import adsuyiserver.AdSuyiServer;
import app.ads.suyi.AdsuyiPlugin;
import io.flutter.plugin.platform.PlatformView;
import cn.zalretro.adsuyi.ad.ADSuyiDrawVodAd;
import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;
import cn.zalretro.adsuyi.cache.PlatformManager;

/**
 * The Pangle (toutiao) adapter over the Pangle/CSJ SDK stand-in, through the ad plugin on
 * "ad_suyi_sdk" and the SDK's public ad classes, against the local configuration service.
 */
@RunWith(RobolectricTestRunner.class)
public class ToutiaoAdapterTest {
    static final String CHANNEL = "ad_suyi_sdk";
    public Dart dart;

    @Before
    public void setUp() {
        AdSuyiServer.start();
        dart = Dart.launch();
        dart.listen(CHANNEL);
        PlatformManager.getInstance().configLoaded = false;
        Map<String, Object> args = new HashMap<>();
        args.put("appid", AdSuyiServer.APP_ID);
        args.put("isDebug", true);
        args.put("agreePrivacyStrategy", true);
        args.put("isCanUseLocation", false);
        args.put("isCanUsePhoneState", false);
        args.put("isCanUseWifiState", false);
        args.put("isCanReadInstallList", false);
        args.put("isCanUseReadWriteExternal", false);
        dart.call(CHANNEL, "initSdk", args);
        waitFor(() -> PlatformManager.getInstance().isConfigLoaded() && TTAdSdk.isInitSuccess());
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    public String event(String name) {
        for (String call : new ArrayList<>(dart.toDart)) {
            if (call.startsWith(CHANNEL + " " + name + " ")) {
                return call;
            }
        }
        return null;
    }

    public String waitEvent(String name) {
        waitFor(() -> event(name) != null);
        return event(name);
    }

    public static Map<String, Object> load(String posId, int adId) {
        Map<String, Object> args = new HashMap<>();
        args.put("posId", posId);
        args.put("adId", adId);
        args.put("adWidth", 360.0);
        args.put("adHeight", 100.0);
        return args;
    }

    public static Map<String, Object> id(int adId) {
        Map<String, Object> args = new HashMap<>();
        args.put("adId", adId);
        return args;
    }

    public Object ad(int adId) {
        return AdsuyiPlugin.getAdManager((AdsuyiPlugin) dart.activity.getFlutterEngine().getPlugins().get(AdsuyiPlugin.class)).getAd(adId);
    }

    public static TTAdView adViewIn(View view) {
        if (view instanceof TTAdView) {
            return (TTAdView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TTAdView found = adViewIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends Activity> T startedVideo(Class<T> type) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void initPassesThePrivacySwitchesToTheSdk() {
        TTCustomController controller = TTAdSdk.config.getCustomController();
        assertFalse(controller.isCanUseLocation());
        assertFalse(controller.isCanUsePhoneState());
        assertFalse(controller.isCanUseAndroidId());
        assertFalse(controller.alist());
        assertFalse(controller.isCanUseWriteExternal());
        assertFalse(controller.isCanUsePermissionRecordAudio());
        assertFalse(controller.isCanUseWifiState());
    }

    @Test
    public void bannerLoadsShowsAndReportsClickAndClose() {
        dart.call(CHANNEL, "loadBannerAd", load("tt-banner-1", 101));
        assertTrue(waitEvent("onSucced").contains("platformName=toutiao"));
        assertNotNull(waitEvent("onExposed"));
        TTAdView banner = adViewIn(((PlatformView) ad(101)).getView());
        assertTrue(banner.content.getText().toString().contains("ttbanner1"));
        banner.content.performClick();
        assertNotNull(waitEvent("onClicked"));
        banner.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void splashShowsAndClosesAfterItsTime() {
        dart.call(CHANNEL, "loadOnlySplashAd", load("tt-splash-1", 102));
        assertTrue(waitEvent("onSucced").contains("platformName=toutiao"));
        dart.call(CHANNEL, "showSplashAd", id(102));
        assertNotNull(waitEvent("onExposed"));
        adViewIn(((PlatformView) ad(102)).getView()).content.performClick();
        assertNotNull(waitEvent("onClicked"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CSJSplashAd.SHOW_MILLIS));
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void interstitialPlaysAsAFullScreenVideoAndReportsClose() {
        dart.call(CHANNEL, "loadIntertitialAd", load("tt-interstitial-1", 103));
        assertTrue(waitEvent("onSucced").contains("platformName=toutiao"));
        dart.call(CHANNEL, "showIntertitialAd", id(103));
        TTFullScreenVideoActivity video = startedVideo(TTFullScreenVideoActivity.class);
        assertNotNull(waitEvent("onExposed"));
        video.adView.content.performClick();
        assertNotNull(waitEvent("onClicked"));
        video.adView.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void rewardVideoRewardsAfterItPlayed() {
        dart.call(CHANNEL, "loadRewardAd", load("tt-reward-1", 104));
        assertTrue(waitEvent("onSucced").contains("platformName=toutiao"));
        dart.call(CHANNEL, "showRewardAd", id(104));
        TTBaseVideoActivity video = startedVideo(com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity.class);
        assertNotNull(waitEvent("onExposed"));
        assertEquals(null, event("onRewarded"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTVideoAd.VIDEO_MILLIS));
        assertNotNull(waitEvent("onRewarded"));
        video.adView.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void fullScreenVideoPlaysAndReportsClose() {
        dart.call(CHANNEL, "loadFullScreenVodAd", load("tt-fullscreen-1", 105));
        assertTrue(waitEvent("onSucced").contains("platformName=toutiao"));
        dart.call(CHANNEL, "showFullScreenVodAd", id(105));
        TTFullScreenVideoActivity video = startedVideo(TTFullScreenVideoActivity.class);
        assertNotNull(waitEvent("onExposed"));
        video.adView.skip.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void nativeExpressAdIsRenderedAndItsSizeSent() {
        dart.call(CHANNEL, "loadNativeAd", load("tt-native-1", 106));
        assertTrue(waitEvent("onSucced").contains("platformName=toutiao"));
        assertTrue(waitEvent("onReceived").contains("adViewId=106"));
    }

    @Test
    public void drawVideoLoadsThroughTheSdksPublicClass() {
        final List<ADSuyiDrawVodAdInfo> received = new ArrayList<>();
        ADSuyiDrawVodAd drawVodAd = new ADSuyiDrawVodAd(dart.activity);
        drawVodAd.setListener(new ADSuyiDrawVodAdListener() {
            @Override
            public void onRenderFailed(ADSuyiDrawVodAdInfo adInfo, ADSuyiError error) {
            }

            @Override
            public void onAdReceive(List<ADSuyiDrawVodAdInfo> adInfoList) {
                received.addAll(adInfoList);
            }

            @Override
            public void onAdExpose(ADSuyiDrawVodAdInfo adInfo) {
            }

            @Override
            public void onAdClick(ADSuyiDrawVodAdInfo adInfo) {
            }

            @Override
            public void onAdClose(ADSuyiDrawVodAdInfo adInfo) {
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
            }
        });
        drawVodAd.loadAd("tt-draw-1", 2);
        waitFor(() -> !received.isEmpty());
        assertEquals(2, received.size());
        View media = received.get(0).getMediaView(new android.widget.FrameLayout(dart.activity));
        assertTrue(adViewIn(media).content.getText().toString().contains("ttdraw1"));
    }

    @Test
    public void aBadRequestFailsWithTheSdksError() {
        dart.call(CHANNEL, "loadBannerAd", load("tt-bad-1", 107));
        assertTrue(waitEvent("onFailed").contains("errorCode=40006"));
    }

    @Test
    public void theBidLoserHearsTheWinningPriceAndGromoresPriceIsReadFromTheAd() {
        MediationAdManager.served.clear();
        dart.call(CHANNEL, "loadBannerAd", load("ttgm-bid-1", 108));
        String succeeded = waitEvent("onSucced");
        assertTrue(succeeded, succeeded.contains("platformName=gromore") && succeeded.contains("ecpm=3.5"));
        MediationAdManager loser = null;
        for (MediationAdManager served : new ArrayList<>(MediationAdManager.served)) {
            if (served.codeId.equals("ttbidb")) {
                loser = served;
            }
        }
        assertEquals(Double.valueOf(350), loser.lossPrice);
        assertEquals("1", loser.lossReason);
    }

    @Test
    public void interstitialClosesItselfAfterTheCloseTimeWhenAsked() {
        final List<Object> closed = new ArrayList<>();
        final ADSuyiInterstitialAdInfo[] ready = new ADSuyiInterstitialAdInfo[1];
        ADSuyiInterstitialAd interstitialAd = new ADSuyiInterstitialAd(dart.activity);
        Map<String, Object> extra = new HashMap<>();
        extra.put("showCloseView", true);
        extra.put("closeTime", 3);
        interstitialAd.setLocalExtraParams(new ADSuyiExtraParams.Builder().nativeExtraMap(extra).build());
        interstitialAd.setListener(new ADSuyiInterstitialAdListener() {
            @Override
            public void onAdReady(ADSuyiInterstitialAdInfo adInfo) {
            }

            @Override
            public void onAdReceive(ADSuyiInterstitialAdInfo adInfo) {
                ready[0] = adInfo;
            }

            @Override
            public void onAdExpose(ADSuyiInterstitialAdInfo adInfo) {
            }

            @Override
            public void onAdClick(ADSuyiInterstitialAdInfo adInfo) {
            }

            @Override
            public void onAdClose(ADSuyiInterstitialAdInfo adInfo) {
                closed.add(adInfo);
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
            }
        });
        interstitialAd.loadAd("tt-interstitial-1", 1);
        waitFor(() -> ready[0] != null);
        ready[0].showInterstitial(dart.activity);
        TTFullScreenVideoActivity video = startedVideo(TTFullScreenVideoActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.adView.getChildAt(video.adView.getChildCount() - 1) instanceof ADSSPAutoCloseView);
        assertTrue(closed.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(video.isFinishing());
        assertEquals(1, closed.size());
    }
}
