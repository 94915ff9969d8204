// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: how a
// native ad's video view plays (auto-play type, sound).
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public final int videoAutoPlayType;
    public final boolean videoSoundEnable;

    KsAdVideoPlayConfig(int videoAutoPlayType, boolean videoSoundEnable) {
        this.videoAutoPlayType = videoAutoPlayType;
        this.videoSoundEnable = videoSoundEnable;
    }

    public static class Builder {
        int videoAutoPlayType;
        boolean videoSoundEnable = true;

        public Builder videoAutoPlayType(int type) {
            this.videoAutoPlayType = type;
            return this;
        }

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            this.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(videoAutoPlayType, videoSoundEnable);
        }
    }
}
