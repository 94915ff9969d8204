package cn.zalretro.adsuyi.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * How the app initialises the SDK: its app id, debug log, privacy consent and which device data
 * the SDK and the networks may read.
 */
public class ADSuyiInitConfig {
    public String appId;
    public boolean debug;
    public boolean agreePrivacyStrategy;
    public boolean canUseLocation;
    public boolean canUsePhoneState;
    public boolean canUseWifiState;
    public boolean canReadInstallList;
    public boolean canUseReadWriteExternal;
    public boolean canUseOaid = true;
    public boolean canUseSensor = true;
    public boolean limitCustomDeviceInfoRead;
    public boolean multiprocess;
    public boolean filterThirdQuestion;
    public boolean floatingAdBlock;
    public List<String> floatingAdBlockList = new ArrayList<>();
    public CustomDeviceInfoController customController;

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }

    public boolean isCanUseLocation() {
        return canUseLocation;
    }

    public boolean isCanUsePhoneState() {
        return canUsePhoneState;
    }

    public boolean isCanUseWifiState() {
        return canUseWifiState;
    }

    public boolean isCanReadInstallList() {
        return canReadInstallList;
    }

    public boolean isCanUseReadWriteExternal() {
        return canUseReadWriteExternal;
    }

    public boolean isCanUseOaid() {
        return canUseOaid;
    }

    public boolean isCanUseSensor() {
        return canUseSensor;
    }

    public boolean isLimitCustomDeviceInfoRead() {
        return limitCustomDeviceInfoRead;
    }

    public boolean isMultiprocess() {
        return multiprocess;
    }

    public boolean isFilterThirdQuestion() {
        return filterThirdQuestion;
    }

    public boolean isFloatingAdBlock() {
        return floatingAdBlock;
    }

    public List<String> getFloatingAdBlockList() {
        return floatingAdBlockList;
    }

    public CustomDeviceInfoController getCustomController() {
        return customController;
    }

    public static class Builder {
        public final ADSuyiInitConfig config = new ADSuyiInitConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder agreePrivacyStrategy(boolean agree) {
            config.agreePrivacyStrategy = agree;
            return this;
        }

        public Builder isCanUseLocation(boolean can) {
            config.canUseLocation = can;
            return this;
        }

        public Builder isCanUsePhoneState(boolean can) {
            config.canUsePhoneState = can;
            return this;
        }

        public Builder isCanUseWifiState(boolean can) {
            config.canUseWifiState = can;
            return this;
        }

        public Builder isCanReadInstallList(boolean can) {
            config.canReadInstallList = can;
            return this;
        }

        public Builder isCanUseReadWriteExternal(boolean can) {
            config.canUseReadWriteExternal = can;
            return this;
        }

        public Builder filterThirdQuestion(boolean filter) {
            config.filterThirdQuestion = filter;
            return this;
        }

        /**
         * Splash floating ads are blocked (or, with false, allowed) on the named activities.
         */
        public Builder floatingAdBlockList(boolean block, String... activityNames) {
            config.floatingAdBlock = block;
            if (activityNames != null) {
                config.floatingAdBlockList.addAll(Arrays.asList(activityNames));
            }
            return this;
        }

        public Builder setCustomDeviceInfoController(CustomDeviceInfoController controller) {
            config.customController = controller;
            return this;
        }

        public ADSuyiInitConfig build() {
            return config;
        }
    }
}
