package com.calrizo.ad.error;

public class CalrizoError {
    private final int code;
    private final String error;

    public CalrizoError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "CalrizoError{code=" + code + ", error='" + error + "'}";
    }
}
