package cn.zalretro.adsuyi.ad.data;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One ad network of the app as the ad configuration service gives it: its id, name and the app's
 * id and key on that network.
 */
public class ADSuyiPlatform {
    public final int platformId;
    public final String platform;
    public final String appId;
    public final String appKey;

    public ADSuyiPlatform(int platformId, String platform, String appId, String appKey) {
        this.platformId = platformId;
        this.platform = platform;
        this.appId = appId;
        this.appKey = appKey;
    }

    public static ADSuyiPlatform fromJson(JSONObject json) {
        return new ADSuyiPlatform(json.optInt("platformId"), json.optString("platform"),
                json.optString("appId"), json.optString("appKey"));
    }

    /**
     * A network can be initialised when it has a name and an app id.
     */
    public boolean check() {
        return !TextUtils.isEmpty(platform) && !TextUtils.isEmpty(appId);
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
