package cn.zalretro.adsuyi;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import cn.zalretro.adsuyi.cache.CacheRefresher;
import cn.zalretro.adsuyi.cache.DeviceInfo;
import cn.zalretro.adsuyi.cache.PlatformManager;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.imageloader.ADSuyiImageLoader;
import cn.zalretro.adsuyi.listener.ADSuyiInitListener;
import cn.zalretro.adsuyi.report.ReportConstants;

/**
 * The SDK: initialised once by the app with its app id and privacy settings, it fetches the app's
 * ad configuration and initialises the networks; the ad objects then load through it.
 */
public class ADSuyiSdk {
    public static final String SDK_VERSION = "3.9.0";
    public static final ADSuyiSdk INSTANCE = new ADSuyiSdk();
    public static boolean personalizedAdEnabled = true;
    public Context context;
    public ADSuyiInitConfig config;
    // the adapters' own layouts load their pictures through it; Glide unless the app sets another
    public ADSuyiImageLoader imageLoader = (context, url, imageView) -> com.bumptech.glide.Glide.with(context).load(url).into(imageView);
    public float initiallyDensity;
    public int downloadTip;
    public boolean inited;

    public static ADSuyiSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ADSuyiInitConfig config, final ADSuyiInitListener listener) {
        if (context == null || config == null || TextUtils.isEmpty(config.getAppId())) {
            if (listener != null) {
                listener.onFailed("初始化参数错误: context、config 与 appId 不能为空");
            }
            return;
        }
        this.context = context.getApplicationContext();
        this.config = config;
        this.initiallyDensity = context.getResources().getDisplayMetrics().density;
        this.inited = true;
        ReportConstants.useHost(System.getProperty("adsuyi.host", ReportConstants.DEFAULT_HOST));
        CacheRefresher.getInstance().refresh();
        PlatformManager.getInstance().start(config.getAppId(), new ADSuyiInitListener() {
            @Override
            public void onSuccess() {
                PlatformManager.getInstance().setPersonalizedAdEnabled(personalizedAdEnabled);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailed(String error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
            }
        });
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
        PlatformManager.getInstance().setPersonalizedAdEnabled(enabled);
    }

    public static boolean isPersonalizedAdEnabled() {
        return personalizedAdEnabled;
    }

    public boolean isInited() {
        return inited;
    }

    public ADSuyiInitConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return config == null ? null : config.getAppId();
    }

    public boolean isDebug() {
        return config != null && config.isDebug();
    }

    public float getInitiallyDensity() {
        return initiallyDensity;
    }

    public int getDownloadTip() {
        return downloadTip;
    }

    public void setDownloadTip(int downloadTip) {
        this.downloadTip = downloadTip;
    }

    public ADSuyiImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ADSuyiImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public String getAndroidId() {
        return DeviceInfo.getInstance().getAndroidId();
    }

    public String getImei() {
        return DeviceInfo.getInstance().getImei();
    }

    public Location getLocation() {
        return DeviceInfo.getInstance().getLocation();
    }

    public String getMac() {
        return DeviceInfo.getInstance().getMacAddress();
    }

    public String getOAID() {
        return DeviceInfo.getInstance().getAdSuyiId();
    }
}
