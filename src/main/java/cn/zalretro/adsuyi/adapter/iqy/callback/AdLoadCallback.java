package cn.zalretro.adsuyi.adapter.iqy.callback;

/**
 * Hears the result of the SDK's init: the initer and each loader wait on it before they request.
 */
public interface AdLoadCallback {
    void success();

    void fail(int errorCode, String errorMessage);
}
