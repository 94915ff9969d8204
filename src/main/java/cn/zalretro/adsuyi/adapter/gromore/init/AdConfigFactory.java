/*
 * Builds the TTAdConfig used to start the ad SDK in mediation mode from the host SDK's global
 * settings. Both builders read the multi-process flag from the init config and keep false if that
 * read fails. Both take the direct-download network list from getDirectDownloadNetworkTypes, fall
 * back to the package's app name when none is given, and turn on debug when the host SDK is in
 * debug mode. They differ only in the custom controller: buildConfig wraps the init config in a
 * new CustomControllerAdapter, while buildAggregateConfig reuses the controller held by
 * TTSYInitManager.
 */
package cn.zalretro.adsuyi.adapter.gromore.init;

import android.text.TextUtils;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.toutiao.TTSYInitManager;
import cn.zalretro.adsuyi.adapter.toutiao.init.CustomControllerAdapter;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;
import cn.zalretro.adsuyi.util.ADSuyiPackageUtil;

import com.bytedance.sdk.openadsdk.TTAdConfig;

public class AdConfigFactory {
    public static int unsetMarker = -1;
    public static String errorMessage = "设备系统小于7.0，跳过初始化";

    public static boolean isOldSdkMode() {
        return false;
    }

    /**
     * 根据下载提示配置返回允许直接下载的网络状态集合
     */
    public static int[] getDirectDownloadNetworkTypes() {
        // Maps the download tip setting to network codes. 0 gives the five-code list, 2 gives an
        // empty array, and any other value, including 1, gives the single code 4. A fresh array is
        // returned on each call.
        int downloadTip = ADSuyiSdk.getInstance().getDownloadTip();
        switch (downloadTip) {
            case 0:
                return new int[]{4, 2, 3, 5, 1};
            case 2:
                return new int[0];
            default:
                // 默认 fallback（保险一点）
                return new int[]{4};
        }
    }


    /**
     * 构建配置
     * @param appId 应用id
     * @param appName 应用名称
     * @return 配置信息
     */
    public static TTAdConfig buildConfig(String appId, String appName) {

        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        boolean isMultiProcess = false;
        boolean allowShowNotify = true;

        try {
            // The read is guarded because the host config may not support it. On any exception
            // multi-process stays false and only a log line is written.
            isMultiProcess = config.isMultiprocess();
        } catch (Exception e) {
            ADSuyiLogUtil.e("当前版本不支持设置多进程");
        }

        int directDownloadNetworkType[] = getDirectDownloadNetworkTypes();

        // The app name falls back to the one read from the host package when appName is null or
        // empty. Notifications are always allowed, because allowShowNotify is never changed from
        // true.
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(TextUtils.isEmpty(appName) ? ADSuyiPackageUtil.getAppName(ADSuyiSdk.getInstance().getContext()) : appName)
                .titleBarTheme(0)//标题栏主题, TTAdConstant.TITLE_BAR_THEME_DARK:值为0, 黑色标题栏; TTAdConstant.TITLE_BAR_THEME_LIGHT:值为1, 白色标题栏
                .allowShowNotify(allowShowNotify)//是否允许sdk展示通知栏提示
                .debug(ADSuyiSdk.getInstance().isDebug())//测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .useMediation(true) //是否开启聚合
                .directDownloadNetworkType(directDownloadNetworkType) //允许直接下载的网络状态集合
                .supportMultiProcess(isMultiProcess)//是否支持多进程
                .customController(new CustomControllerAdapter(config))//设置自定义控制
                .build();
    }

    /**
     * 构建聚合配置 gromore
     * @param appId 应用id
     * @param appName 应用名称
     * @return 配置信息
     */
    public static TTAdConfig buildAggregateConfig(String appId, String appName) {

        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        boolean isMultiProcess = false;
        boolean allowShowNotify = true;

        try {
            isMultiProcess = config.isMultiprocess();
        } catch (Exception e) {
            ADSuyiLogUtil.e("当前聚合版本不支持设置多进程");
        }

        int directDownloadNetworkType[] = getDirectDownloadNetworkTypes();

        // Identical to buildConfig except for where the controller comes from, so a change to any
        // shared setting must be made in both builders.
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(TextUtils.isEmpty(appName) ? ADSuyiPackageUtil.getAppName(ADSuyiSdk.getInstance().getContext()) : appName)
                .titleBarTheme(0)//标题栏主题, TTAdConstant.TITLE_BAR_THEME_DARK:值为0, 黑色标题栏; TTAdConstant.TITLE_BAR_THEME_LIGHT:值为1, 白色标题栏
                .allowShowNotify(allowShowNotify)//是否允许sdk展示通知栏提示
                .debug(ADSuyiSdk.getInstance().isDebug())//测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .useMediation(true) //是否开启聚合
                .directDownloadNetworkType(directDownloadNetworkType) //允许直接下载的网络状态集合
                .supportMultiProcess(isMultiProcess)//是否支持多进程
                .customController(TTSYInitManager.getInstance().getCustomController())//设置自定义控制
                .build();
    }

}
