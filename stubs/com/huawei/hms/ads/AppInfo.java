// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the
// app a download ad promotes.
package com.huawei.hms.ads;

public class AppInfo {
    public final String appName;
    public final String developerName;
    public final String versionName;
    public final String permissionUrl;
    public final String privacyLink;
    public final String appDetailUrl;
    public final long fileSize;

    public AppInfo(String appName, String developerName, String versionName, String permissionUrl, String privacyLink, String appDetailUrl, long fileSize) {
        this.appName = appName;
        this.developerName = developerName;
        this.versionName = versionName;
        this.permissionUrl = permissionUrl;
        this.privacyLink = privacyLink;
        this.appDetailUrl = appDetailUrl;
        this.fileSize = fileSize;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public String getPrivacyLink() {
        return privacyLink;
    }

    public String getAppDetailUrl() {
        return appDetailUrl;
    }

    public long getFileSize() {
        return fileSize;
    }
}
