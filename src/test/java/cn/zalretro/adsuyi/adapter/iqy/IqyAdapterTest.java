package cn.zalretro.adsuyi.adapter.iqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvabex.sspsdk.QySdk;
import com.norvabex.sspsdk.server.AdServerStub;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;
import com.sangshen.ad_suyi_flutter_sdk.SplashAdActivity;
import com.syritor.ky.likefish.Dart;

import org.junit.After;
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
import java.util.Map;
import java.util.function.BooleanSupplier;

import adsuyiserver.AdSuyiServer;
import app.ads.suyi.AdsuyiPlugin;
import cn.zalretro.adsuyi.adapter.iqy.widget.BannerAdView;
import cn.zalretro.adsuyi.cache.PlatformManager;
import io.flutter.plugin.platform.PlatformView;

/**
 * The iqy adapter over the norvabex SSP SDK, through the ad plugin on "ad_suyi_sdk", against the
 * local configuration service and the SDK's stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class IqyAdapterTest {
    static final String CHANNEL = "ad_suyi_sdk";
    public Dart dart;
    private AdServerStub adServer;

    @Before
    public void setUp() throws Exception {
        adServer = new AdServerStub();
        System.setProperty("norvabex.ssp.host", adServer.host());
        AdSuyiServer.start();
        dart = Dart.launch();
        dart.listen(CHANNEL);
        PlatformManager.getInstance().configLoaded = false;
        Map<String, Object> args = new HashMap<>();
        args.put("appid", AdSuyiServer.APP_ID);
        args.put("isDebug", true);
        args.put("agreePrivacyStrategy", true);
        for (String key : new String[]{"isCanUseLocation", "isCanUsePhoneState", "isCanUseWifiState",
                "isCanReadInstallList", "isCanUseReadWriteExternal"}) {
            args.put(key, false);
        }
        dart.call(CHANNEL, "initSdk", args);
        waitFor(() -> PlatformManager.getInstance().isConfigLoaded() && QySdk.getAdClient() != null);
    }

    @After
    public void tearDown() {
        adServer.stop();
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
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

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bannerIsDrawnFromANativeAdAndReportsClickAndClose() {
        dart.call(CHANNEL, "loadBannerAd", load("iqy-banner-1", 401));
        String succeeded = waitEvent("onSucced");
        assertTrue(succeeded, succeeded.contains("platformName=iqy"));
        View view = ((PlatformView) ad(401)).getView();
        dart.activity.addContentView(view, new ViewGroup.LayoutParams(360, 100)); // the banner comes on screen
        assertNotNull(waitEvent("onExposed"));
        BannerAdView banner = find(view, BannerAdView.class);
        assertEquals("Ad 1 of iqybanner1", banner.titleView.getText().toString());
        banner.titleView.performClick();
        assertNotNull(waitEvent("onClicked"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the single-click guard
        banner.closeView.performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void nativeExpressAdIsTheSdksBannerView() {
        dart.call(CHANNEL, "loadNativeAd", load("iqy-native-1", 402));
        assertTrue(waitEvent("onSucced").contains("platformName=iqy"));
        assertTrue(waitEvent("onReceived").contains("adViewId=402"));
    }

    @Test
    public void rewardAdShowsOnTheSdksPageRewardsAndCloses() {
        dart.call(CHANNEL, "loadRewardAd", load("iqy-reward-1", 404));
        assertTrue(waitEvent("onSucced").contains("platformName=iqy"));
        dart.call(CHANNEL, "showRewardAd", id(404));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QyTrueViewActivity.class.getName(), started.getComponent().getClassName());
        QyTrueViewActivity page = Robolectric.buildActivity(QyTrueViewActivity.class, started).setup().get();
        assertNotNull(waitEvent("onExposed"));
        assertNull(event("onRewarded"));
        for (int i = 0; i < 35; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(waitEvent("onRewarded"));
        page.findViewById(com.norvabex.sspsdk.R.id.qy_count_down_close).performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void templateRewardAdIsDrawnByItsNetworkRewardsAndCloses() {
        dart.call(CHANNEL, "loadRewardAd", load("iqy-reward-tpl-1", 406));
        assertTrue(waitEvent("onSucced").contains("platformName=iqy"));
        dart.call(CHANNEL, "showRewardAd", id(406));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // not the SDK's page
        assertNotNull(waitEvent("onExposed"));
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(find(window.getWindow().getDecorView(), TextView.class).getText().toString().contains("template"));
        assertNull(event("onRewarded"));
        for (int i = 0; i < 55; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(waitEvent("onRewarded"));
        window.findViewById(android.R.id.closeButton).performClick();
        assertNotNull(waitEvent("onClosed"));
        assertFalse(window.isShowing());
    }

    @Test
    public void interstitialIsLaidOverThePageAndClosesByItsIcon() {
        dart.call(CHANNEL, "loadIntertitialAd", load("iqy-interstitial-1", 403));
        assertTrue(waitEvent("onSucced").contains("platformName=iqy"));
        dart.call(CHANNEL, "showIntertitialAd", id(403));
        assertNotNull(waitEvent("onExposed"));
        View close = dart.activity.findViewById(com.norvabex.sspsdk.R.id.qy_full_screen_ad_close_icon);
        close.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNotNull(waitEvent("onClosed"));
        assertNull(dart.activity.findViewById(com.norvabex.sspsdk.R.id.qy_full_screen_ad_close_icon));
    }

    @Test
    public void splashShowsOnTheSplashPageAndItsCloseButtonSkips() {
        Map<String, Object> args = load("iqy-splash-1", 405);
        args.put("isRepeatApplyPermission", false);
        args.put("isApplyPermission", true);
        dart.call(CHANNEL, "loadSplashAd", args);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SplashAdActivity page = Robolectric.buildActivity(SplashAdActivity.class, started).setup().get();
        assertTrue(waitEvent("onSucced").contains("platformName=iqy"));
        assertNotNull(waitEvent("onExposed"));
        View close = page.findViewById(com.norvabex.sspsdk.R.id.qy_splash_countdown);
        close.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        assertNotNull(waitEvent("onClosed"));
    }
}
