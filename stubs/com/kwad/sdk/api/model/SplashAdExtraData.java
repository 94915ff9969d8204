// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: extra
// splash options (shake and rotate interactions switched off).
package com.kwad.sdk.api.model;

public class SplashAdExtraData {
    public boolean disableShake;
    public boolean disableRotate;

    public void setDisableShakeStatus(boolean disable) {
        disableShake = disable;
    }

    public void setDisableRotateStatus(boolean disable) {
        disableRotate = disable;
    }
}
