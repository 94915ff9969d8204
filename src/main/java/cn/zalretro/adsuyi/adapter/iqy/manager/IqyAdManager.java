package cn.zalretro.adsuyi.adapter.iqy.manager;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.iqy.callback.AdLoadCallback;
import cn.zalretro.adsuyi.adapter.iqy.info.ShakeDetector;

import com.norvabex.sspsdk.QySdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Inits the SDK once with the app's id and key and the privacy controller, and tells each waiting
 * callback the result: at once when init has finished, otherwise when it does.
 */
public class IqyAdManager {
    private static volatile IqyAdManager instance;

    private final List<AdLoadCallback> callbacks = new ArrayList<>();
    private boolean finished;
    private int errorCode;
    private String errorMessage;

    public static IqyAdManager getInstance() {
        if (instance == null) {
            synchronized (IqyAdManager.class) {
                if (instance == null) {
                    instance = new IqyAdManager();
                }
            }
        }
        return instance;
    }

    public void init(String appId, String appKey) {
        List<AdLoadCallback> waiting;
        synchronized (this) {
            try {
                QySdk.init(ADSuyiSdk.getInstance().getContext(), appId, appKey, new ShakeDetector());
                errorMessage = null;
            } catch (Exception e) {
                errorCode = -1;
                errorMessage = "iqy init failed: " + e.getMessage();
            }
            finished = true;
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (AdLoadCallback callback : waiting) {
            notify(callback);
        }
    }

    public void addInitCallback(AdLoadCallback callback) {
        synchronized (this) {
            if (!finished) {
                callbacks.add(callback);
                return;
            }
        }
        notify(callback);
    }

    public synchronized void removeInitCallback(AdLoadCallback callback) {
        callbacks.remove(callback);
    }

    private void notify(AdLoadCallback callback) {
        if (errorMessage == null) {
            callback.success();
        } else {
            callback.fail(errorCode, errorMessage);
        }
    }
}
