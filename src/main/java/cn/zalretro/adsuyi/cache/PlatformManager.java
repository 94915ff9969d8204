package cn.zalretro.adsuyi.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniter;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterSetting;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.ad.data.ADSuyiPosId;
import cn.zalretro.adsuyi.core.http.HttpClient;
import cn.zalretro.adsuyi.core.http.callback.ResponseCallback;
import cn.zalretro.adsuyi.listener.ADSuyiInitListener;
import cn.zalretro.adsuyi.report.ReportConstants;
import cn.zalretro.adsuyi.report.ReportSender;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;
import cn.zalretro.adsuyi.util.ADSuyiPackageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's ad configuration: fetched from the ad configuration service at init (the app's
 * networks and its positions with their sources), and each network's initer, found by class name
 * cn.zalretro.adsuyi.adapter.&lt;network&gt;.ADSuyiIniter.
 */
public class PlatformManager {
    public static final PlatformManager INSTANCE = new PlatformManager();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Map<String, ADSuyiPlatform> platforms = new HashMap<>();
    public final Map<String, ADSuyiPosId> posIds = new HashMap<>();
    public final Map<String, ADSuyiAdapterIniter> initers = new HashMap<>();
    public final InitScheduler initScheduler = new InitScheduler(this);
    public ADSuyiInitListener initListener;
    public String appId;
    public boolean started;
    public boolean configLoaded;

    public static PlatformManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the configuration of the app (again); the listener hears the outcome.
     */
    public void start(String appId, ADSuyiInitListener listener) {
        this.appId = appId;
        this.initListener = listener;
        started = false;
        handler.post(new DelayedInitTask(this));
    }

    public static boolean isStarted(PlatformManager manager) {
        return manager.started;
    }

    public static void setStarted(PlatformManager manager, boolean started) {
        manager.started = started;
    }

    public static void doInit(final PlatformManager manager) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", manager.appId);
        params.put("packageName", ADSuyiPackageUtil.getPackageName(ADSuyiSdk.getInstance().getContext()));
        params.put("os", 1);
        HttpClient.getInstance().post(ReportConstants.configUrl, params, null, new ResponseCallback() {
            @Override
            public void onResponse(String response, String errorMessage) {
                if (response == null) {
                    manager.onConfigFailed(HttpClient.NETWORK_ERROR, errorMessage);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code") != 200) {
                        manager.onConfigFailed(json.optInt("code"), json.optString("msg"));
                        return;
                    }
                    manager.parseConfig(json.optJSONObject("data"));
                    if (json.has("serverTime")) {
                        ServerClock.getInstance().syncServerTime(json.optLong("serverTime"));
                    }
                    manager.onConfigLoaded();
                } catch (Exception e) {
                    manager.onConfigFailed(-2, "广告配置解析失败: " + e.getMessage());
                }
            }
        });
    }

    /**
     * data: {"platforms":[{platformId, platform, appId, appKey}], "posIds":[{posId, adType,
     * singleSourceTimeout, biddingTimeout, parallelTimeout, compelRefresh, compelRefreshTime,
     * sources:[{id, platform, platformPosId, ecpm, bidType, parallel, renderType, ...}]}]}
     */
    public final synchronized void parseConfig(JSONObject data) {
        platforms.clear();
        posIds.clear();
        if (data == null) {
            return;
        }
        JSONArray platformArray = data.optJSONArray("platforms");
        if (platformArray != null) {
            for (int i = 0; i < platformArray.length(); i++) {
                ADSuyiPlatform platform = ADSuyiPlatform.fromJson(platformArray.optJSONObject(i));
                platforms.put(platform.getPlatform(), platform);
            }
        }
        JSONArray posArray = data.optJSONArray("posIds");
        if (posArray != null) {
            for (int i = 0; i < posArray.length(); i++) {
                ADSuyiPosId posId = ADSuyiPosId.fromJson(posArray.optJSONObject(i));
                posIds.put(posId.getPosId(), posId);
            }
        }
    }

    public final void onConfigLoaded() {
        configLoaded = true;
        // The networks are initialised ahead of the first load.
        for (String platform : platforms.keySet()) {
            if (getIniter(platform) != null) {
                AdapterInitManager.getInstance().initAdapter(platform, new NoopInitListener(this));
            }
        }
        initScheduler.schedule();
        if (initListener != null) {
            initListener.onSuccess();
        }
    }

    public final void onConfigFailed(int code, String message) {
        ADSuyiLogUtil.e("广告配置获取失败 code=" + code + " msg=" + message);
        InitFailureRecorder.getInstance().recordFailure(code, message);
        new NetworkErrorListener(this).onError(code, message);
        if (initListener != null) {
            initListener.onFailed(message);
        }
    }

    /**
     * Some time after init, the init failures gathered so far are reported.
     */
    public static void onInitReady(PlatformManager manager) {
        java.util.List records = AdapterInitManager.getInstance().collectPending();
        if (!records.isEmpty()) {
            ReportSender.sendItemsWithRetry(ReportSender.buildReportJson(records), 1, null);
        }
        InitFailureRecorder.getInstance().flushFailures();
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    public synchronized ADSuyiPosId getPosById(String posId) {
        return TextUtils.isEmpty(posId) ? null : posIds.get(posId);
    }

    public synchronized ADSuyiPlatform getPlatform(String platform) {
        return platform == null ? null : platforms.get(platform);
    }

    public ADSuyiPlatform getConfig(String platform) {
        return getPlatform(platform);
    }

    /**
     * The network's initer, made once by its class name; null when the network has no adapter.
     */
    public synchronized ADSuyiAdapterIniter getIniter(String platform) {
        if (TextUtils.isEmpty(platform)) {
            return null;
        }
        ADSuyiAdapterIniter initer = initers.get(platform);
        if (initer == null) {
            try {
                Object instance = Class.forName("cn.zalretro.adsuyi.adapter." + platform + ".ADSuyiIniter").getDeclaredConstructor().newInstance();
                if (instance instanceof ADSuyiAdapterIniter) {
                    initer = (ADSuyiAdapterIniter) instance;
                    initers.put(platform, initer);
                }
            } catch (Throwable e) {
                ADSuyiLogUtil.d("未找到平台初始化器: " + platform);
            }
        }
        return initer;
    }

    public synchronized void setPersonalizedAdEnabled(boolean enabled) {
        for (ADSuyiAdapterIniter initer : initers.values()) {
            if (initer instanceof ADSuyiAdapterSetting) {
                ((ADSuyiAdapterSetting) initer).setPersonalizedAdEnabled(enabled);
            }
        }
    }
}
