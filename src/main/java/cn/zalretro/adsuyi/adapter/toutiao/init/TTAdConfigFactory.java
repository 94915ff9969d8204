/*
 * Builds the TTAdConfig used to initialize the ad SDK from ADSuyiSdk's global state. Both builders
 * apply the same settings: app id, app name, debug flag, direct-download network types and
 * multi-process support. The app name falls back to the installed app's label. The builders differ
 * only in the custom controller: one creates a new CustomControllerAdapter over the current
 * config, and the other takes the controller held by TTSYInitManager.
 */
package cn.zalretro.adsuyi.adapter.toutiao.init;

import android.text.TextUtils;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.toutiao.TTSYInitManager;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;
import cn.zalretro.adsuyi.util.ADSuyiPackageUtil;

import com.bytedance.sdk.openadsdk.TTAdConfig;

public class TTAdConfigFactory {

    public static int noTipValue = -1;

    public static String initSkipReason = "设备系统小于7.0，跳过初始化";

    public static TTAdConfig buildConfig(String appId, String appName) {
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        // Multi-process stays false when reading the flag throws; the error is logged and building
        // continues.
        boolean enableMultiProcess = false;
        try {
            enableMultiProcess = config.isMultiprocess();
        } catch (Exception e) {
            ADSuyiLogUtil.e("当前版本不支持设置多进程");
        }
        // A null or empty appName is replaced by the app name read from the SDK's context.
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(TextUtils.isEmpty(appName) ? ADSuyiPackageUtil.getAppName(ADSuyiSdk.getInstance().getContext()) : appName)
                .titleBarTheme(0)
                .allowShowNotify(true)
                .debug(ADSuyiSdk.getInstance().isDebug())
                .directDownloadNetworkType(getDownloadNetworkTypes())
                .supportMultiProcess(enableMultiProcess)
                .customController(new CustomControllerAdapter(config)).build();
    }

    public static TTAdConfig buildAggregateConfig(String appId, String appName) {
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        boolean enableMultiProcess = false;
        try {
            enableMultiProcess = config.isMultiprocess();
        } catch (Exception e) {
            ADSuyiLogUtil.e("当前聚合版本不支持设置多进程");
        }
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(TextUtils.isEmpty(appName) ? ADSuyiPackageUtil.getAppName(ADSuyiSdk.getInstance().getContext()) : appName)
                .titleBarTheme(0)
                .allowShowNotify(true)
                .debug(ADSuyiSdk.getInstance().isDebug())
                .directDownloadNetworkType(getDownloadNetworkTypes())
                .supportMultiProcess(enableMultiProcess)
                .customController(TTSYInitManager.getInstance().getCustomController()).build();
    }

    /**
     * Always returns false, so callers never skip initialization.
     */
    public static boolean shouldSkipInit() {
        return false;
    }

    /**
     * Maps ADSuyiSdk's download-tip setting to the network types allowed for direct download. A
     * setting of 0 returns five types and 2 returns an empty array. Any other value, including -1,
     * returns only type 4. A new array is created on each call.
     */
    public static int[] getDownloadNetworkTypes() {
        int value = ADSuyiSdk.getInstance().getDownloadTip();
        switch (value) {
            case 0:
                return new int[]{4, 2, 3, 5, 1};
            case 2:
                return new int[0];
            default:
                return new int[]{4};
        }
    }
}
