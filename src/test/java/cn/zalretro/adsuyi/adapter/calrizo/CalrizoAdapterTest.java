package cn.zalretro.adsuyi.adapter.calrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calrizo.R;
import com.calrizo.biz.activity.AdDetailActivity;
import com.calrizo.biz.activity.InterstitialActivity;
import com.calrizo.biz.widget.InterstitialCloseView;
import com.calrizo.biz.activity.RewardActivity;
import com.calrizo.core.wrapper.AdViewWrapper;
import com.calrizo.server.AdServer;
import com.syritor.ky.likefish.Dart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import adsuyiserver.AdSuyiServer;
import app.ads.suyi.AdsuyiPlugin;
import cn.zalretro.adsuyi.cache.PlatformManager;
import io.flutter.plugin.platform.PlatformView;

/**
 * The calrizo network through the ad plugin, as Dart calls it on "ad_suyi_sdk", against the local
 * ad configuration service and the calrizo ad server: one test per ad type.
 */
@RunWith(RobolectricTestRunner.class)
public class CalrizoAdapterTest {
    static final String CHANNEL = "ad_suyi_sdk";
    Dart dart;
    AdServer calrizo;

    @Before
    public void setUp() throws Exception {
        AdSuyiServer.start();
        calrizo = new AdServer();
        calrizo.start();
        dart = Dart.launch();
        dart.listen(CHANNEL);
        PlatformManager.getInstance().configLoaded = false;
        Map<String, Object> args = new HashMap<>();
        args.put("appid", AdSuyiServer.APP_ID);
        args.put("isDebug", true);
        args.put("agreePrivacyStrategy", true);
        for (String permission : new String[]{"isCanUseLocation", "isCanUsePhoneState", "isCanUseWifiState", "isCanReadInstallList", "isCanUseReadWriteExternal"}) {
            args.put(permission, false);
        }
        dart.call(CHANNEL, "initSdk", args);
        waitFor(() -> PlatformManager.getInstance().isConfigLoaded());
    }

    @After
    public void tearDown() {
        calrizo.stop();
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

    String event(String name) {
        for (String call : dart.toDart) {
            if (call.startsWith(CHANNEL + " " + name + " ")) {
                return call;
            }
        }
        return null;
    }

    String waitEvent(String name) {
        waitFor(() -> event(name) != null);
        return event(name);
    }

    static Map<String, Object> load(String posId, int adId) {
        Map<String, Object> args = new HashMap<>();
        args.put("posId", posId);
        args.put("adId", adId);
        args.put("adWidth", 360.0);
        args.put("adHeight", 100.0);
        return args;
    }

    static Map<String, Object> id(int adId) {
        Map<String, Object> args = new HashMap<>();
        args.put("adId", adId);
        return args;
    }

    /**
     * Shows the platform view on the launcher's screen, as Flutter does; the window lays it out
     * when the main looper runs, and the exposure check (every 200 ms) needs the clock moved on.
     */
    View showPlatformView(int adId) {
        AdsuyiPlugin plugin = (AdsuyiPlugin) dart.activity.getFlutterEngine().getPlugins().get(AdsuyiPlugin.class);
        View view = ((PlatformView) AdsuyiPlugin.getAdManager(plugin).getAd(adId)).getView();
        dart.activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdViewWrapper.CHECK_INTERVAL));
        return view;
    }

    Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bannerLoadsShowsExposesClicksAndCloses() {
        dart.call(CHANNEL, "loadBannerAd", load("cz-banner-1", 1));
        String succeeded = waitEvent("onSucced");
        assertTrue(succeeded, succeeded.contains("platformName=calrizo") && succeeded.contains("ecpm=2.5"));
        View view = showPlatformView(1);
        assertNotNull(waitEvent("onExposed"));
        assertTrue(calrizo.received("posId=czbanner1"));
        ((View) view.findViewById(R.id.calrizo_banner_tv_desc).getParent()).performClick();
        assertNotNull(waitEvent("onClicked"));
        assertEquals(AdDetailActivity.class.getName(), nextActivity().getComponent().getClassName());
        view.findViewById(R.id.calrizo_banner_iv_close).performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void nativeExpressAdIsRenderedExposedAndItsSizeSent() {
        dart.call(CHANNEL, "loadNativeAd", load("cz-express-1", 2));
        assertTrue(waitEvent("onSucced").contains("platformName=calrizo"));
        assertTrue(waitEvent("onReceived").contains("adViewId=2"));
        View view = showPlatformView(2);
        assertNotNull(waitEvent("onExposed"));
        view.findViewById(R.id.calrizo_iv_close).performClick();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void nativeSelfRenderAdLoads() {
        dart.call(CHANNEL, "loadNativeAd", load("cz-native-1", 3));
        assertTrue(waitEvent("onSucced").contains("ecpm=3.5"));
        assertTrue(calrizo.received("posId=cznative1"));
    }

    @Test
    public void interstitialShowsInTheSdksActivityExposesClicksAndCloses() {
        dart.call(CHANNEL, "loadIntertitialAd", load("cz-interstitial-1", 4));
        assertTrue(waitEvent("onSucced").contains("ecpm=7.0"));
        dart.call(CHANNEL, "showIntertitialAd", id(4));
        Intent started = nextActivity();
        assertEquals(InterstitialActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<InterstitialActivity> controller = Robolectric.buildActivity(InterstitialActivity.class, started).setup().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdViewWrapper.CHECK_INTERVAL));
        assertNotNull(waitEvent("onExposed"));
        // the default style renders the template with the picture on top
        controller.get().findViewById(R.id.calrizo_interstitial_fl_container).performClick();
        assertNotNull(waitEvent("onClicked"));
        findCloseView(controller.get().getWindow().getDecorView()).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertNotNull(waitEvent("onClosed"));
    }

    @Test
    public void rewardVideoRewardsWhenItsCountdownEnds() {
        dart.call(CHANNEL, "loadRewardAd", load("cz-reward-1", 5));
        assertTrue(waitEvent("onSucced").contains("ecpm=15.0"));
        dart.call(CHANNEL, "showRewardAd", id(5));
        Intent started = nextActivity();
        assertEquals(RewardActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<RewardActivity> controller = Robolectric.buildActivity(RewardActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdViewWrapper.CHECK_INTERVAL));
        assertNotNull(waitEvent("onExposed"));
        View close = controller.get().findViewById(R.id.calrizo_full_iv_close);
        assertEquals(View.GONE, close.getVisibility());
        assertNull(event("onRewarded"));
        // the stand-in server gives reward positions a 3 s display time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(waitEvent("onRewarded"));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        controller.pause().stop().destroy();
        assertNotNull(waitEvent("onClosed"));
    }

    private static View findCloseView(View view) {
        if (view instanceof InterstitialCloseView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findCloseView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
