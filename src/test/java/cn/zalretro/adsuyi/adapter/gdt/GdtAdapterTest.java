package cn.zalretro.adsuyi.adapter.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.views.AdFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;
import cn.zalretro.adsuyi.adapter.AdapterTestBase;
import cn.zalretro.adsuyi.adapter.gdt.activity.InterstitialActivity;

/**
 * The gdt adapter through the ad plugin, over the GDT SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GdtAdapterTest extends AdapterTestBase {

    AdFrame overActivity() {
        return find(dart.activity.getWindow().getDecorView(), AdFrame.class);
    }

    @Test
    public void bannerLoadsShowsAndReportsClickAndClose() {
        load("loadBannerAd", "gdt-banner-1", 1);
        assertTrue(waitEvent("onSucced").contains("platformName=gdt"));
        assertNull(event("onExposed"));
        AdFrame banner = find(shown(1), AdFrame.class);
        assertNotNull(waitEvent("onExposed"));
        assertEquals("GDT banner gdtbanner1", banner.content.getText().toString());
        banner.content.performClick();
        assertNotNull(waitEvent("onClicked"));
        banner.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void nativeExpressAdRendersBeforeItsSizeIsSent() {
        load("loadNativeAd", "gdt-native-1", 2);
        assertTrue(waitEvent("onSucced").contains("platformName=gdt"));
        assertTrue(waitEvent("onReceived").contains("adViewId=2"));
        AdFrame ad = find(shown(2), AdFrame.class);
        assertNotNull(waitEvent("onExposed"));
        ad.content.performClick();
        assertNotNull(waitEvent("onClicked"));
    }

    @Test
    public void interstitialShowsOverTheActivityAndReportsClose() {
        load("loadIntertitialAd", "gdt-interstitial-1", 3);
        assertTrue(waitEvent("onSucced").contains("platformName=gdt"));
        assertNull(overActivity());
        call("showIntertitialAd", 3);
        assertNotNull(waitEvent("onExposed"));
        overActivity().close.performClick();
        assertNotNull(waitEvent("onClosed"));
        assertNull(overActivity());
    }

    @Test
    public void rewardVideoRewardsAfterItPlayed() {
        load("loadRewardAd", "gdt-reward-1", 4);
        assertTrue(waitEvent("onSucced").contains("platformName=gdt"));
        call("showRewardAd", 4);
        assertNotNull(waitEvent("onExposed"));
        assertNull(event("onRewarded"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardVideoAD.VIDEO_MILLIS));
        assertNotNull(waitEvent("onRewarded"));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdFrame.class).close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void fullScreenVideoShowsAndReportsClose() {
        load("loadFullScreenVodAd", "gdt-fullscreen-1", 5);
        assertTrue(waitEvent("onSucced").contains("platformName=gdt"));
        call("showFullScreenVodAd", 5);
        assertNotNull(waitEvent("onExposed"));
        assertEquals("GDT full-screen video gdtfull1", overActivity().content.getText().toString());
        overActivity().close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void clientBiddingShowsTheDearerBanner() {
        load("loadBannerAd", "gdt-bid-1", 6);
        String succeeded = waitEvent("onSucced");
        assertTrue(succeeded, succeeded.contains("ecpm=8.0"));
        AdFrame banner = find(shown(6), AdFrame.class);
        assertEquals("GDT banner gdtbidbb", banner.content.getText().toString());
    }

    @Test
    public void biddingNoticesTellTheWinnerTheSecondPriceAndTheLoserTheWinningOne() {
        BannerAdLoader loader = new BannerAdLoader();
        loader.bannerView = new UnifiedBannerView(dart.activity, "gdt-win", null);
        loader.adapterBiddingCentResult(99, new ArrayList<>(Arrays.asList(700, 500)));
        assertEquals(700, loader.bannerView.bidding.winNotice.get(IBidding.EXPECT_COST_PRICE));
        assertEquals(500, loader.bannerView.bidding.winNotice.get(IBidding.HIGHEST_LOSS_PRICE));
        RewardVodAdLoader lost = new RewardVodAdLoader();
        lost.rewardVideoAd = new RewardVideoAD(dart.activity, "gdt-lose", null, false);
        lost.adapterBiddingCentResult(1, new ArrayList<>(Arrays.asList(900, 300)));
        assertEquals(900, lost.rewardVideoAd.bidding.lossNotice.get(IBidding.WIN_PRICE));
        assertEquals(1, lost.rewardVideoAd.bidding.lossNotice.get(IBidding.LOSS_REASON));
        assertNull(lost.rewardVideoAd.bidding.winNotice);
    }

    @Test
    public void interstitialWithACloseViewClosesItselfWhenTheCountdownEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdLoader loader = new InterstitialAdLoader();
        loader.showCloseView = true;
        loader.closeTime = 3;
        loader.interstitialAd = new UnifiedInterstitialAD(activity, "gdt-close", new InterstitialAdListener2(loader));
        loader.interstitialAd.loadAD();
        shadowOf(Looper.getMainLooper()).idle();
        loader.adapterShow(activity);
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        assertNotNull(find(decor, ADSSPAutoCloseView.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(find(decor, AdFrame.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(find(decor, AdFrame.class));
    }

    @Test
    public void interstitialShownInItsOwnScreenEndsThatScreenWhenItCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdLoader loader = new InterstitialAdLoader();
        loader.showInActivity = true;
        loader.interstitialAd = new UnifiedInterstitialAD(activity, "gdt-own-screen", new InterstitialAdListener2(loader));
        loader.interstitialAd.loadAD();
        shadowOf(Looper.getMainLooper()).idle();
        loader.adapterShow(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        InterstitialActivity screen = Robolectric.buildActivity(InterstitialActivity.class, started).setup().get();

        find(screen.getWindow().getDecorView(), AdFrame.class).close.performClick();

        assertTrue(screen.isFinishing());
    }
}
