// Stand-in for the JD Jadyun ad SDK (com.jd.ad.sdk): the error codes a request can fail with.
package com.jd.ad.sdk.core;

public class JADError {
    public static final int NOT_INITED = 10001;
    public static final int INVALID_SLOT = 10002;

    public static String message(int code) {
        return code == NOT_INITED ? "SDK not initialised" : "invalid slot id";
    }
}
