package com.norvabex.sspsdk.core.report;

import android.os.Build;

import org.json.JSONObject;

/**
 * Risk information sent with reward verification: a few plain device facts as JSON text.
 */
public class RiskManager {
    private static final RiskManager INSTANCE = new RiskManager();

    public static RiskManager getInstance() {
        return INSTANCE;
    }

    public String getRiskInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("model", Build.MODEL);
            info.put("brand", Build.BRAND);
            info.put("sdk", Build.VERSION.SDK_INT);
            info.put("emulator", Build.FINGERPRINT != null && Build.FINGERPRINT.contains("generic"));
        } catch (Exception ignored) {
        }
        return info.toString();
    }
}
