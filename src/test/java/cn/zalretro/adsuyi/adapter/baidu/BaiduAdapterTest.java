package cn.zalretro.adsuyi.adapter.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.zalretro.adsuyi.ad.ADSuyiInnerNoticeAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiInnerNoticeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;
import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;
import cn.zalretro.adsuyi.ad.widget.dialog.ADSuyiInnerNoticeThirdPartyAdDialog2;
import cn.zalretro.adsuyi.adapter.AdapterTestBase;
import cn.zalretro.adsuyi.adapter.baidu.view.BannerTemplateView;

/**
 * The baidu adapter through the ad plugin, over the Baidu Mobads SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduAdapterTest extends AdapterTestBase {

    int count(String name) {
        int n = 0;
        for (String call : dart.toDart) {
            if (call.startsWith(CHANNEL + " " + name + " ")) {
                n++;
            }
        }
        return n;
    }

    View decor() {
        return dart.activity.getWindow().getDecorView();
    }

    @Test
    public void splashShowsAndALandingPageClosedAfterItsTimeEndsItOnce() {
        load("loadOnlySplashAd", "bd-splash-1", 1);
        assertTrue(waitEvent("onSucced").contains("platformName=baidu"));
        call("showSplashAd", 1);
        AdView splash = find(shown(1), AdView.class);
        assertEquals("Baidu splash bdsplash1", splash.content.getText().toString());
        assertNotNull(waitEvent("onExposed"));
        splash.content.performClick();
        assertNotNull(waitEvent("onClicked"));
        // the landing page closes 2 s after the click, past the 1500 ms the timeout task waits
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAd.LANDING_PAGE_MILLIS));
        assertNotNull(waitEvent("onClosed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAd.SHOW_MILLIS));
        assertEquals(1, count("onClosed"));
    }

    @Test
    public void aLandingPageClosedBeforeTheSplashTimeoutLeavesTheSplashUp() {
        SplashAdLoader loader = new SplashAdLoader();
        SplashAdListener listener = new SplashAdListener(loader);
        listener.onLpClosed();
        assertFalse(loader.splashDismissed);
        new SplashTimeoutTask(loader).run();
        listener.onLpClosed();
        assertTrue(loader.splashDismissed);
    }

    @Test
    public void bannerIsLaidOutInItsTemplateAndReportsClickAndClose() {
        load("loadBannerAd", "bd-banner-1", 2);
        assertTrue(waitEvent("onSucced").contains("platformName=baidu"));
        BannerTemplateView banner = find(shown(2), BannerTemplateView.class);
        assertNotNull(waitEvent("onExposed"));
        assertEquals("Baidu native ad bdbanner1", banner.descText.getText().toString());
        // the template's ids are the numbers baidu's own R names
        assertEquals("adsuyi_baidu_banner_iv_pic",
                dart.activity.getResources().getResourceEntryName(R.id.adsuyi_baidu_banner_iv_pic));
        banner.picture.performClick();
        assertNotNull(waitEvent("onClicked"));
        // the close view takes one click per half second, counted on the device's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        banner.closeButton.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void interstitialShowsOverTheActivityAndReportsClickAndClose() {
        load("loadIntertitialAd", "bd-interstitial-1", 3);
        assertTrue(waitEvent("onSucced").contains("platformName=baidu"));
        call("showIntertitialAd", 3);
        AdView ad = find(decor(), AdView.class);
        assertEquals("Baidu interstitial bdinter1", ad.content.getText().toString());
        assertNotNull(waitEvent("onExposed"));
        ad.content.performClick();
        assertNotNull(waitEvent("onClicked"));
        ad.close.performClick();
        assertNotNull(waitEvent("onClosed"));
        assertNull(find(decor(), AdView.class));
    }

    @Test
    public void rewardVideoRewardsAfterItPlayed() {
        load("loadRewardAd", "bd-reward-1", 4);
        assertTrue(waitEvent("onSucced").contains("platformName=baidu"));
        call("showRewardAd", 4);
        AdView video = find(decor(), AdView.class);
        assertEquals("Baidu reward video bdreward1", video.content.getText().toString());
        assertNotNull(waitEvent("onExposed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardVideoAd.PLAY_MILLIS));
        assertNotNull(waitEvent("onRewarded"));
        video.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void innerNoticeShowsTheAdAndAClickFinishesIt() {
        final List<String> events = new ArrayList<>();
        ADSuyiInnerNoticeAd noticeAd = new ADSuyiInnerNoticeAd(dart.activity);
        noticeAd.setListener(new ADSuyiInnerNoticeAdListener() {
            @Override
            public void onAdReady(ADSuyiInnerNoticeAdInfo info) {
            }

            @Override
            public void onAdReceive(ADSuyiInnerNoticeAdInfo info) {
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
        noticeAd.loadAd("bd-notice-1");
        waitFor(() -> events.contains("expose"));
        ADSuyiInnerNoticeThirdPartyAdDialog2 dialog = (ADSuyiInnerNoticeThirdPartyAdDialog2) ShadowDialog.getLatestDialog();
        assertEquals("Baidu native ad bdnotice1", dialog.descView.getText().toString());
        assertEquals(R.drawable.adsuyi_baidu_platform_icon, shadowOf(dialog.platformIconView.getDrawable()).getCreatedFromResId());
        assertEquals("adsuyi_baidu_platform_icon",
                dart.activity.getResources().getResourceEntryName(R.drawable.adsuyi_baidu_platform_icon));
        dialog.actionView.performClick();
        assertEquals(Arrays.asList("expose", "click"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clientBiddingShowsTheDearerBanner() {
        load("loadBannerAd", "bd-bid-1", 5);
        String succeeded = waitEvent("onSucced");
        assertTrue(succeeded, succeeded.contains("ecpm=5.2"));
        BannerTemplateView banner = find(shown(5), BannerTemplateView.class);
        assertEquals("Baidu native ad bdbid520", banner.descText.getText().toString());
    }

    @Test
    public void biddingNoticesTellTheWinnerTheSecondPriceAndTheLosersTheirReason() {
        BannerAdLoader winner = new BannerAdLoader();
        winner.nativeResponse = new NativeResponse("bdwin700");
        winner.adapterBiddingCentResult(99, new ArrayList<>(Arrays.asList(700, 500)));
        assertEquals(500, winner.nativeResponse.winInfo.get("ecpm"));
        assertNull(winner.nativeResponse.lossInfo);
        RewardVodAdLoader outbid = new RewardVodAdLoader();
        outbid.rewardVideoAd = new RewardVideoAd(dart.activity, "bdlose300", null);
        outbid.adapterBiddingCentResult(1, new ArrayList<>(Arrays.asList(700, 300)));
        assertEquals("203", outbid.rewardVideoAd.lossInfo.get("reason"));
        InterstitialAdLoader other = new InterstitialAdLoader();
        other.interstitialAd = new ExpressInterstitialAd(dart.activity, "bdlose200");
        other.adapterBiddingCentResult(2, new ArrayList<>(Arrays.asList(700, 200)));
        assertEquals("900", other.interstitialAd.lossInfo.get("reason"));
        assertNull(other.interstitialAd.winInfo);
    }

    @Test
    public void interstitialWithACloseViewClosesItselfWhenTheCountdownEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdLoader loader = new InterstitialAdLoader();
        loader.showCloseView = true;
        loader.closeTime = 3;
        loader.interstitialAd = new ExpressInterstitialAd(activity, "bdclose1");
        loader.interstitialAd.setLoadListener(new InterstitialListener(loader));
        loader.interstitialAd.load();
        shadowOf(Looper.getMainLooper()).idle();
        loader.adapterShow(activity);
        View decor = activity.getWindow().getDecorView();
        assertNotNull(find(decor, ADSSPAutoCloseView.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(find(decor, AdView.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(find(decor, AdView.class));
    }

    @Test
    public void aRequestWithoutAdPlaceIdFailsWithTheSdksError() {
        load("loadBannerAd", "bd-bad-1", 6);
        String failed = waitEvent("onFailed");
        assertNull(event("onSucced"));
        assertTrue(failed, failed.contains("errorCode=" + BDAdConfig.ERROR_PLACE_ID));
    }
}
