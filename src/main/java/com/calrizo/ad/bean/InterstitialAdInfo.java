package com.calrizo.ad.bean;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrizo.ad.InterstitialAd;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.plugin.InterstitialAdCache;
import com.calrizo.biz.activity.InterstitialActivity;
import com.calrizo.biz.ad.base.BaseAdInfo;
import com.calrizo.biz.utils.IdUtils;

public class InterstitialAdInfo extends BaseAdInfo<InterstitialAd> {
    private int showType;

    public InterstitialAdInfo(InterstitialAd ad, AdActionTracker adData) {
        super(ad, adData);
    }

    /**
     * Opens InterstitialActivity on this ad; an unavailable (released or expired) ad is not shown.
     */
    public void showInterstitial(Context context) {
        if (context == null || !isAvailable()) {
            return;
        }
        String key = IdUtils.generateId();
        InterstitialAdCache.getInstance().put(key, getAd().getListener(), getAd(), this);
        Intent intent = new Intent(context, InterstitialActivity.class);
        intent.putExtra(InterstitialActivity.KEY_AD, key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Close-button placement chosen for this showing: 1 puts it on the left, 0 on the right.
     */
    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Video view of the ad filling the container; it starts when ready, muted when the ad is.
     */
    public View getMediaView(ViewGroup container) {
        VideoView videoView = new VideoView(container.getContext());
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (getAd().isMute()) {
                    mp.setVolume(0f, 0f);
                }
                mp.start();
            }
        });
        if (getAdData() != null && getAdData().getVideoUrl() != null) {
            videoView.setVideoURI(Uri.parse(getAdData().getVideoUrl()));
        }
        return videoView;
    }
}
