package com.calrizo.biz.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.calrizo.ad.config.AbstractCalrizoAd;
import com.calrizo.core.video.player.strategy.VideoStrategy;

/**
 * Plays an ad's video (android VideoView) and tells the listener of its start, pauses, end and
 * errors; the strategy decides whether it loops.
 */
public class AdVideoView extends FrameLayout {

    public interface VideoEventListener {
        void onVideoPosition(int currentPosition, int duration);

        void onVideoCompletion(int duration);

        void onVideoError();

        void onVideoPause(int position);

        void onVideoPrepared(long duration);

        void onVideoReplay();

        void onVideoStart();
    }

    private final VideoView videoView;
    private VideoStrategy strategy;
    private VideoEventListener listener;
    private MediaPlayer player;
    private boolean mute;
    private double aspectRatio;

    public AdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                mp.setLooping(strategy != null && strategy.isLooping());
                applyMute();
                if (listener != null) {
                    listener.onVideoPrepared(mp.getDuration());
                }
                videoView.start();
                if (listener != null) {
                    listener.onVideoStart();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onVideoCompletion(videoView.getDuration());
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onVideoError();
                }
                return true;
            }
        });
    }

    public void setAd(AbstractCalrizoAd ad) {
        if (ad.getVideoUrl() != null) {
            videoView.setVideoURI(Uri.parse(ad.getVideoUrl()));
        }
    }

    public void setVideoStrategy(VideoStrategy strategy) {
        this.strategy = strategy;
    }

    public void setVideoEventListener(VideoEventListener listener) {
        this.listener = listener;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyMute();
    }

    private void applyMute() {
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    /**
     * Width over height of the video; the view keeps it at its measured width.
     */
    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void start() {
        videoView.start();
    }

    public void resume() {
        if (player != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE && videoView.isPlaying()) {
            videoView.pause();
            if (listener != null) {
                listener.onVideoPause(videoView.getCurrentPosition());
            }
        }
    }

    public void release() {
        listener = null;
        videoView.stopPlayback();
        player = null;
    }
}
