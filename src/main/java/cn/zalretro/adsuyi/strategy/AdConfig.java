/*
 * Mutable holder for one ad slot's settings. The constructor stores scalar values and two raw JSON
 * arrays, platformJson and rulesJson, exactly as given, with no checks. Parsed forms are filled in
 * later through setters: the platform and position maps, the default position, the DisplayFilter
 * frequency rules, the allow and exclude lists, and the splash and cache flags. Nothing here keeps
 * them consistent with the JSON, and until set they are null, false or 0.
 */
package cn.zalretro.adsuyi.strategy;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.ad.data.ADSuyiPosId;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AdConfig {

    public int adType;
    public int weight;
    public int timeout;
    public String appId;
    public String name;
    public double ratio;
    public String adSpace;
    public long expireTime;
    public int loadCount;
    public int cacheCount;
    public int mode;
    public Map<String, String> extras;
    public String tag;
    public int level;
    public int status;
    public JSONArray platformJson;

    /**
     * Arguments are stored one to one; frequencyRules is not derived from rulesJson here, so it
     * stays null until setFrequencyRules is called.
     */
    public AdConfig(int adType,
                    int weight,
                    int timeout,
                    String appId,
                    String name,
                    double ratio,
                    JSONArray platformJson, String adSpace,
                    JSONArray rulesJson,
                    long expireTime,
                    int loadCount,
                    int cacheCount,
                    int mode,
                    String tag,
                    int level,
                    int status) {
        this.adType = adType;
        this.weight = weight;
        this.timeout = timeout;
        this.appId = appId;
        this.name = name;
        this.ratio = ratio;
        this.platformJson = platformJson;
        this.adSpace = adSpace;
        this.rulesJson = rulesJson;
        this.expireTime = expireTime;
        this.loadCount = loadCount;
        this.cacheCount = cacheCount;
        this.mode = mode;
        this.tag = tag;
        this.level = level;
        this.status = status;
    }

    public int getAdType() {
        return adType;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * priority has no constructor parameter and stays 0 unless this is called.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int priority;

    public Map<String, ADSuyiPlatform> platforms;
    public Map<String, ADSuyiPosId> posIds;
    public ADSuyiPosId defaultPosId;

    public JSONArray rulesJson;

    public List<DisplayFilter> frequencyRules;

    public int adCount;
    public boolean splashEnabled;
    public boolean cacheEnabled;

    public List<String> allowedPlatforms;
    public List<String> excludedPlatforms;

    public List<String> excludedPosIds;

    public void setAllowedPlatforms(List<String> allowedPlatforms) {
        this.allowedPlatforms = allowedPlatforms;
    }

    public void setExcludedPlatforms(List<String> excludedPlatforms) {
        this.excludedPlatforms = excludedPlatforms;
    }

    public void setExcludedPosIds(List<String> excludedPosIds) {
        this.excludedPosIds = excludedPosIds;
    }


    public void setSplashEnabled(boolean splashEnabled) {
        this.splashEnabled = splashEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public int getMode() {
        return mode;
    }

    public void setPlatforms(Map<String, ADSuyiPlatform> platforms) {
        this.platforms = platforms;
    }

    /**
     * Returns the stored map itself, so a caller's changes to it are seen by everything else that
     * holds this config.
     */
    public Map<String, ADSuyiPlatform> getPlatforms() {
        return platforms;
    }


    public void setPosIds(Map<String, ADSuyiPosId> posIds) {
        this.posIds = posIds;
    }

    public Map<String, ADSuyiPosId> getPosIds() {
        return posIds;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    /**
     * Only a status of exactly 1 counts as active; 0, 2 or -1 all give false.
     */
    public boolean isActive() {
        return status == 1;
    }

    public boolean isSplashEnabled() {
        return splashEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public ADSuyiPosId getDefaultPosId() {
        return defaultPosId;
    }

    public void setDefaultPosId(ADSuyiPosId defaultPosId) {
        this.defaultPosId = defaultPosId;
    }

    /**
     * Returns null when setFrequencyRules was never called.
     */
    public List<DisplayFilter> getFrequencyRules() {
        return frequencyRules;
    }

    public void setFrequencyRules(List<DisplayFilter> frequencyRules) {
        this.frequencyRules = frequencyRules;
    }

    public JSONArray getRulesJson() {
        return rulesJson;
    }

    /**
     * Null until setAllowedPlatforms runs, so null and an empty list are distinct states here.
     */
    public List<String> getAllowedPlatforms() {
        return allowedPlatforms;
    }

    public List<String> getExcludedPlatforms() {
        return excludedPlatforms;
    }

    /**
     * Returned as stored; this class never compares it with the current time.
     */
    public long getExpireTime() {
        return expireTime;
    }

    public String getName() {
        return name;
    }

    /**
     * Null until setExtras runs, since the constructor does not take extras.
     */
    public Map<String, String> getExtras() {
        return extras;
    }
}
