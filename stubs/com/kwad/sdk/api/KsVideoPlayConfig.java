// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: how a
// full-screen ad plays (orientation, sound).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public final boolean showLandscape;
    public final boolean videoSoundEnable;

    KsVideoPlayConfig(boolean showLandscape, boolean videoSoundEnable) {
        this.showLandscape = showLandscape;
        this.videoSoundEnable = videoSoundEnable;
    }

    public static class Builder {
        boolean showLandscape;
        boolean videoSoundEnable = true;

        public Builder showLandscape(boolean showLandscape) {
            this.showLandscape = showLandscape;
            return this;
        }

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            this.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(showLandscape, videoSoundEnable);
        }
    }
}
