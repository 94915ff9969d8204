/*
 * Splits a colon-separated token into an ad type and a slot ID, keeping the defaults "0" and
 * "0001" when the token is empty, has no colon or has fewer than three parts.
 */
package com.calrizo.ad.config;

import android.text.TextUtils;

public class AdSlotKey {
    /**
     * 广告类型
     */
    private String slotType = "0";
    private String slotId = "0001";

    public AdSlotKey(String token) {
        // token 格式：前缀:广告类型:广告位ID
        if (!TextUtils.isEmpty(token) && token.contains(":")) {
            String[] arrays = token.split(":");
            if (arrays.length >= 3) {
                slotType = arrays[1];
                slotId = arrays[2];
            }
        }
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSlotType() {
        return slotType;
    }
}
