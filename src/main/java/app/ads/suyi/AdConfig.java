package app.ads.suyi;

/**
 * The plugin's fixed ad settings: banner auto refresh (seconds, 0 none), the one network each ad
 * type may load from (null: all configured networks), and whether native videos play muted.
 */
public class AdConfig {
    public static long bannerAutoRefreshInterval = 0L;
    public static String bannerOnlySupportPlatform = null;
    public static String nativeOnlySupportPlatform = null;
    public static String splashOnlySupportPlatform = null;
    public static String rewardVodOnlySupportPlatform = null;
    public static String fullScreenVodOnlySupportPlatform = null;
    public static String interstitialOnlySupportPlatform = null;
    public static boolean nativeAdPlayWithMute = true;
}
