package com.norvabex.sspsdk.media.resource;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A splash video: plays its path once the surface exists and it is prepared; tells the play
 * listener when it is prepared and when it ends, and the error listener of a player error.
 */
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final MediaPlayer player = new MediaPlayer();
    private PlayListener playListener;
    private ErrorListener errorListener;
    private boolean prepared;
    private boolean surfaceReady;

    public VideoSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setVideoPath(String path) {
        try {
            player.setDataSource(path);
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void prepare() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                startIfReady();
                if (playListener != null) {
                    playListener.onPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playListener != null) {
                    playListener.onComplete();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (errorListener != null) {
                    errorListener.onError(what, extra);
                }
                return true;
            }
        });
        player.prepareAsync();
    }

    private void startIfReady() {
        if (prepared && surfaceReady) {
            player.start();
        }
    }

    public void setPlayListener(PlayListener listener) {
        this.playListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
        surfaceReady = true;
        startIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        player.release();
    }

    public interface PlayListener {
        void onPrepared();

        void onComplete();
    }

    public interface ErrorListener {
        void onError(int what, int extra);
    }
}
