package com.norvabex.sspsdk.tracking;

import java.util.List;

/**
 * A parsed ad response.
 */
public class AdResponse {
    private final int resultCode;
    private final String responseId;
    private final int status;
    private final String errorMessage;
    private final List<AdInfo> ads;
    private final Object extraData;
    private int startTime;

    public AdResponse(int resultCode, String responseId, int status, String errorMessage, List<AdInfo> ads, Object extraData) {
        this.resultCode = resultCode;
        this.responseId = responseId;
        this.status = status;
        this.errorMessage = errorMessage;
        this.ads = ads;
        this.extraData = extraData;
    }

    /**
     * Not 0 when the response delivers ads.
     */
    public int getResultCode() {
        return resultCode;
    }

    public String getResponseId() {
        return responseId;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Null when the response lists no ads at all.
     */
    public List<AdInfo> getAds() {
        return ads;
    }

    public List<AdInfo> getAdInfos() {
        return ads;
    }

    public int getResponseCount() {
        return ads == null ? 0 : ads.size();
    }

    public Object getExtraData() {
        return extraData;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
