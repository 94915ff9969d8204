/*
 * Fired every 50 ms on the executor thread, which cannot touch views. It therefore posts a
 * SeekBarUpdateTask to the progress bar's UI thread.
 */
package com.syritor.typelist.view;

import android.media.MediaPlayer;

public class ProgressPostTask implements Runnable {
    public final MediaPreparedListener listener;
    public final MediaPlayer player;

    public ProgressPostTask(final MediaPreparedListener listener, final MediaPlayer player) {
        this.listener = listener;
        this.player = player;
    }

    @Override
    public void run() {
        listener.activity.progressBar.post(new SeekBarUpdateTask(this));
    }
}
