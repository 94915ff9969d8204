package com.calrizo.config;

/**
 * Settings given to CalrizoSDK.init. The builder's defaults allow every device read.
 */
public class CalrizoInitConfig {
    private final String appId;
    private final boolean debug;
    private final boolean canUseWifiState;
    private final boolean canUseLocation;
    private final boolean canUsePhoneState;
    private final CalrizoCustomController customController;
    private final ImageLoader imageLoader;

    private CalrizoInitConfig(Builder builder) {
        this.appId = builder.appId;
        this.debug = builder.debug;
        this.canUseWifiState = builder.canUseWifiState;
        this.canUseLocation = builder.canUseLocation;
        this.canUsePhoneState = builder.canUsePhoneState;
        this.customController = builder.customController;
        this.imageLoader = builder.imageLoader;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isCanUseWifiState() {
        return canUseWifiState;
    }

    public boolean isCanUseLocation() {
        return canUseLocation;
    }

    public boolean isCanUsePhoneState() {
        return canUsePhoneState;
    }

    public CalrizoCustomController getCustomController() {
        return customController;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private boolean canUseWifiState = true;
        private boolean canUseLocation = true;
        private boolean canUsePhoneState = true;
        private CalrizoCustomController customController;
        private ImageLoader imageLoader;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder isCanUseWifiState(boolean canUse) {
            this.canUseWifiState = canUse;
            return this;
        }

        public Builder isCanUseLocation(boolean canUse) {
            this.canUseLocation = canUse;
            return this;
        }

        public Builder isCanUsePhoneState(boolean canUse) {
            this.canUsePhoneState = canUse;
            return this;
        }

        public Builder setCustomController(CalrizoCustomController controller) {
            this.customController = controller;
            return this;
        }

        public Builder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public CalrizoInitConfig build() {
            return new CalrizoInitConfig(this);
        }
    }
}
