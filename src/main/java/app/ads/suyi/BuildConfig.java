package app.ads.suyi;

public final class BuildConfig {
    public static final String PACKAGE_NAME = "com.example.ad_suyi_flutter_sdk";
    /**
     * Parsed from a string literal, so this is always false.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String BUILD_TYPE = "release";
}
