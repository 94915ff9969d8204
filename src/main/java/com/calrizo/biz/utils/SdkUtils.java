package com.calrizo.biz.utils;

public class SdkUtils {
    /**
     * Whether the WeChat open SDK is on the class path.
     */
    public static boolean isWxSupported() {
        try {
            Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
