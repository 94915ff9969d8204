/*
 * Base class that each ad platform adapter extends to start its SDK. The framework calls the final
 * init(platform, params), which checks the platform, records its id and name, and hands the app
 * id, app key, SDK context and config to the overridable init. Completion is not marked
 * automatically: the subclass calls callInitSuccess or callInitFailed, which set initialized and
 * notify the listener given to setAdInitListener. The bid and parallel types are derived from the
 * overridable isClientBid, isServerBid and isParallelLoad.
 */
package cn.zalretro.adsuyi.ad.adapter;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.ad.listener.ADSSPInitListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidType;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelType;

import java.util.Arrays;
import java.util.List;

/**
 * 适配器初始者，框架用来初始各个广告平台
 * 1. 如果是客户端竞价，必须重写 {@link #isClientBid()} 方法
 * 2. 重写 {@link #init(Context, String, String, ADSuyiInitConfig)} 方法来初始化并接入对应平台的SDK
 */
public class ADBaseIniter implements ADSuyiAdapterIniter, ADSuyiAdapterSetting, ADSuyiBidType, ADSuyiParallelType {

    /**
     * 初始化回调监听器
     */
    public ADSSPInitListener initListener;
    /**
     * 平台ID
     */
    public int platformId;
    /**
     * 平台名称
     */
    public String platformName;
    /**
     * 是否已经初始化完毕
     */
    public boolean initialized;

    /**
     * 适配的SDK版本号
     */
    public static final String[] supportedSdkVersions = {};

    /**
     * 获取初始化状态
     */
    @Override
    public final boolean inited() {
        return initialized;
    }

    /**
     * 初始化广告平台，由框架调用
     */
    @Override
    public final void init(ADSuyiPlatform suyiPlatform, ADSuyiAdapterIniterExtParams extParams) {
        // An adapter already marked successful is not initialised a second time. A null platform,
        // or one whose check fails, returns without any listener callback.
        if (initialized) {
            return;
        }
        if (suyiPlatform == null) {
            return;
        }
        if (!suyiPlatform.check()) {
            return;
        }
        platformId = suyiPlatform.getPlatformId();
        platformName = suyiPlatform.getPlatform();
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        // Anything thrown by the subclass becomes a failure callback, -20141 for an Exception and
        // -20142 for an Error, so a throw from the platform SDK does not reach the framework's
        // caller.
        try {
            init(ADSuyiSdk.getInstance().getContext(), suyiPlatform.getAppId(), suyiPlatform.getAppKey(), config);
        } catch (Exception e) {
            callInitFailed(-20141, e.getMessage());
        } catch (Error e) {
            callInitFailed(-20142, e.getMessage());
        }
    }

    /**
     * 需要接入各平台时，在这里初始化SDK
     * 子类重写不需要调用super的
     *
     * @param context  程序上下文
     * @param appId    广告后台配置的appId
     * @param appKey   广告后台配置的appKey
     * @param initConfig SDK初始化配置
     *                   如果想及时结束初始化，需要手动调用{@link ADBaseIniter#callInitSuccess()} 或 {@link ADBaseIniter#callInitFailed(int, String)}
     */
    public void init(Context context, String appId, String appKey, ADSuyiInitConfig initConfig) {

    }

    @Override
    public String getAdapterVersion() {
        return null;
    }

    @Override
    public void setPersonalizedAdEnabled(boolean enabled) {

    }

    @Override
    public final List<String> getSupportADSuyiSdkVersions() {
        // The array is empty, so this returns an empty fixed-size list.
        return Arrays.asList(supportedSdkVersions);
    }

    @Override
    public final ADSuyiAdapterLoader getSuyiAdapterLoader(String seat) {
        return null;
    }

    @Override
    public final int getParallelType() {
        if (isParallelLoad()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public final int getBidType() {
        // Client bidding takes precedence over server bidding: if both are overridden to return
        // true, the result is 1.
        if (isClientBid()) {
            return 1;
        } else if (isServerBid()) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * 是否支持并行加载
     * 默认为并行加载，每个接入平台可以修改该值
     *
     * @return 是否并行加载
     */
    public boolean isParallelLoad() {
        return true;
    }

    /**
     * 如果是不需要把底价传给二方平台的竞价 在集成层面属于客户端竞价
     */
    public boolean isClientBid() {
        return false;
    }

    /**
     * 是否是服务器竞价
     */
    public boolean isServerBid() {
        return false;
    }

    /**
     * 初始化出现未知异常时回调
     */
    public final void callInitFailed() {
        // Resetting initialized lets a later framework call to init run again.
        initialized = false;
        if (initListener != null) {
            initListener.failed(platformId, platformName, -20140, "\u5e7f\u544a\u6e20\u9053\u521d\u59cb\u5316\u672a\u77e5\u5f02\u5e38");
        }
    }

    /**
     * 初始化失败时回调
     */
    public final void callInitFailed(int errorCode, String errorMsg) {
        initialized = false;
        if (initListener != null) {
            initListener.failed(platformId, platformName, errorCode, errorMsg);
        }
    }

    /**
     * SDK 初始化成功时回调
     */
    public final void callInitSuccess() {
        // Repeated success calls notify the listener only once.
        if (initialized) {
            return;
        }
        initialized = true;
        if (initListener != null) {
            initListener.success(platformId, platformName);
        }
    }

    /**
     * 设置初始化监听器，外部调用
     */
    public final void setAdInitListener(ADSSPInitListener initListener) {
        // Must be set before init runs; otherwise callbacks fired during init find no listener and
        // are not delivered.
        this.initListener = initListener;
    }
}
