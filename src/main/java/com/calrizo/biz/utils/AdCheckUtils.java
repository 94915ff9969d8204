package com.calrizo.biz.utils;

import com.calrizo.biz.ad.base.BaseAd;

import java.util.Collection;

public class AdCheckUtils {
    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /**
     * A live ad with a listener set.
     */
    public static boolean hasListener(BaseAd<?> ad) {
        return ad != null && !ad.isReleased() && ad.getListener() != null;
    }
}
