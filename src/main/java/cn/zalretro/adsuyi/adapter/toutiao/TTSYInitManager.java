/*
 * Holds process-wide values for SDK initialization, reached through a lazily created singleton: a
 * TTCustomController, a skip-init count and an OAID throttle flag. The constructor installs an
 * InitCustomController bound to this manager as the default. setCustomController swaps that
 * controller and marks that a caller supplied one, which isUse then reports.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import cn.zalretro.adsuyi.adapter.gromore.InitCustomController;

import com.bytedance.sdk.openadsdk.TTCustomController;

/**
 * 类的介绍：聚合SDK初始化管理器
 * 1、传递数据给 SDK 初始化进行使用
 * 2、获取 TTCustomController 提供给 SDK 使用
 */
public class TTSYInitManager {
    public static TTSYInitManager instance;
    public TTCustomController customController;
    public int skipInitCount;
    public boolean customControllerSet;
    public boolean throttleOaidRetrieval = false;


    public TTSYInitManager() {
        customController = new InitCustomController(this);
    }

    /**
     * Double-checked creation: only a caller that still finds no instance inside the class lock
     * builds one.
     */
    public static TTSYInitManager getInstance() {
        if (instance == null) {
            synchronized (TTSYInitManager.class) {
                if (instance == null) {
                    instance = new TTSYInitManager();
                }
            }
        }
        return instance;
    }

    public void setCustomController(TTCustomController customController) {
        customControllerSet = true;
        this.customController = customController;
    }

    public TTCustomController getCustomController() {
        return customController;
    }

    public int getSkipInitCount() {
        return skipInitCount;
    }

    public boolean getThrottleOaidRetrieval() {
        return throttleOaidRetrieval;
    }

    /**
     * True only after setCustomController has been called, even if it was passed null.
     */
    public boolean isUse() {
        if (customControllerSet){
            return true;
        }
        return false;
    }

    /**
     * 设置跳过初始化的次数
     */
    public void setSkipInitCount(int count) {
        skipInitCount = count;
    }

    /**
     * 设置是否节流 OAID 的获取
     */
    public void setThrottleOaidRetrieval(boolean throttleOaidRetrieval) {
        this.throttleOaidRetrieval = throttleOaidRetrieval;
    }
}
