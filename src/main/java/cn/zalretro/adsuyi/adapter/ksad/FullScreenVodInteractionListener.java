/*
 * Maps full-screen video playback events to FullScreenVodAdLoader reports. Playback start counts
 * as exposure, page dismissal as close, playback end as video completion, and a click as a click.
 * Play errors and skips report nothing.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import com.kwad.sdk.api.KsFullScreenVideoAd;

class FullScreenVodInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener{

    public final FullScreenVodAdLoader loader;

    public FullScreenVodInteractionListener(FullScreenVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        loader.callClick();
    }

    @Override
    public void onPageDismiss() {

        loader.callClose();

    }

    @Override
    public void onVideoPlayError(int code, int extra) {

    }

    @Override
    public void onVideoPlayStart() {
        loader.callExpose();
    }

    @Override
    public void onVideoPlayEnd() {
        loader.callVideoComplete();
    }

    @Override
    public void onSkippedVideo() {

    }
}
