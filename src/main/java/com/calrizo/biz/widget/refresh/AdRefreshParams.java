package com.calrizo.biz.widget.refresh;

public class AdRefreshParams {
    private final String posId;
    private final String adType;

    public AdRefreshParams(String posId, String adType) {
        this.posId = posId;
        this.adType = adType;
    }

    public String getPosId() {
        return posId;
    }

    public String getAdType() {
        return adType;
    }
}
