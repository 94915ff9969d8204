package com.norvabex.sspsdk.request;

/**
 * Answer of an HttpRequest. Callers write it in one of two forms, loadAd/onHttpError or
 * onSuccess/onFailure; HttpClient calls the first, which hands on to the second.
 */
public interface AdLoadListener {
    default void loadAd(String body, ResponseError error) {
        onSuccess(body, error);
    }

    default void onHttpError(ResponseError error) {
        onFailure(error);
    }

    default void onSuccess(String body, ResponseError error) {
    }

    default void onFailure(ResponseError error) {
    }

    /**
     * How a request went: its last status code (-4 for a timeout, -1 for another failure), the
     * number of attempts and the time they took.
     */
    class ResponseError {
        public final int code;
        public final int requestCount;
        public final long duration;

        public ResponseError(int code, int requestCount, long duration) {
            this.code = code;
            this.requestCount = requestCount;
            this.duration = duration;
        }

        @Override
        public String toString() {
            return "code:" + code + ";count:" + requestCount;
        }
    }
}
