/*
 * Connects Dart to the ad SDK. Once the plugin is attached to an engine and then to an activity,
 * it opens the ad_suyi_sdk method channel, creates the AdManager that holds loaded ads, and
 * registers the ADSuyiAdView factory that turns ad ids into embedded views. Calls from Dart
 * initialise the SDK, store and apply the personalised-ads setting, build and load several kinds
 * of ads under an id chosen by Dart, show full-screen ads and release them. A separate registry of
 * factory ids only reserves names and rejects duplicates. The engine attach must come before the
 * activity attach, because channel setup reads the stored plugin binding.
 */
package app.ads.suyi;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import prefs.AdPreferences;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.listener.ADSuyiInitListener;

import com.calrizo.CalrizoSDK;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.HashMap;
import java.util.Map;

public class AdsuyiPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Factory ids that have been registered.
     */
    public final Map<String, FactoryHolder> factories = new HashMap<>();
    /**
     * Marker type with no members; it serves only as the value type of the factories map.
     */
    public interface FactoryHolder {}
    /**
     * Reserves the given factory id. Returns false if it is already registered.
     */
    public final boolean registerFactoryId(String factoryId) {
        // containsKey is required because every stored value is a null placeholder, so get would
        // report every reserved id as absent.
        if (factories.containsKey(factoryId)) {
            String warning =
                    String.format("A NativeAdFactory with the following factoryId already exists: %s", factoryId);
            Log.e(AdsuyiPlugin.class.getSimpleName(), warning);
            return false;
        }
        // Adding null as a placeholder.
        factories.put(factoryId, null);
        return true;
    }
    /**
     * Registers the given factory id on the provided plugin instance.
     *
     * @throws IllegalStateException if the plugin is null.
     */
    public static boolean registerFactoryIdChecked(AdsuyiPlugin plugin, String factoryId) {
        // Throws instead of returning false, so callers can tell a missing plugin apart from a
        // duplicate id.
        if (plugin == null) {
            String errorMessage =
                    String.format(
                            "Could not find a %s instance. The plugin may have not been registered.",
                            AdsuyiPlugin.class.getSimpleName());
            throw new IllegalStateException(errorMessage);
        }
        return plugin.registerFactoryId(factoryId);
    }
    /**
     * Registers the given {@code factoryId} on the plugin instance of the engine.
     *
     * @param flutterEngine the flutter engine that's running an instance of this plugin.
     * @param factoryId the factory id that identifies the factory.
     * @return whether the factory id was registered.
     */
    public static boolean registerFactoryIdFromEngine(FlutterEngine flutterEngine, String factoryId) {
        // getPlugins().get returns null when no AdsuyiPlugin was added to this engine, and
        // registerFactoryIdChecked turns that into an IllegalStateException.
        return registerFactoryIdChecked(
                (AdsuyiPlugin) flutterEngine.getPlugins().get(AdsuyiPlugin.class), factoryId);
    }
    /**
     * Set in onAttachedToEngine and read by onAttachedToActivity and setUpChannel; it stays null
     * until the engine attach, which Flutter delivers before any activity attach.
     */
    @Nullable
    public FlutterPlugin.FlutterPluginBinding pluginBinding;
    /**
     * Assigned in setUpChannel, which also installs this plugin as the channel handler, so
     * onMethodCall only runs once a manager exists.
     */
    @Nullable
    public AdManager adManager;
    public AdsuyiPlugin() {}

    @VisibleForTesting
    public AdsuyiPlugin(
            @Nullable FlutterPlugin.FlutterPluginBinding pluginBinding, @Nullable AdManager adManager) {
        this.pluginBinding = pluginBinding;
        this.adManager = adManager;
    }
    // FlutterPlugin.
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        pluginBinding = binding;
    }
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }
    // ActivityAware
    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Every activity attach runs a full channel setup bound to that activity.
        setUpChannel(
                binding.getActivity(),
                pluginBinding.getBinaryMessenger(),
                pluginBinding.getPlatformViewRegistry());
    }
    @Override
    public void onDetachedFromActivity() {}
    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {}
    @Override
    public void onDetachedFromActivityForConfigChanges() {}
    /**
     * Used by the init listener, so the manager is read when the callback fires rather than when
     * init was called.
     */
    public static AdManager getAdManager(AdsuyiPlugin plugin) {
        return plugin.adManager;
    }
    public final void setUpChannel(
            Activity activity, BinaryMessenger messenger, PlatformViewRegistry platformViewRegistry) {
        // Order: the handler is installed, then a new AdManager is bound to the activity, then the
        // view factory is registered with that same manager, so embedded views and channel calls
        // share one ad registry.
        MethodChannel channel = new MethodChannel(messenger, "ad_suyi_sdk");
        channel.setMethodCallHandler(this);
        adManager = new AdManager(activity, messenger, channel);
        pluginBinding.getPlatformViewRegistry().registerViewFactory("ADSuyiAdView",
                new AdViewFactory(adManager));
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // The same preference key is written by setPersonalizedEnabled and read back after the SDK
        // initialises.
        String ADSUYI_PERSONALIZED_KEY = "ADSUYI_PERSONALIZED_KEY";

        String methodName = call.method;
        AdInstance adInstance = null;
        AdInstance.ShowableAdInstance showableAdInstance;
        switch (methodName) {
            case "initSdk":
                // Ads from any earlier session are released and dropped before the SDK is
                // initialised again.
                adManager.releaseAllAds();
                // Each flag argument is cast to boolean, so a missing or null argument throws
                // NullPointerException when it is unboxed.
                ADSuyiSdk.getInstance().init(adManager.activity
                        //在这里设置init的相关属性，并生成init要的参数对象ADSuyiInitConfig
                        , new ADSuyiInitConfig.Builder()
                                //媒体ID
                                .appId((String) call.argument("appid"))
                                //是否打开log
                                .debug((boolean) call.argument("isDebug"))
                                //是否同意隐私政策
                                .agreePrivacyStrategy((boolean) call.argument("agreePrivacyStrategy"))
                                //是否允许获取用户地理位置信息
                                .isCanUseLocation((boolean) call.argument("isCanUseLocation"))
                                //是否允许获取电话
                                .isCanUsePhoneState((boolean) call.argument("isCanUsePhoneState"))
                                //是否允许获取wifi信息
                                .isCanUseWifiState((boolean) call.argument("isCanUseWifiState"))
                                //是否允许获取应用列表
                                .isCanReadInstallList((boolean) call.argument("isCanReadInstallList"))
                                //是否允许读写存储
                                .isCanUseReadWriteExternal((boolean) call.argument("isCanUseReadWriteExternal"))
                                //是否过滤第三方SDK问答contentUrl
                                .filterThirdQuestion(true)
                                //设置全局的开屏浮层屏蔽策略
                                .floatingAdBlockList(false, "cn.zalretro.adsuyidemo.activity.SplashAdActivity")
                                .build()
                        , new ADSuyiInitListener() {
                            //初始化成功
                            @Override
                            public void onSuccess() {
                                // After a successful init the stored personalised-ads choice is
                                // applied, and it defaults to enabled when nothing was saved; the
                                // null check skips this when the manager has no activity.
                                if (null != getAdManager(AdsuyiPlugin.this).activity) {
                                    ADSuyiSdk.setPersonalizedAdEnabled(AdPreferences.getBoolean(getAdManager(AdsuyiPlugin.this).activity,ADSUYI_PERSONALIZED_KEY, true));
                                }
                            }
                            //初始化失败
                            @Override
                            public void onFailed(String s) {
                        }
                });
                // The reply is sent as soon as init has been called, not from the listener, so it
                // carries no information about whether initialisation succeeded.
                result.success(null);
                CalrizoSDK.getInstance().setFlutter();
                break;

            case "setPersonalizedEnabled":
                // Without an activity nothing is stored or applied, and no reply is sent.
                if (null != adManager.activity) {
                    boolean ADSUYI_PERSONALIZED = (boolean) call.argument("personalized");
                    // Stored before being applied, so the initSdk success callback re-applies the
                    // choice on later starts.
                    AdPreferences.putBoolean(adManager.activity, ADSUYI_PERSONALIZED_KEY, ADSUYI_PERSONALIZED);
                    ADSuyiSdk.setPersonalizedAdEnabled(ADSUYI_PERSONALIZED);
                    result.success(null);
                }
                break;

            // Every load branch follows the same pattern: build the ad from the call arguments,
            // register it under the adId supplied by Dart, then load it.
            case "loadSplashAd":
                SplashActivityLauncher.SplashActivityLauncherBuilder splashActivityLauncherBuilder =
                        new SplashActivityLauncher.SplashActivityLauncherBuilder()
                                .setManager(adManager)
                                .setAdPosId((String) call.argument("posId"))
                                .setAppId((String) call.argument("imgName"))
                                .setAppKey((String) call.argument("imgLogoName"))
                                .setSkipEnabled((Boolean) call.argument("isRepeatApplyPermission"))
                                .setFullScreen((Boolean) call.argument("isApplyPermission"));
                adInstance = splashActivityLauncherBuilder.build();
                // Registering before load lets events fired during loading resolve the id through
                // findAdId; with a duplicate adId the ad is not stored, yet it still loads, and
                // its events carry a null adId.
                adManager.registerAd(adInstance, (Integer) call.argument("adId"));
                adInstance.load();
                result.success(null);
                break;

            case "loadBannerAd":
                // Width and height arrive from Dart decoded as Double, and these casts throw if
                // Dart sends any other type.
                BannerPlatformView.BannerBuilder bannerBuilder =
                        new BannerPlatformView.BannerBuilder()
                                .setAdInstanceManager(adManager)
                                .setAdPosId((String) call.argument("posId"))
                                .setWidth((Double) call.argument("adWidth"))
                                .setHeight((Double) call.argument("adHeight")
                                );
                adInstance = bannerBuilder.build();
                adManager.registerAd(adInstance, (Integer) call.argument("adId"));
                ((BannerPlatformView) adInstance).load();

                result.success(null);
                break;

            case "loadOnlySplashAd":
                SplashPlatformView.SplashPlatformViewBuilder splashPlatformViewBuilder =
                        new SplashPlatformView.SplashPlatformViewBuilder()
                                .setManager(adManager)
                                .setAdPosId((String) call.argument("posId"))
                                .setAdWidth((Double) call.argument("adWidth"))
                                .setAdHeight((Double) call.argument("adHeight"));
                adInstance = splashPlatformViewBuilder.build();
                adManager.registerAd(adInstance, (Integer) call.argument("adId"));
                ((SplashPlatformView) adInstance).load();
                result.success(null);
                break;

            case "loadNativeAd":
                NativeAdPlatformView.NativeAdBuilder nativeAdBuilder =
                        new NativeAdPlatformView.NativeAdBuilder()
                                .setAdInstanceManager(adManager)
                                .setAdPosId((String) call.argument("posId"))
                                .setWidth((Double) call.argument("adWidth"))
                                .setHeight((Double) call.argument("adHeight")
                                );
                adInstance = nativeAdBuilder.build();
                adManager.registerAd(adInstance, (Integer) call.argument("adId"));
                ((NativeAdPlatformView) adInstance).load();
                result.success(null);
                break;

            case "loadRewardAd":
                // rewardValidationData is cast to a map without a type check, and call.argument
                // returns null when the key is absent.
                RewardVodAd.RewardVodAdBuilder rewardVodAdBuilder =
                        new RewardVodAd.RewardVodAdBuilder()
                                .setManager(adManager)
                                .setAdPosId((String) call.argument("posId"))
                                .setParams((Map<String, Object>) call.argument("rewardValidationData"));
                adInstance = rewardVodAdBuilder.build();
                adManager.registerAd(adInstance, (Integer) call.argument("adId"));
                adInstance.load();
                result.success(null);
                break;

            case "loadFullScreenVodAd":
                FullScreenVodAdInstance.FullScreenVodBuilder fullScreenVodBuilder =
                        new FullScreenVodAdInstance.FullScreenVodBuilder()
                                .setAdInstanceManager(adManager)
                                .setAdPosId((String) call.argument("posId"));
                adInstance = fullScreenVodBuilder.build();
                adManager.registerAd(adInstance, (Integer) call.argument("adId"));
                adInstance.load();
                result.success(null);
                break;

            case "loadIntertitialAd":
                InterstitialAdInstance.InterstitialBuilder interstitialBuilder =
                        new InterstitialAdInstance.InterstitialBuilder()
                                .setAdInstanceManager(adManager)
                                .setAdPosId((String) call.argument("posId"));
                adInstance = interstitialBuilder.build();
                adManager.registerAd(adInstance, (Integer) call.argument("adId"));
                adInstance.load();
                result.success(null);
                break;

            // The four show calls share one path: the ad is looked up by id and show is called
            // only on a ShowableAdInstance. An unknown id or an ad that cannot be shown is skipped
            // without notice, and Dart still gets a success reply.
            case "showSplashAd":
            case "showRewardAd":
            case "showFullScreenVodAd":
            case "showIntertitialAd":
                adInstance = adManager.getAd((Integer) call.argument("adId"));
                if (adInstance instanceof AdInstance.ShowableAdInstance) {
                    showableAdInstance = (AdInstance.ShowableAdInstance) adInstance;
                    showableAdInstance.show();
                }
                result.success(null);
                break;

            case "releaseAd":
                if (null != adManager.activity) {
                    int adId = (int) call.argument("adId");
                    // Release is dispatched by concrete type; an unknown id gives null, matches no
                    // branch, and still gets a success reply.
                    adInstance = adManager.getAd(adId);
                    if (adInstance instanceof NativeAdPlatformView) {
                        ((NativeAdPlatformView) adInstance).release();
                    } else if (adInstance instanceof BannerPlatformView) {
                        ((BannerPlatformView) adInstance).release();
                    } else if (adInstance instanceof RewardVodAd) {
                        ((RewardVodAd) adInstance).release();
                    } else if (adInstance instanceof SplashPlatformView) {
                        ((SplashPlatformView) adInstance).release();
                    } else if (adInstance instanceof InterstitialAdInstance) {
                        ((InterstitialAdInstance) adInstance).release();
                    }
                    result.success(null);
                }
                break;

            // Unrecognised method names fall through without calling result.
            default:
                break;
        }
    }
}
