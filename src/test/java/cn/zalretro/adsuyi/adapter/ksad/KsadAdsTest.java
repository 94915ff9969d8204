package cn.zalretro.adsuyi.adapter.ksad;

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
import android.widget.FrameLayout;

import com.kwad.components.ad.InterstitialAdControl;
import com.kwad.components.core.AdData;
import com.kwad.components.core.AdDialog;
import com.kwad.components.core.AdFrameView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adsuyiserver.AdSuyiServer;
import app.ads.suyi.SplashPlatformView;
import cn.zalretro.adsuyi.ad.ADSuyiDrawVodAd;
import cn.zalretro.adsuyi.ad.ADSuyiInnerNoticeAd;
import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiInnerNoticeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;
import cn.zalretro.adsuyi.ad.widget.dialog.ADSuyiInnerNoticeThirdPartyAdDialog2;
import cn.zalretro.adsuyi.adapter.AdapterTestBase;
import cn.zalretro.adsuyi.adapter.ksad.autoclose.KsInterstitialActivity;
import cn.zalretro.adsuyi.adapter.ksad.banner.BannerView2;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;
import cn.zalretro.adsuyi.adapter.ksad.util.AdCustomController;
import cn.zalretro.adsuyi.cache.PlatformManager;

/**
 * The Kuaishou (ksad) adapter through the ad plugin on "ad_suyi_sdk" and the SDK's public ad
 * classes, against the local ad configuration service and the Kuaishou SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class KsadAdsTest extends AdapterTestBase {
    final List<String> events = new ArrayList<>();

    @Before
    @Override
    public void launch() {
        // each test initialises the network afresh, as a new app start would
        PlatformManager.getInstance().initers.remove("ksad");
        KsadInitManager.instance = null;
        super.launch();
    }

    @Override
    public Map<String, Object> initArgs() {
        Map<String, Object> args = super.initArgs();
        args.put("isCanUseWifiState", true);
        return args;
    }

    static AdData served(long slot) {
        for (AdData ad : KsAdSDK.getLoadManager().served) {
            if (ad.scene.posId == slot) {
                return ad;
            }
        }
        return null;
    }

    @Test
    public void splashLoadsShowsAndClosesWhenItEnds() {
        load("loadOnlySplashAd", "ks-splash-1", 1);
        String succeeded = waitEvent("onSucced");
        assertTrue(succeeded, succeeded.contains("platformName=ksad") && succeeded.contains("ecpm=12.5"));
        ViewGroup container = (ViewGroup) ((SplashPlatformView) manager().getAd(1)).getView();
        call("showSplashAd", 1);
        AdFrameView splash = find(container, AdFrameView.class);
        assertTrue(splash.content.getText().toString().contains("8000001250"));
        assertNotNull(waitEvent("onExposed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(KsSplashScreenAd.SHOW_MILLIS));
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void bannerReportsClickOnTheAdAndCloseOnItsCloseButton() {
        load("loadBannerAd", "ks-banner-1", 2);
        assertTrue(waitEvent("onSucced").contains("ecpm=3.2"));
        assertNotNull(waitEvent("onExposed"));
        BannerView2 banner = find(view(2), BannerView2.class);
        assertTrue(banner.descView.getText().toString().contains("8000000320"));
        banner.descView.performClick();
        assertNotNull(waitEvent("onClicked"));
        assertNull(event("onClosed"));
        // the close button lets one tap through per half second of uptime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        banner.closeView.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void nativeFeedAndSelfRenderedAdsArrive() {
        load("loadNativeAd", "ks-native-1", 3);
        assertTrue(waitEvent("onSucced").contains("ecpm=4.0"));
        assertTrue(waitEvent("onReceived").contains("adViewId=3"));
        dart.toDart.clear();
        load("loadNativeAd", "ks-native-2", 4);
        assertTrue(waitEvent("onSucced").contains("ecpm=4.1"));
    }

    @Test
    public void interstitialShowsAndReportsClickAndClose() {
        load("loadIntertitialAd", "ks-interstitial-1", 5);
        assertTrue(waitEvent("onSucced").contains("platformName=ksad"));
        call("showIntertitialAd", 5);
        assertNotNull(waitEvent("onExposed"));
        AdDialog dialog = (AdDialog) ShadowDialog.getLatestDialog();
        dialog.adView.content.performClick();
        assertNotNull(waitEvent("onClicked"));
        dialog.adView.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void rewardVideoRewardsAfterItPlayed() {
        load("loadRewardAd", "ks-reward-1", 6);
        assertTrue(waitEvent("onSucced").contains("ecpm=20.0"));
        call("showRewardAd", 6);
        assertNotNull(waitEvent("onExposed"));
        assertNull(event("onRewarded"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(KsRewardVideoAd.VIDEO_MILLIS));
        assertNotNull(waitEvent("onRewarded"));
        ((AdDialog) ShadowDialog.getLatestDialog()).adView.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void fullScreenVideoShowsAndCloses() {
        load("loadFullScreenVodAd", "ks-fullscreen-1", 7);
        assertTrue(waitEvent("onSucced").contains("ecpm=9.0"));
        call("showFullScreenVodAd", 7);
        assertNotNull(waitEvent("onExposed"));
        ((AdDialog) ShadowDialog.getLatestDialog()).adView.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    ADSuyiDrawVodAd drawAd() {
        ADSuyiDrawVodAd drawAd = new ADSuyiDrawVodAd(dart.activity);
        drawAd.setListener(new ADSuyiDrawVodAdListener() {
            @Override
            public void onAdReceive(List<ADSuyiDrawVodAdInfo> list) {
                FrameLayout container = new FrameLayout(dart.activity);
                events.add("receive " + list.size() + " " + ((AdFrameView) list.get(0).getMediaView(container)).content.getText());
            }

            @Override
            public void onRenderFailed(ADSuyiDrawVodAdInfo info, ADSuyiError error) {
                events.add("renderFailed");
            }

            @Override
            public void onAdExpose(ADSuyiDrawVodAdInfo info) {
                events.add("expose");
            }

            @Override
            public void onAdClick(ADSuyiDrawVodAdInfo info) {
                events.add("click");
            }

            @Override
            public void onAdClose(ADSuyiDrawVodAdInfo info) {
                events.add("close");
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                events.add("failed " + error);
            }
        });
        return drawAd;
    }

    @Test
    public void drawVideoLoadsThroughTheSdksDrawAd() {
        ADSuyiDrawVodAd drawAd = drawAd();
        drawAd.loadAd("ks-draw-1", 2);
        waitFor(() -> events.contains("expose"));
        assertTrue(events.toString(), events.get(0).startsWith("receive 2 Kuaishou draw 8000000600"));
        assertTrue(served(8000000600L) instanceof KsDrawAd);
    }

    @Test
    public void aBiddingDrawVideoSourceWinsItsRoundBeforeItsAdIsDelivered() {
        drawAd().loadAd("ks-draw-bid-1", 1);
        // the looper reports the source's success only once the bidding round has picked it
        waitFor(() -> AdSuyiServer.reports.stream().anyMatch(r -> r.contains("\"event\":\"success\"") && r.contains("\"adSourceId\":\"8000000610\"")));
        assertTrue(events.toString(), events.get(0).startsWith("receive 1 Kuaishou draw 8000000610"));
    }

    @Test
    public void innerNoticeShowsItsDialogAndClosesItselfWhenTimeIsUp() {
        ADSuyiInnerNoticeAd noticeAd = new ADSuyiInnerNoticeAd(dart.activity);
        noticeAd.setListener(new ADSuyiInnerNoticeAdListener() {
            @Override
            public void onAdReady(ADSuyiInnerNoticeAdInfo info) {
            }

            @Override
            public void onAdReceive(ADSuyiInnerNoticeAdInfo info) {
                events.add("receive");
                info.showInnerNoticeAd(dart.activity);
            }

            @Override
            public void onAdSkip(ADSuyiInnerNoticeAdInfo info) {
                events.add("skip");
            }

            @Override
            public void onAdExpose(ADSuyiInnerNoticeAdInfo info) {
                events.add("expose");
            }

            @Override
            public void onAdClick(ADSuyiInnerNoticeAdInfo info) {
                events.add("click");
            }

            @Override
            public void onAdClose(ADSuyiInnerNoticeAdInfo info) {
                events.add("close");
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                events.add("failed " + error);
            }
        });
        noticeAd.loadAd("ks-notice-1");
        waitFor(() -> events.contains("expose"));
        ADSuyiInnerNoticeThirdPartyAdDialog2 dialog = (ADSuyiInnerNoticeThirdPartyAdDialog2) ShadowDialog.getLatestDialog();
        assertTrue(dialog.descView.getText().toString().contains("8000000700"));
        dialog.actionView.performClick();
        assertTrue(events.contains("click"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ADSuyiInnerNoticeThirdPartyAdDialog2.SHOW_MILLIS));
        waitFor(() -> events.contains("close"));
        assertFalse(events.contains("skip"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clientBiddingShowsTheDearerAdAndTellsEachItsResult() {
        load("loadBannerAd", "ks-bid-1", 9);
        String succeeded = waitEvent("onSucced");
        // the stand-in's ads bid 5.00 and 8.50 yuan: the 8.50 one wins and settles at the second price
        assertTrue(succeeded, succeeded.contains("ecpm=8.5"));
        AdData winner = served(8000000850L);
        AdData loser = served(8000000500L);
        assertEquals(500, winner.bidEcpm);
        assertEquals(-1, winner.exposureFailedCode);
        assertEquals(2, loser.exposureFailedCode);
        assertEquals(850, loser.exposureFailedReason.winEcpm);
        assertEquals(-1, loser.bidEcpm);
    }

    @Test
    public void interstitialWithACloseViewClosesItselfWhenItsTimeIsUp() {
        ADSuyiInterstitialAd interstitialAd = new ADSuyiInterstitialAd(dart.activity);
        Map<String, Object> extras = new HashMap<>();
        extras.put("showCloseView", true);
        extras.put("closeTime", 3);
        interstitialAd.setLocalExtraParams(new ADSuyiExtraParams.Builder().nativeExtraMap(extras).build());
        interstitialAd.setListener(new ADSuyiInterstitialAdListener() {
            @Override
            public void onAdReady(ADSuyiInterstitialAdInfo info) {
            }

            @Override
            public void onAdReceive(ADSuyiInterstitialAdInfo info) {
                events.add("receive");
                info.showInterstitial(dart.activity);
            }

            @Override
            public void onAdExpose(ADSuyiInterstitialAdInfo info) {
                events.add("expose");
            }

            @Override
            public void onAdClick(ADSuyiInterstitialAdInfo info) {
                events.add("click");
            }

            @Override
            public void onAdClose(ADSuyiInterstitialAdInfo info) {
                events.add("close");
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                events.add("failed " + error);
            }
        });
        interstitialAd.loadAd("ks-interstitial-1");
        waitFor(() -> events.contains("receive"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KsInterstitialActivity.class.getName(), started.getComponent().getClassName());
        KsInterstitialActivity host = Robolectric.buildActivity(KsInterstitialActivity.class, started).setup().get();
        assertTrue(events.contains("expose"));
        // the countdown sits on the ad's own view
        InterstitialAdControl ad = (InterstitialAdControl) host.interstitialAd;
        assertNotNull(find(ad.adView, ADSSPAutoCloseView.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(events.contains("close"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(events.contains("close"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void theSdkGetsAPrivacyControllerFollowingTheAppsSettings() {
        // the network is initialised for its first load
        load("loadBannerAd", "ks-banner-1", 11);
        waitEvent("onSucced");
        KsCustomController controller = KsAdSDK.config.customController;
        assertTrue(controller instanceof AdCustomController);
        // every initSdk in these tests denies location, storage and the install list
        assertFalse(controller.canReadLocation());
        assertFalse(controller.canUseStoragePermission());
        assertFalse(controller.canReadInstalledPackages());
        assertEquals("90010001", KsAdSDK.getAppId());
    }
}
