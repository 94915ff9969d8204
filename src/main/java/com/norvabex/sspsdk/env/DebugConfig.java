package com.norvabex.sspsdk.env;

/**
 * Developer mode of the SDK (system property "norvabex.ssp.devm").
 */
public class DebugConfig {
    private static final DebugConfig INSTANCE = new DebugConfig();

    public static DebugConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDevMode() {
        return Boolean.getBoolean("norvabex.ssp.devm");
    }
}
