package com.syritor.ky.likefish.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

/**
 * Takes the audio the user picked in AudioPickerActivity and plays it once so the user hears the
 * choice; stops itself when it has played.
 */
public class DouyinHelperService extends Service {
    public static final String EXTRA_AUDIO_URI = "audio_uri";
    public MediaPlayer mediaPlayer;

    public static void startWithAudio(Context context, String audioUri) {
        Intent intent = new Intent(context, DouyinHelperService.class);
        intent.putExtra(EXTRA_AUDIO_URI, audioUri);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String audioUri = intent == null ? null : intent.getStringExtra(EXTRA_AUDIO_URI);
        if (audioUri == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, Uri.parse(audioUri));
            mediaPlayer.setOnCompletionListener(mp -> stopSelf(startId));
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e("DouyinHelperService", "cannot play " + audioUri + ": " + e.getMessage());
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
