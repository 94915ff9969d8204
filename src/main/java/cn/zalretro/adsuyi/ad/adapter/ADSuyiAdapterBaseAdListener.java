package cn.zalretro.adsuyi.ad.adapter;

import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;

/**
 * Base of the adapter-side listeners: carries the source's position id and the listener the
 * events go to (the SDK's loader for that ad).
 */
public abstract class ADSuyiAdapterBaseAdListener<T extends ADSuyiAdListener> {
    public final String posId;
    public final T adListener;

    public ADSuyiAdapterBaseAdListener(String posId, T adListener) {
        this.posId = posId;
        this.adListener = adListener;
    }

    public T getAdListener() {
        return adListener;
    }

    public abstract String getPlatform();

    public void onAdFailed(int code, String message) {
        if (adListener != null) {
            adListener.onAdFailed(ADSuyiError.createErrorDesc(getPlatform(), posId, code, message));
        }
    }
}
