package cn.zalretro.adsuyi.core.http.callback;

/**
 * The raw answer of a request: the body, or the error message when there is none.
 */
public abstract class ResponseCallback {
    public abstract void onResponse(String response, String errorMessage);
}
