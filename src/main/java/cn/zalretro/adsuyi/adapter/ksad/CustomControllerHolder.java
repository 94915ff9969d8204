/*
 * Holds one shared KsCustomController, created together with the holder and pointing back to it,
 * plus an enabled flag that callers read through isEnabled.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import com.kwad.sdk.api.KsCustomController;

public class CustomControllerHolder {

    public KsCustomController customController;
    public boolean enabled;


    public static CustomControllerHolder instance;

    /**
     * Lazily creates the shared instance, checking for null again inside the class lock so two
     * racing callers build only one.
     */
    public static CustomControllerHolder getInstance() {
        if (instance == null) {
            synchronized (CustomControllerHolder.class) {
                if (instance == null) {
                    instance = new CustomControllerHolder();
                }
            }
        }
        return instance;
    }

    public CustomControllerHolder() {
        customController = new CustomControllerImpl(this);
    }

    public KsCustomController getCustomController(){
        return customController;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
