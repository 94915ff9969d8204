// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: the
// configuration KsAdSDK.init takes (app id, privacy controller, init and start callbacks).
package com.kwad.sdk.api;

public class SdkConfig {
    public final String appId;
    public final boolean showNotification;
    public final boolean debug;
    public final KsCustomController customController;
    public final KsInitCallback initCallback;
    public final KsInitCallback startCallback;

    SdkConfig(Builder builder) {
        appId = builder.appId;
        showNotification = builder.showNotification;
        debug = builder.debug;
        customController = builder.customController;
        initCallback = builder.initCallback;
        startCallback = builder.startCallback;
    }

    public static class Builder {
        String appId;
        boolean showNotification;
        boolean debug;
        KsCustomController customController;
        KsInitCallback initCallback;
        KsInitCallback startCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder customController(KsCustomController customController) {
            this.customController = customController;
            return this;
        }

        public Builder setInitCallback(KsInitCallback initCallback) {
            this.initCallback = initCallback;
            return this;
        }

        public Builder setStartCallback(KsInitCallback startCallback) {
            this.startCallback = startCallback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
