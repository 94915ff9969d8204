// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: one ad
// request: slot id, ad count, reward callback data and splash options.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.SplashAdExtraData;

import java.util.Map;

public class KsScene {
    public final long posId;
    public final int adNum;
    public final Map<String, String> rewardCallbackExtraData;
    public final SplashAdExtraData splashExtraData;

    KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
        rewardCallbackExtraData = builder.rewardCallbackExtraData;
        splashExtraData = builder.splashExtraData;
    }

    public static class Builder {
        final long posId;
        int adNum = 1;
        Map<String, String> rewardCallbackExtraData;
        SplashAdExtraData splashExtraData;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> data) {
            this.rewardCallbackExtraData = data;
            return this;
        }

        public Builder setSplashExtraData(SplashAdExtraData data) {
            this.splashExtraData = data;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
