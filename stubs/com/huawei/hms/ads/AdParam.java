// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the
// parameters of one ad request, and the error codes a request can fail with.
package com.huawei.hms.ads;

import android.text.TextUtils;

public class AdParam {
    public final boolean supportTemplate;

    AdParam(boolean supportTemplate) {
        this.supportTemplate = supportTemplate;
    }

    /**
     * The error of a request, or -1 when it can be served: the SDK must be initialised (INNER) and
     * the ad slot id must be given (INVALID_REQUEST).
     */
    public static int check(String adId) {
        if (!HwAds.isInited()) {
            return ErrorCode.INNER;
        }
        if (TextUtils.isEmpty(adId)) {
            return ErrorCode.INVALID_REQUEST;
        }
        return -1;
    }

    public static class ErrorCode {
        public static final int INNER = 0;
        public static final int INVALID_REQUEST = 1;
    }

    public static class Builder {
        boolean supportTemplate = true;

        public Builder setSupportTemplate(boolean supportTemplate) {
            this.supportTemplate = supportTemplate;
            return this;
        }

        public AdParam build() {
            return new AdParam(supportTemplate);
        }
    }
}
