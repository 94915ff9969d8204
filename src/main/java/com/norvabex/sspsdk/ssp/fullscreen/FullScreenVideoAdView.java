/*
 * Video variant of the full-screen ad view. setMainCreative() builds a video player whose
 * callbacks start playback, show the volume icon, forward progress, resume and completion to the
 * listener, and keep the mute flag and icon in step with the player's volume. Taps on the volume
 * icon toggle mute, and other taps go to the base class.
 */
package com.norvabex.sspsdk.ssp.fullscreen;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.base.player.VideoPlayerView;
import com.norvabex.sspsdk.player.video.VideoStateListener;

class FullScreenVideoAdView extends FullScreenAdView {
    private VideoPlayerView videoView;
    private ImageView volumeIcon;

    /**
     * Starts from the slot's mute setting in setMainCreative(); mute() and unmute() keep this
     * flag, the player and the icon image together.
     */
    private boolean muted;

    public FullScreenVideoAdView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void buildLayout() {
        super.buildLayout();

        // The icon exists only after super.buildLayout(), so its image is set here to match the
        // mute state read earlier.
        volumeIcon = findViewById(R.id.qy_full_screen_ad_video_volume);
        if (volumeIcon != null) {
            volumeIcon.setImageResource(muted ? R.drawable.qy_ic_volume_off_with_bg
                    : R.drawable.qy_ic_volume_on_with_bg);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }

        int viewId = v.getId();
        // Each down tap on the volume icon flips mute; taps on every other icon fall through to
        // the close handling in the base class.
        if (viewId == R.id.qy_full_screen_ad_video_volume) {
            if (muted) { // unmute
                unmute(this);
            } else {
                mute(this);
            }
            return true;
        } else {
            return super.onTouch(v, event);
        }
    }

    @Override
    public void setMainCreative(ImageView mainCreativeView, float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // Replaces the base image handling without calling super, and reads slot, so bind() must
        // run first.
        muted = slot.isMute();

        VideoStateListener videoStateListener = new VideoStateListener() {
            @Override
            public void onError(AdInfo ad, int what, int ext) {
                listener.onError("media player error, what:" + what + ";ext:" + ext);
            }

            @Override
            public void onPrepared(AdInfo ad) {
                // Mute state is applied before play, so playback begins with the slot's setting.
                getVideoView(FullScreenVideoAdView.this).setMute(isMuted(FullScreenVideoAdView.this));
                getVideoView(FullScreenVideoAdView.this).play();
            }

            @Override
            public void onStart(AdInfo ad) {
                try {
                    videoStarted = true;
                    // INVISIBLE keeps the title's space in the layout while hiding it, unless
                    // titleAlwaysVisible is set.
                    findViewById(R.id.qy_full_screen_ad_video_volume).setVisibility(View.VISIBLE);
                    if (!titleAlwaysVisible) {
                        findViewById(R.id.qy_full_screen_ad_title).setVisibility(View.INVISIBLE);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onResume(AdInfo ad) {
                getVideoView(FullScreenVideoAdView.this).setMute(isMuted(FullScreenVideoAdView.this));
                // Reapplies mute and reuses onStart, so the icon and title return to their playing
                // state after a resume.
                onStart(ad);
                listener.onVideoResume();
            }

            @Override
            public void onProgress(AdInfo ad, long currentPosition, long videoRemainTime) {
                listener.onProgress(videoRemainTime);
            }

            @Override
            public void onVolumeChanged(AdInfo ad, float volume) {
                // Keeps the flag and icon in line with outside volume changes: volume 0.3 while
                // muted unmutes, and volume 0 while unmuted mutes. Matching states do nothing.
                if (volume > 0 && isMuted(FullScreenVideoAdView.this)) {
                    unmute(FullScreenVideoAdView.this);
                } else if (volume <= 0 && !isMuted(FullScreenVideoAdView.this)) {
                    mute(FullScreenVideoAdView.this);
                }
            }

            @Override
            public void onComplete(AdInfo ad) {
                listener.onVideoComplete();
            }
        };

        videoView = VideoPlayerView.create(getContext(), creative, slot, true, false,
                false, 1.0f, videoStateListener);
        videoView.setDisplayMode(1);
        // The second setId below overrides this one, so the player ends with the same
        // main-creative id the image version uses.
        videoView.setId(R.id.qy_interstitial_main_creative);
        this.mainCreativeView = videoView;
        this.mainCreativeView.setId(R.id.qy_full_screen_main_creative);
    }

    public static VideoPlayerView getVideoView(FullScreenVideoAdView FullScreenVideoAdView) {
        return FullScreenVideoAdView.videoView;
    }

    public static boolean isMuted(FullScreenVideoAdView FullScreenVideoAdView) {
        return FullScreenVideoAdView.muted;
    }

    /**
     * Uses volumeIcon, so buildLayout() must already have run; mute() has the same requirement.
     */
    public static void unmute(FullScreenVideoAdView FullScreenVideoAdView) {
        FullScreenVideoAdView.videoView.setMute(false);
        FullScreenVideoAdView.volumeIcon.setImageResource(R.drawable.qy_ic_volume_on_with_bg);
        FullScreenVideoAdView.muted = false;
    }

    public static void mute(FullScreenVideoAdView FullScreenVideoAdView) {
        FullScreenVideoAdView.videoView.setMute(true);
        FullScreenVideoAdView.volumeIcon.setImageResource(R.drawable.qy_ic_volume_off_with_bg);
        FullScreenVideoAdView.muted = true;
    }
}
