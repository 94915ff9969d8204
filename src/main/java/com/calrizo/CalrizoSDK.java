package com.calrizo;

/**
 * The calrizo ad SDK's entry point. So far only what the Flutter plugin calls: it marks that the
 * host app runs in Flutter (the SDK's views then check exposure the Flutter way).
 */
public class CalrizoSDK {
    public static final CalrizoSDK INSTANCE = new CalrizoSDK();
    public boolean flutter;

    public static CalrizoSDK getInstance() {
        return INSTANCE;
    }

    public void setFlutter() {
        flutter = true;
    }

    public boolean isFlutter() {
        return flutter;
    }
}
