/*
 * Holds the configuration for initialising KsAdSDK and runs its init-and-start sequence. init
 * builds an SdkConfig from appId, the debug flag and a custom controller, then calls
 * KsAdSDK.start, and init results reach the stored ADSuyiIniter through InitCallbackRelay.
 * resetAppId re-runs init when the SDK's current appId differs from the configured one.
 * setSplashStartCallback runs its own init with a caller callback and records the started state
 * through StartInitCallback. The setters must run before these methods, because each one reads the
 * fields at call time.
 */
package cn.zalretro.adsuyi.adapter.ksad.manager;

import android.text.TextUtils;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.ksad.ADSuyiIniter;
import cn.zalretro.adsuyi.adapter.ksad.CustomControllerHolder;
import cn.zalretro.adsuyi.adapter.ksad.util.AdCustomController;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

/**
 * 快手广告 SDK 初始化流程封装类
 */
public class KsadInitManager {

    public String appId;
    public boolean developerInit;
    public boolean sdkStarted;
    public boolean resetAppIdEnabled;
    public ADSuyiIniter adsuyiIniter;

    public static KsadInitManager instance;

    public static KsadInitManager getInstance() {
        // Created lazily on first call; the second null check inside the lock keeps two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (KsadInitManager.class) {
                if (instance == null) {
                    instance = new KsadInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * 官方 SDK 初始化
     */
    public void init() {
        // When the host app initialises the SDK itself, this returns before any appId check and no
        // initer callback is made.
        if (developerInit) {
            ADSuyiLogUtil.d("当前快手渠道设置类由开发者自行初始化");
            return;
        }
        // Without an appId no init is attempted, and the initer is never called back.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // A controller from CustomControllerHolder is used only when that holder is enabled;
        // otherwise a default AdCustomController is used.
        KsCustomController customController = CustomControllerHolder.getInstance().isEnabled() ? CustomControllerHolder.getInstance().getCustomController() : new AdCustomController();
        KsAdSDK.init(ADSuyiSdk.getInstance().getContext(), new SdkConfig.Builder()
                .appId(appId)
                .showNotification(true)
                .debug(ADSuyiSdk.getInstance().isDebug())
                .customController(customController)
                .setStartCallback(new NoOpInitCallback(this))
                .setInitCallback(new InitCallbackRelay(this)).build());
        KsAdSDK.start();
    }

    /**
     * 快手 SDK 当前 appId 与配置不一致时重新初始化
     */
    public void resetAppId() {
        // Reset is opt-in through setResetAppId and is also skipped when no appId is configured.
        if (!resetAppIdEnabled) {
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        String currentAppId = KsAdSDK.getAppId();
        // For example, a configured appId "A" with the SDK reporting "A" returns here, while the
        // SDK reporting "B" leads to init, which still returns early if developerInit is set.
        if (appId.equals(currentAppId)) {
            return;
        }
        ADSuyiLogUtil.d("当前快手渠道 appId : " + currentAppId + " 与 SUYI 配置的不一致开始重置");
        init();
    }

    /**
     * 专供 splash 调用 start()
     *
     * @param callback 启动结果回调
     */
    public void setSplashStartCallback(final KsInitCallback callback) {
        if (callback == null) {
            return;
        }
        // sdkStarted is set only by StartInitCallback, so once a start has succeeded through this
        // path, later callers are answered at once without reinitialising.
        if (sdkStarted) {
            callback.onSuccess();
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            // A missing appId fails immediately with code -1.
            callback.onFail(-1, "appid is null");
            return;
        }
        // This path always uses the default AdCustomController and sets no init callback, so the
        // ADSuyiIniter is not notified from here.
        KsAdSDK.init(ADSuyiSdk.getInstance().getContext(), new SdkConfig.Builder()
                .appId(appId)
                .showNotification(true)
                .debug(ADSuyiSdk.getInstance().isDebug())
                .customController(new AdCustomController())
                .setStartCallback(new StartInitCallback(this, callback)).build());
        KsAdSDK.start();
    }

    /**
     * These static accessors let the callback classes read the initer and set sdkStarted;
     * setSdkStarted returns the value it stored.
     */
    public static ADSuyiIniter getADSuyiIniter(KsadInitManager manager) {
        return manager.adsuyiIniter;
    }

    public static boolean setSdkStarted(KsadInitManager manager, boolean sdkStarted) {
        manager.sdkStarted = sdkStarted;
        return sdkStarted;
    }

    public void setADSuyiIniter(ADSuyiIniter adSuyiIniter) {
        this.adsuyiIniter = adSuyiIniter;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isDeveloperInit() {
        return developerInit;
    }

    public void setDeveloperInit(boolean developerInit) {
        this.developerInit = developerInit;
    }

    public void setResetAppId(boolean resetAppId) {
        this.resetAppIdEnabled = resetAppId;
    }

}
