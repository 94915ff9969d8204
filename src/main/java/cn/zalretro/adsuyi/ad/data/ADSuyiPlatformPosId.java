package cn.zalretro.adsuyi.ad.data;

import org.json.JSONObject;

import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.strategy.RequestInfo;

import java.util.UUID;

/**
 * One network source of an ad position: the network's own position id, its price (yuan per
 * thousand), how it is loaded (waterfall, parallel or bidding), its render type and size, and the
 * display-frequency rule the configuration gives it.
 */
public class ADSuyiPlatformPosId {
    public long id;
    public String platform;
    public String platformPosId;
    public String adType;
    public double ecpm;
    /**
     * 0 waterfall, 1 client bidding, 2 server bidding.
     */
    public int bidType;
    /**
     * 1 loads in the parallel round before the waterfall.
     */
    public int parallel;
    public int renderType;
    public ADSuyiAdSize adSize;
    public int contentSize;
    public int screenOrientation;
    public boolean request = true;
    public double bidDeductionRate;
    /**
     * Display cap per day (0 none) and minimum seconds between displays (0 none).
     */
    public int maxDisplayCount;
    public int displayIntervalSeconds;
    public int displayCount;
    public long lastDisplayTime;
    public String traceId = UUID.randomUUID().toString();
    public RequestInfo requestInfo = new RequestInfo();

    public static ADSuyiPlatformPosId fromJson(JSONObject json, String defaultAdType) {
        ADSuyiPlatformPosId source = new ADSuyiPlatformPosId();
        source.id = json.optLong("id");
        source.platform = json.optString("platform");
        source.platformPosId = json.optString("platformPosId");
        source.adType = json.optString("adType", defaultAdType);
        source.ecpm = json.optDouble("ecpm", 0);
        source.bidType = json.optInt("bidType");
        source.parallel = json.optInt("parallel");
        source.renderType = json.optInt("renderType", 1);
        if (json.has("width") && json.has("height")) {
            source.adSize = new ADSuyiAdSize(json.optInt("width"), json.optInt("height"));
        }
        source.contentSize = json.optInt("contentSize");
        source.screenOrientation = json.optInt("screenOrientation", 1);
        source.request = json.optBoolean("request", true);
        source.bidDeductionRate = json.optDouble("bidDeductionRate", 0);
        source.maxDisplayCount = json.optInt("maxDisplayCount");
        source.displayIntervalSeconds = json.optInt("displayIntervalSeconds");
        return source;
    }

    public long getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformPosId() {
        return platformPosId;
    }

    public String getAdType() {
        return adType;
    }

    public double getECPM() {
        return ecpm;
    }

    public void setECPM(double ecpm) {
        this.ecpm = ecpm;
    }

    public boolean isBidType() {
        return bidType == 1 || bidType == 2;
    }

    public int getBidType() {
        return bidType;
    }

    public boolean isParallel() {
        return parallel == 1;
    }

    public int getRenderType() {
        return renderType;
    }

    public ADSuyiAdSize getAdSize() {
        return adSize;
    }

    public int getContentSize() {
        return contentSize;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public boolean isRequest() {
        return request;
    }

    public String getTraceId() {
        return traceId;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public boolean isPricingStrategyEnabled() {
        return bidDeductionRate > 0;
    }

    /**
     * The price the bid is ranked with: the network's price less the configured deduction rate.
     */
    public double getBidDeductionPrice(double cpm) {
        return isPricingStrategyEnabled() ? cpm * (1 - bidDeductionRate) : cpm;
    }

    /**
     * The day's display cap is reached.
     */
    public boolean isFrequencyFinished() {
        return maxDisplayCount > 0 && displayCount >= maxDisplayCount;
    }

    /**
     * The last display was less than the configured interval ago.
     */
    public boolean isDisplayFrequencyLimited() {
        return displayIntervalSeconds > 0 && lastDisplayTime > 0
                && System.currentTimeMillis() - lastDisplayTime < displayIntervalSeconds * 1000L;
    }

    /**
     * Counts one display of this source.
     */
    public void onDisplayed() {
        displayCount++;
        lastDisplayTime = System.currentTimeMillis();
    }
}
