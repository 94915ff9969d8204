package com.norvabex.sspsdk.tracking;

import com.norvabex.sspsdk.adtype.AdSlotType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One ad request as its response is parsed: which slot, which request id, and what the parser
 * learned on the way (ad networks that answered, why no ad came, reward urls).
 */
public class AdRequest {
    private final String slotKey;
    private final String requestId;
    private final long timestamp;
    private boolean fromNetwork;
    private AdSlotType slotType;
    private final Map<String, Object> adnResult = new HashMap<>();
    private String errorInfo = "";
    private final Set<String> rewardUrls = new HashSet<>();
    private final Set<String> failedUrls = new HashSet<>();

    public AdRequest(String slotKey, String requestId, long timestamp) {
        this.slotKey = slotKey;
        this.requestId = requestId;
        this.timestamp = timestamp;
    }

    public String getSlotKey() {
        return slotKey;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isFromNetwork() {
        return fromNetwork;
    }

    public void setFromNetwork(boolean fromNetwork) {
        this.fromNetwork = fromNetwork;
    }

    public AdSlotType getSlotType() {
        return slotType;
    }

    public void setSlotType(AdSlotType slotType) {
        this.slotType = slotType;
    }

    public Map<String, Object> getAdnResult() {
        return adnResult;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo == null ? "" : errorInfo;
    }

    /**
     * Urls whose answer tells whether a reward was sent.
     */
    public void addRewardUrl(String url) {
        rewardUrls.add(url);
    }

    public void addFailedUrl(String url) {
        failedUrls.add(url);
    }

    public boolean containsUrl(String url) {
        return rewardUrls.contains(url);
    }

    public boolean isFailedUrl(String url) {
        return failedUrls.contains(url);
    }
}
