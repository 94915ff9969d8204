package cn.zalretro.adsuyi.adapter;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.syritor.ky.likefish.Dart;

import org.junit.Before;

import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import adsuyiserver.AdSuyiServer;
import app.ads.suyi.AdManager;
import app.ads.suyi.AdsuyiPlugin;
import cn.zalretro.adsuyi.cache.PlatformManager;

/**
 * The launcher's engine with the ad plugin initialised against the local configuration service,
 * as the adapters' tests drive it on "ad_suyi_sdk".
 */
public abstract class AdapterTestBase {
    public static final String CHANNEL = "ad_suyi_sdk";
    public Dart dart;

    @Before
    public void launch() {
        start();
        initAndWait();
    }

    /** Starts the app from its launcher, its engine listening on the ad channel. */
    public void start() {
        AdSuyiServer.start();
        dart = Dart.launch();
        dart.listen(CHANNEL);
    }

    public void initAndWait() {
        initSdk(initArgs());
        waitFor(() -> PlatformManager.getInstance().isConfigLoaded());
    }

    /** initSdk's arguments for the configuration service's app, its privacy switches off. */
    public Map<String, Object> initArgs() {
        Map<String, Object> args = new HashMap<>();
        args.put("appid", AdSuyiServer.APP_ID);
        args.put("isDebug", true);
        args.put("agreePrivacyStrategy", true);
        args.put("isCanUseLocation", false);
        args.put("isCanUsePhoneState", false);
        args.put("isCanUseWifiState", false);
        args.put("isCanReadInstallList", false);
        args.put("isCanUseReadWriteExternal", false);
        return args;
    }

    public void initSdk(Map<String, Object> args) {
        PlatformManager.getInstance().configLoaded = false;
        assertNull(dart.call(CHANNEL, "initSdk", args));
    }

    public static void waitFor(BooleanSupplier condition) {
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

    public static Map<String, Object> loadArgs(String posId, int adId) {
        Map<String, Object> args = new HashMap<>();
        args.put("posId", posId);
        args.put("adId", adId);
        args.put("adWidth", 360.0);
        args.put("adHeight", 100.0);
        return args;
    }

    public void load(String method, String posId, int adId) {
        dart.call(CHANNEL, method, loadArgs(posId, adId));
    }

    public void call(String method, int adId) {
        Map<String, Object> args = new HashMap<>();
        args.put("adId", adId);
        dart.call(CHANNEL, method, args);
    }

    public AdManager manager() {
        return AdsuyiPlugin.getAdManager((AdsuyiPlugin) dart.activity.getFlutterEngine().getPlugins().get(AdsuyiPlugin.class));
    }

    /** The ad's platform view as the plugin made it. */
    public View view(int adId) {
        return ((PlatformView) manager().getAd(adId)).getView();
    }

    /**
     * The ad's platform view, put into the activity's window as Flutter puts it on screen.
     */
    public View shown(int adId) {
        View view = view(adId);
        if (view.getParent() == null) {
            dart.activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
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
}
