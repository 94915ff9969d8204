package cn.zalretro.adsuyi.core.http.callback;

/**
 * The outcome of a request to the SDK's services: success (the service answered code 200) or an
 * error code (-1003 when the network failed).
 */
public abstract class RequestCallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
