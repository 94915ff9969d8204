package com.calrizo.biz.utils;

public class TimeUtils {
    public static long currentSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getCurrentTime() {
        return currentSeconds();
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
