// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// the app information of a download ad, made from its slot.
package com.bytedance.sdk.openadsdk;

public class ComplianceInfo {
    public final String codeId;

    public ComplianceInfo(String codeId) {
        this.codeId = codeId;
    }

    public String getAppName() {
        return "app " + codeId;
    }

    public String getAppVersion() {
        return "1.0";
    }

    public String getDeveloperName() {
        return "developer " + codeId;
    }

    public String getFunctionDescUrl() {
        return "about:blank#functions-" + codeId;
    }

    public String getPermissionUrl() {
        return "about:blank#permissions-" + codeId;
    }

    public String getPrivacyUrl() {
        return "about:blank#privacy-" + codeId;
    }
}
