package com.norvabex.sspsdk.base.player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.imageview2.QYImageView2;
import com.norvabex.sspsdk.tracking.AdInfo;

/**
 * The main area of a reward ad: the ad's video (creative url), or for an image ad its picture.
 * Video playback reports start, progress (every 200 ms), completion and errors to the listener;
 * an image reports its start once shown.
 */
public class VideoPlayerView extends FrameLayout {
    private static final long PROGRESS_PERIOD = 200L;

    private final AdInfo adInfo;
    private final VideoPlayerListener listener;
    private final boolean reportProgress;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoView videoView;
    private MediaPlayer mediaPlayer;
    private boolean muted;
    private float volume = 1f;
    private boolean playing;
    private boolean stopped;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (videoView != null && playing && !stopped) {
                listener.onVideoProgress(adInfo, videoView.getDuration(), videoView.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_PERIOD);
            }
        }
    };

    /**
     * @param autoPlay       start as soon as the view is shown
     * @param isVideo        play the creative as a video; otherwise show it as an image
     * @param reportProgress report playback progress to the listener
     * @param volume         the volume while not muted (0..1)
     */
    public static VideoPlayerView create(Activity activity, AdInfo adInfo, QyAdSlot slot, boolean autoPlay,
                                         boolean isVideo, boolean reportProgress, float volume,
                                         VideoPlayerListener listener) {
        VideoPlayerView view = new VideoPlayerView(activity, adInfo, reportProgress, listener);
        view.muted = slot != null && slot.isMute();
        if (isVideo) {
            view.initVideo(activity, autoPlay, volume);
        } else {
            view.initImage(activity, autoPlay);
        }
        return view;
    }

    private VideoPlayerView(Activity activity, AdInfo adInfo, boolean reportProgress, VideoPlayerListener listener) {
        super(activity);
        this.adInfo = adInfo;
        this.reportProgress = reportProgress;
        this.listener = listener != null ? listener : new VideoPlayerListener() {
        };
    }

    private void initVideo(Activity activity, boolean autoPlay, final float volume) {
        videoView = new VideoView(activity);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            applyVolume(volume);
            if (autoPlay && !stopped) {
                play();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            playing = false;
            handler.removeCallbacks(progressTask);
            if (!stopped) {
                listener.onVideoProgress(adInfo, videoView.getDuration(), videoView.getDuration());
                listener.onVideoComplete(adInfo);
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            playing = false;
            handler.removeCallbacks(progressTask);
            listener.onVideoError(adInfo, what, extra);
            return true;
        });
        if (!TextUtils.isEmpty(adInfo.getCreativeUrl())) {
            videoView.setVideoURI(Uri.parse(adInfo.getCreativeUrl()));
        }
    }

    private void initImage(Activity activity, boolean autoPlay) {
        QYImageView2 imageView = new QYImageView2(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        String url = !TextUtils.isEmpty(adInfo.getCreativeUrl()) ? adInfo.getCreativeUrl() : adInfo.getCoverUrl();
        if (!TextUtils.isEmpty(url)) {
            imageView.setImageUrl(url);
        }
        if (autoPlay) {
            post(() -> {
                if (!stopped) {
                    playing = true;
                    reportStart();
                }
            });
        }
    }

    private void play() {
        playing = true;
        videoView.start();
        reportStart();
        if (reportProgress) {
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    private void reportStart() {
        listener.onVideoStart(adInfo);
    }

    private void applyVolume(float value) {
        volume = value;
        if (mediaPlayer != null) {
            try {
                float v = muted ? 0f : volume;
                mediaPlayer.setVolume(v, v);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void setMute(boolean mute) {
        muted = mute;
        applyVolume(volume);
    }

    /**
     * Pauses a playing video or resumes a paused one; returns true when it is now paused.
     */
    public boolean togglePause() {
        if (playing) {
            setPlaying(false);
            return true;
        }
        resume();
        return false;
    }

    public void resume() {
        if (stopped || playing) {
            return;
        }
        if (videoView != null) {
            if (mediaPlayer != null) {
                play();
            }
        } else {
            playing = true;
        }
    }

    /**
     * false pauses playback; true resumes it.
     */
    public void setPlaying(boolean play) {
        if (!play) {
            if (videoView != null && playing) {
                videoView.pause();
            }
            playing = false;
            handler.removeCallbacks(progressTask);
        } else {
            resume();
        }
    }

    public void stop() {
        stopped = true;
        playing = false;
        handler.removeCallbacks(progressTask);
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
