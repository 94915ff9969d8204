package com.syritor.typelist.view.weight;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;

/**
 * Bound service that plays one audio work at a time for the feed (and the details list). The
 * binder loads a path into the service's player, which prepares it asynchronously; the caller
 * starts it from its OnPreparedListener.
 */
public class PlayService extends Service {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final PlayBinder binder = new PlayBinder();

    public class PlayBinder extends Binder {
        /** Stops what is playing and prepares path (a file or URL). */
        public void setPath(String path) throws IOException {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        }

        public MediaPlayer getMediaPlayer() {
            return mediaPlayer;
        }

        public void play() {
            mediaPlayer.start();
        }

        public void pause() {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }
}
