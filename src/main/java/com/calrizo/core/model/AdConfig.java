package com.calrizo.core.model;

/**
 * The disclosure an app ad carries under its picture: app name, developer, version and the link
 * to its privacy policy; textHidden keeps it off the template.
 */
public class AdConfig {
    private final String appName;
    private final String developer;
    private final String version;
    private final String privacyUrl;
    private final boolean textHidden;

    public AdConfig(String appName, String developer, String version, String privacyUrl, boolean textHidden) {
        this.appName = appName;
        this.developer = developer;
        this.version = version;
        this.privacyUrl = privacyUrl;
        this.textHidden = textHidden;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getVersion() {
        return version;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public boolean isTextHidden() {
        return textHidden;
    }
}
