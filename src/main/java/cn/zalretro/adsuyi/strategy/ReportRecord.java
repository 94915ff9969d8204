package cn.zalretro.adsuyi.strategy;

/**
 * One init failure to report: of the SDK itself ("suyi") or of a network ("threeParties").
 */
public class ReportRecord {
    public final int platformId;
    public final int code;
    public final String errorMessage;
    public final String logType;
    public final String platformType;
    public final long timestamp = System.currentTimeMillis();
    public String posId = "";
    public String adSourceId = "";
    public String thirdPartyAdSourceId = "";
    public boolean reported;

    public ReportRecord(int platformId, int code, String errorMessage, String logType, String platformType) {
        this.platformId = platformId;
        this.code = code;
        this.errorMessage = errorMessage;
        this.logType = logType;
        this.platformType = platformType;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getLogType() {
        return logType;
    }

    public String getPlatformType() {
        return platformType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPosId() {
        return posId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public String getThirdPartyAdSourceId() {
        return thirdPartyAdSourceId;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }
}
