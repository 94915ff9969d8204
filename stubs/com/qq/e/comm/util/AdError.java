// Stand-in for the Tencent GDT ad SDK (com.qq.e): the error a request or a show fails with.
package com.qq.e.comm.util;

public class AdError {
    public static final int NOT_INITED = 2003;
    public static final int INVALID_PLACEMENT = 4001;
    public static final int NOT_LOADED = 4014;
    public final int errorCode;
    public final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
