package com.calrizo.ad.bean;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.NativeExpressAd;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.biz.ad.base.BaseAdInfo;
import com.calrizo.core.banner.view.express.presenter.ExpressAdPresenter;
import com.calrizo.core.banner.view.express.widget.NativeExpressAdView;
import com.calrizo.core.wrapper.AdViewWrapper;

/**
 * One express ad; render() draws it with the picture-on-top express template.
 */
public class NativeExpressAdInfo extends BaseAdInfo<NativeExpressAd> implements AdViewWrapper.Exposable {
    private NativeExpressAdView templateView;
    private AdViewWrapper wrapper;

    public NativeExpressAdInfo(NativeExpressAd ad, AdActionTracker adData) {
        super(ad, adData);
    }

    public View getNativeExpressAdView() {
        return templateView;
    }

    @Override
    public View getAdView() {
        return templateView;
    }

    /**
     * Builds the template view (found through getAdView) and starts its exposure check; an image
     * that can't load ends in onRenderFailed.
     */
    public void render() {
        if (isReleased() || getAdData() == null) {
            return;
        }
        if (templateView == null) {
            templateView = new NativeExpressAdView(getAd().getContext(), new ExpressAdPresenter(this), this);
        }
        wrapper = new AdViewWrapper(!CalrizoSDK.getInstance().isFlutter(), this);
        wrapper.startTracking(templateView);
    }

    /**
     * The video of a video ad, playing muted when the ad is set to mute.
     */
    public View getMediaView(ViewGroup container) {
        VideoView videoView = new VideoView(container.getContext());
        String videoUrl = getAdData().getVideoUrl();
        if (videoUrl != null) {
            videoView.setVideoURI(Uri.parse(videoUrl));
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (getAd().isMute()) {
                    mp.setVolume(0f, 0f);
                }
                mp.start();
            }
        });
        return videoView;
    }

    @Override
    public void onViewExpose() {
        getAd().onAdExpose(this);
    }

    @Override
    public void release() {
        if (wrapper != null) {
            wrapper.release();
        }
        super.release();
    }
}
