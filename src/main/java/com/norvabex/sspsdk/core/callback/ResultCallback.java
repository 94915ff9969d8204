package com.norvabex.sspsdk.core.callback;

/**
 * Hands on one result.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
