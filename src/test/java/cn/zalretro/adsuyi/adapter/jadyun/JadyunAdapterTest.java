package cn.zalretro.adsuyi.adapter.jadyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.jd.ad.sdk.core.JADError;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.work.AdFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.zalretro.adsuyi.adapter.AdapterTestBase;
import cn.zalretro.adsuyi.adapter.jadyun.widget.LeftPicBannerView;

/**
 * The jadyun adapter through the ad plugin, over the JD Jadyun SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JadyunAdapterTest extends AdapterTestBase {

    @Test
    public void splashLoadsShowsAndClosesWhenItsTimeIsUp() {
        load("loadOnlySplashAd", "jad-splash-1", 1);
        assertTrue(waitEvent("onSucced").contains("platformName=jadyun"));
        call("showSplashAd", 1);
        AdFrame splash = find(shown(1), AdFrame.class);
        assertEquals("JD splash jadsplash1", splash.content.getText().toString());
        assertNotNull(waitEvent("onExposed"));
        splash.content.performClick();
        assertNotNull(waitEvent("onClicked"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(JADSplash.SHOW_MILLIS));
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void bannerIsLaidOutFromTheNativeAdAndReportsClickAndClose() {
        load("loadBannerAd", "jad-banner-1", 2);
        assertTrue(waitEvent("onSucced").contains("platformName=jadyun"));
        LeftPicBannerView banner = find(shown(2), LeftPicBannerView.class);
        assertNotNull(waitEvent("onExposed"));
        assertEquals("JD native ad jadbanner1", banner.descView.getText().toString());
        banner.picView.performClick();
        assertNotNull(waitEvent("onClicked"));
        banner.closeView.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void nativeFeedAdIsPutInItsContainerAndSized() {
        load("loadNativeAd", "jad-native-1", 3);
        assertTrue(waitEvent("onSucced").contains("platformName=jadyun"));
        assertTrue(waitEvent("onReceived").contains("adViewId=3"));
        AdFrame feed = find(shown(3), AdFrame.class);
        assertEquals("JD feed jadnative1", feed.content.getText().toString());
        assertNotNull(waitEvent("onExposed"));
        feed.close.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void interstitialShowsItsPictureInADialog() {
        load("loadIntertitialAd", "jad-interstitial-1", 4);
        assertTrue(waitEvent("onSucced").contains("platformName=jadyun"));
        call("showIntertitialAd", 4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(waitEvent("onExposed"));
        dialog.findViewById(R.id.adsuyi_jadyun_native_insert_ad_img).performClick();
        assertNotNull(waitEvent("onClicked"));
        dialog.findViewById(R.id.adsuyi_jadyun_close).performClick();
        assertNotNull(waitEvent("onClosed"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aRequestWithoutSlotIdFailsWithTheSdksError() {
        load("loadBannerAd", "jad-bad-1", 5);
        String failed = waitEvent("onFailed");
        assertNull(event("onSucced"));
        assertTrue(failed, failed.contains("errorCode=" + JADError.INVALID_SLOT));
    }
}
