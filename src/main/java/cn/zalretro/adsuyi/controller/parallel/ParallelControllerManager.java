package cn.zalretro.adsuyi.controller.parallel;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.bid.manager.PreLoaderCacheManager;
import cn.zalretro.adsuyi.loader.AdLoadLooper;
import cn.zalretro.adsuyi.parallel.interf.ParallelAdLoadController;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes a network's adapter loader for an ad type by its class name
 * (cn.zalretro.adsuyi.adapter.&lt;network&gt;.&lt;Type&gt;AdLoader), and keeps the ones made for a
 * bidding or parallel round for the looper that asked.
 */
public class ParallelControllerManager {
    public static final ParallelControllerManager INSTANCE = new ParallelControllerManager();
    public static final Map<String, String> LOADER_NAMES = new HashMap<>();

    static {
        LOADER_NAMES.put("splash", "SplashAdLoader");
        LOADER_NAMES.put("banner", "BannerAdLoader");
        LOADER_NAMES.put("native", "NativeAdLoader");
        LOADER_NAMES.put("interstitial", "InterstitialAdLoader");
        LOADER_NAMES.put("rewardVod", "RewardVodAdLoader");
        LOADER_NAMES.put("fullScreenVod", "FullScreenVodAdLoader");
        LOADER_NAMES.put("drawVod", "DrawVodAdLoader");
        LOADER_NAMES.put("innerNotice", "InnerNoticeAdLoader");
        LOADER_NAMES.put("contentAlliance", "ContentAllianceAdLoader");
        LOADER_NAMES.put("suspend", "SuspendAdLoader");
    }

    public static ParallelControllerManager getInstance() {
        return INSTANCE;
    }

    public ADSuyiAdapterLoader createAdapterLoader(String adType, String platform) {
        String name = LOADER_NAMES.get(adType);
        if (name == null || platform == null) {
            return null;
        }
        try {
            Object loader = Class.forName("cn.zalretro.adsuyi.adapter." + platform + "." + name).getDeclaredConstructor().newInstance();
            return loader instanceof ADSuyiAdapterLoader ? (ADSuyiAdapterLoader) loader : null;
        } catch (Throwable e) {
            ADSuyiLogUtil.d("adapter loader not found: " + platform + "." + name + " " + e);
            return null;
        }
    }

    public ParallelAdLoadController getController(AdLoadLooper looper, String sourceId, ADSuyiPlatformPosId platformPosId) {
        ADSuyiAdapterLoader loader = createAdapterLoader(looper.getAdType(), platformPosId.getPlatform());
        if (!(loader instanceof ParallelAdLoadController)) {
            return null;
        }
        PreLoaderCacheManager.getInstance().put(looper, platformPosId.getPlatformPosId(), loader);
        return (ParallelAdLoadController) loader;
    }
}
