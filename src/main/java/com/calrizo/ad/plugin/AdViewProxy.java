/*
 * Routes ad view operations to the plugin's IUnifiedAd when AdPluginManager holds one and
 * otherwise falls back to defaults: refresh state 0, the caller's view or an empty FrameLayout for
 * splash, or null callbacks. initPlugin starts plugin loading for a slot, and until that load
 * completes every call takes the fallback path.
 */
package com.calrizo.ad.plugin;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.config.AdSlotInfo;
import com.calrizo.ad.model.IAzListener;
import com.calrizo.ad.model.IInteractionListener;
import com.calrizo.biz.dr.IUnifiedAd;
import com.calrizo.biz.listener.IAzCallbacks;
import com.calrizo.biz.listener.IAzViewLifecycleCallbacks;
import com.calrizo.biz.widget.refresh.AdRefreshParams;

import java.util.Map;

/**
 * 插件广告view管理器
 */
public class AdViewProxy {
    private static AdViewProxy instance;

    private AdViewProxy() {
    }

    /**
     * 以单例模式获取当前类实例
     */
    public static AdViewProxy getInstance() {
        if (instance == null) {
            synchronized (AdViewProxy.class) {
                if (instance == null) {
                    instance = new AdViewProxy();
                }
            }
        }
        return instance;
    }

    /**
     * 获取广告刷新状态
     */
    public int getRefreshState(AdRefreshParams adParams) {
        // Without a loaded plugin the refresh state is reported as 0.
        IUnifiedAd adInstance = AdPluginManager.getInstance().getAdInstance();
        if (adInstance != null) {
            //插件存在时由插件返回刷新状态
            return adInstance.getRefreshState(adParams);
        }
        return 0;
    }

    /**
     * 添加广告view至父容器
     */
    public View registerAdListener(String token, String transId, String adnConfigKey, int adnId, View adView, boolean interactive, int width, String container, double height, IInteractionListener adEventListener) {
        // Both the missing-plugin branch and the catch block return a view, so callers never see
        // an exception from the plugin here.
        try {
            IUnifiedAd adInstance = AdPluginManager.getInstance().getAdInstance();
            if (adInstance != null) {
                return adInstance.registerAdListener(token, transId, adnConfigKey, adnId, adView, interactive, width, container, height, adEventListener);
            } else {
                // For the key "splash" the fallback is a new empty FrameLayout on the SDK context
                // instead of adView, so a splash request without a plugin gets an empty container.
                // Any other key gets adView unchanged.
                if ("splash".equals(adnConfigKey)) {
                    return new FrameLayout(CalrizoSDK.getInstance().getContext());
                }
                return adView;
            }
        } catch (Throwable e) {
            // The same fallback applies when the plugin throws, including errors that are not
            // exceptions, since Throwable is caught.
            if ("splash".equals(adnConfigKey)) {
                return new FrameLayout(CalrizoSDK.getInstance().getContext());
            }
            return adView;
        }
    }


    /***
     * 通过插件注册view曝光监听
     * @param adEventListener 监听器
     * @return 插件返回的回调，失败时返回null
     */
    public IAzCallbacks registerAzShowListener2(String token, String transId, String adnConfigKey, int adnId, IAzListener adEventListener) {
        try {
            // There is no null check here. When no plugin is loaded, the call fails with a
            // NullPointerException that the catch turns into a null return.
            return AdPluginManager.getInstance().getAdInstance().registerAzShowListener(token, transId, adnConfigKey, adnId, adEventListener);
        } catch (Throwable e) {
            return null;
        }
    }

    /***
     * 通过插件注册view点击监听
     * @return 插件返回的回调，失败时返回null
     */
    public IAzViewLifecycleCallbacks registerAzClickListener2(String token, String transId, String adnConfigKey, int adnId, boolean clickType1, int t1, String extOption, double height, Map<String, Integer> args, Map<String, Integer> args2, IInteractionListener interactionCallBacks) {
        try {
            // Same pattern as the show listener: a missing plugin or any throwable from it yields
            // null.
            return AdPluginManager.getInstance().getAdInstance().registerAzClickListener(token, transId, adnConfigKey, adnId, clickType1, t1, extOption, height, args, args2, interactionCallBacks);
        } catch (Throwable e) {
            return null;
        }
    }


    /***
     * 初始化插件
     * @param slotInfo 广告位信息
     */
    public void initPlugin(AdSlotInfo slotInfo) {
        // Slots without a position id are skipped, since init2 would reject them anyway.
        if (slotInfo == null || TextUtils.isEmpty(slotInfo.getPosId())) {
            return;
        }

        // The class name is fixed. Because init2 loads only once, the position id of the first
        // slot passed here is the one used for loading; later slots only re-run init.
        AdPluginManager.getInstance().init2(CalrizoSDK.getInstance().getContext(), slotInfo.getPosId(), "com.calrizo.complicance.plugin.UnifiedAd");
    }
}
