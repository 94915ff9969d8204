// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// an error the SDK answers a splash request with.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    public final int code;
    public final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
