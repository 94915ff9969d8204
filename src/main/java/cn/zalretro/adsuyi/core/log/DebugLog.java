package cn.zalretro.adsuyi.core.log;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

public class DebugLog {
    public static void log(String message) {
        ADSuyiLogUtil.d(message);
    }
}
