// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the
// personalisation switches of ad requests (0 personalised, 1 not).
package com.huawei.hms.ads;

public class RequestOptions {
    public final int nonPersonalizedAd;
    public final int hwNonPersonalizedAd;
    public final int thirdNonPersonalizedAd;

    RequestOptions(int nonPersonalizedAd, int hwNonPersonalizedAd, int thirdNonPersonalizedAd) {
        this.nonPersonalizedAd = nonPersonalizedAd;
        this.hwNonPersonalizedAd = hwNonPersonalizedAd;
        this.thirdNonPersonalizedAd = thirdNonPersonalizedAd;
    }

    public int getNonPersonalizedAd() {
        return nonPersonalizedAd;
    }

    public Builder toBuilder() {
        return new Builder().setNonPersonalizedAd(nonPersonalizedAd).setHwNonPersonalizedAd(hwNonPersonalizedAd)
                .setThirdNonPersonalizedAd(thirdNonPersonalizedAd);
    }

    public static class Builder {
        int nonPersonalizedAd;
        int hwNonPersonalizedAd;
        int thirdNonPersonalizedAd;

        public Builder setNonPersonalizedAd(int value) {
            nonPersonalizedAd = value;
            return this;
        }

        public Builder setHwNonPersonalizedAd(int value) {
            hwNonPersonalizedAd = value;
            return this;
        }

        public Builder setThirdNonPersonalizedAd(int value) {
            thirdNonPersonalizedAd = value;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(nonPersonalizedAd, hwNonPersonalizedAd, thirdNonPersonalizedAd);
        }
    }
}
