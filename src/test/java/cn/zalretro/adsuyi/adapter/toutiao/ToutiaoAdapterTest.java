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
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAdView;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTVideoAd;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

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

import cn.zalretro.adsuyi.ad.ADSuyiDrawVodAd;
import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;
import cn.zalretro.adsuyi.adapter.AdapterTestBase;
import cn.zalretro.adsuyi.adapter.toutiao.info.NativeFeedAdInfo;
import cn.zalretro.adsuyi.cache.PlatformManager;

/**
 * The Pangle (toutiao) adapter over the Pangle/CSJ SDK stand-in, through the ad plugin on
 * "ad_suyi_sdk" and the SDK's public ad classes, against the local configuration service.
 */
@RunWith(RobolectricTestRunner.class)
public class ToutiaoAdapterTest extends AdapterTestBase {
    @Before
    public void sdkInitialised() {
        waitFor(() -> PlatformManager.getInstance().getIniter("toutiao").inited());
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
        load("loadBannerAd", "tt-banner-1", 101);
        assertTrue(waitEvent("onSucced").contains("platformName=toutiao"));
        assertNotNull(waitEvent("onExposed"));
        TTAdView banner = find(view(101), TTAdView.class);
        assertTrue(banner.content.getText().toString().contains("ttbanner1"));
        banner.content.performClick();
        assertNotNull(waitEvent("onClicked"));
        banner.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void splashShowsAndClosesAfterItsTime() {
        load("loadOnlySplashAd", "tt-splash-1", 102);
        assertTrue(waitEvent("onSucced").contains("platformName=toutiao"));
        call("showSplashAd", 102);
        assertNotNull(waitEvent("onExposed"));
        find(view(102), TTAdView.class).content.performClick();
        assertNotNull(waitEvent("onClicked"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CSJSplashAd.SHOW_MILLIS));
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void interstitialPlaysAsAFullScreenVideoAndReportsClose() {
        load("loadIntertitialAd", "tt-interstitial-1", 103);
        assertTrue(waitEvent("onSucced").contains("platformName=toutiao"));
        call("showIntertitialAd", 103);
        TTFullScreenVideoActivity video = startedVideo(TTFullScreenVideoActivity.class);
        assertNotNull(waitEvent("onExposed"));
        video.adView.content.performClick();
        assertNotNull(waitEvent("onClicked"));
        video.adView.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void rewardVideoRewardsAfterItPlayed() {
        load("loadRewardAd", "tt-reward-1", 104);
        assertTrue(waitEvent("onSucced").contains("platformName=toutiao"));
        call("showRewardAd", 104);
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
        load("loadFullScreenVodAd", "tt-fullscreen-1", 105);
        assertTrue(waitEvent("onSucced").contains("platformName=toutiao"));
        call("showFullScreenVodAd", 105);
        TTFullScreenVideoActivity video = startedVideo(TTFullScreenVideoActivity.class);
        assertNotNull(waitEvent("onExposed"));
        video.adView.skip.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void nativeExpressAdIsRenderedAndItsSizeSent() {
        load("loadNativeAd", "tt-native-1", 106);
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
        assertTrue(find(media, TTAdView.class).content.getText().toString().contains("ttdraw1"));
    }

    @Test
    public void aVerticalVideoFeedAdOffersItsVideoView() {
        TTFeedAd ad = new TTFeedAd(dart.activity, new AdSlot.Builder().setCodeId("tt-vertical-1").build(), 1) {
            @Override
            public int getImageMode() {
                return 15;
            }
        };
        assertNotNull(new NativeFeedAdInfo(ad).getMediaView(new FrameLayout(dart.activity)));
    }

    @Test
    public void aBadRequestFailsWithTheSdksError() {
        load("loadBannerAd", "tt-bad-1", 107);
        assertTrue(waitEvent("onFailed").contains("errorCode=40006"));
    }

    @Test
    public void theBidLoserHearsTheWinningPriceAndGromoresPriceIsReadFromTheAd() {
        MediationAdManager.served.clear();
        load("loadBannerAd", "ttgm-bid-1", 108);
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
