/*
 * Loads an ad implementation from a plugin. init2 records the class name and asks the loader to
 * load for a position id; when the loader's callback receives a class loader, it loads that class,
 * instantiates it as IUnifiedAd and calls init. Only the first valid init2 starts a load, and
 * later calls re-run init on the existing instance. getAdInstance stays null until the callback
 * has succeeded, so every caller must handle null.
 */
package com.calrizo.ad.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.calrizo.biz.dr.IUnifiedAd;
import com.calrizo.plugin.callback.PluginLoadCallback;
import com.calrizo.plugin.loader.PluginLoader;

/**
 * 插件加载器
 */
public class AdPluginManager {
    private static AdPluginManager instance;
    private PluginLoader loader;
    private String className;
    private IUnifiedAd adInstance;
    private boolean initialized = false;

    private AdPluginManager() {
        // The callback object is itself the loader, and it reads className, which init2 assigns
        // before calling load; that ordering is what makes the right class get loaded.
        loader = new PluginLoadCallback() {
            @Override
            public void onClassLoaderReady(ClassLoader classLoader) {
                try {
                    Class<?> clazz = classLoader.loadClass(className);
                    // newInstance needs an accessible no-arg constructor; any failure here is only
                    // logged. If init throws, adInstance is already assigned but uninitialised.
                    adInstance = (IUnifiedAd) clazz.newInstance();
                    // 初始化插件中的广告实例
                    adInstance.init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * 以单例模式获取当前类实例
     */
    public static AdPluginManager getInstance() {
        if (instance == null) {
            synchronized (AdPluginManager.class) {
                if (instance == null) {
                    instance = new AdPluginManager();
                }
            }
        }
        return instance;
    }


    public IUnifiedAd getAdInstance() {
        return adInstance;
    }

    /*
     * 首次调用时加载插件，之后再次调用时重新初始化已加载的广告实例
     */
    public void init2(Context context, String posId, String className) {
        // A call is rejected when initialization has already happened or any argument is null or
        // empty. In the already-initialized case, init runs again on an existing instance.
        if (initialized || context == null || TextUtils.isEmpty(posId) || TextUtils.isEmpty(className)) {
            if (initialized && adInstance != null) {
                adInstance.init();
            }
            return;
        }
        this.className = className;
        // The flag is set before load, so a load that throws, whose exception is swallowed below,
        // is never retried by later init2 calls.
        initialized = true;
        try {
            if (loader != null) {
                loader.load(context, posId);
            }
        } catch (Exception ignored) {
        }
    }


}
