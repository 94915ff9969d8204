/*
 * Coordinates initialization of each ad platform SDK, keyed by SDK name. Under lock, initAdapter
 * reads the name's state. A succeeded SDK answers the listener at once, and one in progress queues
 * the listener. An idle or failed SDK is marked initializing, queues the listener and starts its
 * initer with an SspInitListener attached. That listener calls onInitSuccess or onInitFailed,
 * which set the final state and notify and clear the queue; a failure also stores a ReportRecord
 * that collectPending hands out once.
 */
package cn.zalretro.adsuyi.cache;

import android.text.TextUtils;

import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniter;
import cn.zalretro.adsuyi.ad.adapter.listener.ADInitListener;
import cn.zalretro.adsuyi.strategy.ReportRecord;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Domain: 渠道初始化总控
 *
 */
public class AdapterInitManager {

    /**
     * Shared instance created on the first getInstance call.
     */
    public static AdapterInitManager instance;

    // ==================== 常量 ====================
    public final int stateIdle = 0;
    /**
     * Together with stateIdle (0), these are the codes stored in initStates; a name absent from
     * the map counts as idle.
     */
    public final int stateIniting = 1;
    public final int stateFailed = 2;
    public final int stateSuccess = 3;

    // ==================== 数据存储 ====================
    public final Map<String, List<ADInitListener>> initListeners = new HashMap<>();
    public final Map<String, Integer> initStates = new HashMap<>();
    /**
     * Latest failure record per SDK name.
     */
    public final Map<String, ReportRecord> initResults = new HashMap<>();
    /**
     * Held while initAdapter, onInitSuccess and onInitFailed change state and notify listeners.
     */
    public final Object lock = new Object();

    // ==================== 单例相关 ====================
    public AdapterInitManager() {
    }

    /**
     * 获取单例实例，双重检查锁定
     *
     * @return AdapterInitManager 单例实例
     */
    public static AdapterInitManager getInstance() {
        if (instance == null) {
            synchronized (AdapterInitManager.class) {
                if (instance == null) {
                    instance = new AdapterInitManager();
                }
            }
        }
        return instance;
    }

    // ==================== 公开方法 ====================

    public List<ReportRecord> collectPending() {
        List<ReportRecord> result = new ArrayList<>();
        // Each unreported record is flagged as reported before it is returned, so it is handed out
        // only once unless recordResult replaces it.
        for (ReportRecord record : initResults.values()) {
            if (!record.isReported()) {
                record.setReported(true);
                result.add(record);
            }
        }
        return result;
    }

    // ==================== 初始化进程 ====================

    public void onInitFailed(int businessType, String sdkName, int code, String errMsg) {
        synchronized (lock) {
            initStates.put(sdkName, stateFailed);
            ADSuyiLogUtil.d(sdkName + "adapter init fail code : " + code + " msg : " + errMsg);

            recordResult(businessType, sdkName, code, errMsg);

            List<ADInitListener> listeners = initListeners.get(sdkName);
            if (listeners != null) {
                for (ADInitListener listener : listeners) {
                    // Each listener call is isolated, so one throwing listener does not stop the
                    // rest from being notified.
                    try {
                        listener.failed(code, errMsg);
                    } catch (Exception e) {
                        ADSuyiLogUtil.d(sdkName + " 回调初始化失败异常" + e.getMessage());
                    }
                }
                // Clearing the queue means a later request is answered on its own and old
                // listeners are not called twice.
                listeners.clear();
            }
        }
    }

    /**
     * Has no locking of its own; the only caller shown, initAdapter, calls it while holding lock.
     */
    public void addListener(String sdkName, ADInitListener listener) {
        if (listener != null) {
            List<ADInitListener> listeners = initListeners.get(sdkName);
            if (listeners == null) {
                listeners = new ArrayList<>();
                initListeners.put(sdkName, listeners);
            }
            listeners.add(listener);
        }
    }

    public final void recordResult(int businessType, String sdkName, int code, String errMsg) {
        // A record is stored when none exists or the code differs. For example, a second failure
        // with the same code keeps the old record and its reported flag, while a new code stores a
        // fresh record.
        if (!initResults.containsKey(sdkName) || needsUpdate(initResults.get(sdkName), code)) {
            initResults.put(sdkName, new ReportRecord(businessType, code, errMsg, "init_fail", "threeParties"));
        }
    }

    // ==================== 适配器管理 ====================

    public void startAdapterInit(String platform) {
        ADSuyiAdapterIniter initer = PlatformManager.getInstance().getIniter(platform);
        // Only ADBaseIniter instances get the SspInitListener, which is what routes results back
        // to onInitSuccess or onInitFailed.
        if (initer instanceof ADBaseIniter) {
            ((ADBaseIniter) initer).setAdInitListener(new SspInitListener(this));
        }
        initer.init(PlatformManager.getInstance().getConfig(platform), null);
    }

    public void markInitSuccess(String sdkName) {
        // Sets the state only; queued listeners are not notified here.
        initStates.put(sdkName, stateSuccess);
    }

    public void onInitSuccess(int budget, String sdkName) {
        synchronized (lock) {
            initStates.put(sdkName, stateSuccess);
            ADSuyiLogUtil.d(sdkName + "adapter init success");

            List<ADInitListener> listeners = initListeners.get(sdkName);
            if (listeners != null) {
                for (ADInitListener listener : listeners) {
                    try {
                        listener.success();
                    } catch (Exception e) {
                        ADSuyiLogUtil.d(sdkName + " 回调初始化成功异常" + e.getMessage());
                    }
                }
                listeners.clear();
            }
        }
    }

    // ==================== 回调监听 ====================

    public void initAdapter(String sdkName, ADInitListener listener) {
        if (listener == null) {
            ADSuyiLogUtil.d(sdkName + "渠道初始化 initListener 为空");
            return;
        }
        if (TextUtils.isEmpty(sdkName)) {
            ADSuyiLogUtil.d("未知渠道");
            return;
        }

        synchronized (lock) {
            // 获取当前状态
            int currentState = 0;
            // A missing entry leaves the state at 0, the idle value, so the first request for a
            // name starts initialization.
            if (initStates.containsKey(sdkName)) {
                currentState = initStates.get(sdkName);
            }

            // Success is reported synchronously to the caller, while lock is still held.
            if (currentState == stateSuccess) {
                // 已成功，直接回调
                listener.success();
                return;
            }

            // 初始化中，加入等待队列
            if (currentState == stateIniting) {
                addListener(sdkName, listener);
                return;
            }

            if (currentState == stateIdle) {
                initStates.put(sdkName, stateIniting);
                addListener(sdkName, listener);
                startInit(sdkName);
                return;
            }

            // A failed SDK is retried on the next request, just like an idle one.
            if (currentState == stateFailed) {
                // 已失败，重新初始化
                initStates.put(sdkName, stateIniting);
                addListener(sdkName, listener);
                startInit(sdkName);
            }
        }
    }

    // ==================== 内部辅助方法 ====================

    public final boolean needsUpdate(ReportRecord existing, int code) {
        return existing == null || existing.getCode() != code;
    }

    public final void startInit(String sdkName) {
        startAdapterInit(sdkName);
    }
}
