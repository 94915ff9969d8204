package cn.zalretro.adsuyi.ad.error;

/**
 * An error of the SDK or of an ad network: a code and its message.
 */
public class ADSuyiError {
    public final int code;
    public final String error;

    public ADSuyiError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    /**
     * An error that names the network and its position id in front of the message.
     */
    public static ADSuyiError createErrorDesc(String platform, String platformPosId, int code, String error) {
        return new ADSuyiError(code, "platform: " + platform + ", platformPosId: " + platformPosId + ", " + error);
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ADSuyiError{code=" + code + ", error='" + error + "'}";
    }
}
