package cn.zalretro.adsuyi.loader;

import android.os.Handler;
import android.os.Looper;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.data.ADSuyiPosId;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.cache.PlatformManager;

/**
 * Holds a load until the SDK is initialised and the position's configuration is there, then runs
 * the position's frequency check and hands the position to the looper. Retries every 500 ms, up to
 * 20 times (10 s), before failing the load.
 */
public class SdkInitializer {
    public static final int MAX_RETRY = 20;
    public static final long RETRY_DELAY = 500L;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void request(AdLoadLooper looper, String posId) {
        check(new InitRequest(looper, posId), 0);
    }

    public final void check(final InitRequest request, final int retryCount) {
        if (request.looper.isReleased()) {
            return;
        }
        final InitCallback callback = new InitCallback(this, request, request.posId, retryCount);
        if (ADSuyiSdk.getInstance().isInited() && PlatformManager.getInstance().isConfigLoaded()) {
            callback.onInitComplete();
        } else if (retryCount < MAX_RETRY) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    check(request, retryCount + 1);
                }
            }, RETRY_DELAY);
        } else {
            request.looper.onLoadError(new ADSuyiError(-20102, "SDK未初始化或广告配置获取失败"));
        }
    }

    public static void onInitFinished(SdkInitializer initializer, InitRequest request, String posId, int retryCount) {
        ADSuyiPosId adPosId = PlatformManager.getInstance().getPosById(posId);
        if (adPosId == null) {
            request.looper.onLoadError(new ADSuyiError(-20103, "广告位ID未配置: " + posId));
            return;
        }
        // The position's sources are checked for their display caps when each one is loaded.
        new ControlCheckCallback(initializer, request, adPosId, retryCount).onCheckComplete();
    }

    public static void onControlCheckFinished(SdkInitializer initializer, InitRequest request, ADSuyiPosId posId, int retryCount) {
        request.looper.onPosIdLoaded(posId, retryCount);
    }
}
