/*
 * Starts playback once a MediaPlayer is prepared and drives the activity's progress bar from it.
 * The bar is reset to 0 and its maximum is set to the duration in milliseconds. A single
 * background thread then runs ProgressPostTask every 50 ms.
 */
package com.syritor.typelist.view;

import android.media.MediaPlayer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final NativeADUnifiedFullScreenFeedActivity activity;

    public MediaPreparedListener(NativeADUnifiedFullScreenFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        activity.progressBar.setProgress(0);
        activity.progressBar.setMax(mediaPlayer.getDuration());

        // 启动/重启定时任务
        ScheduledExecutorService service = activity.progressExecutor;
        // A new executor is made only when none exists or the old one is shut down. Otherwise the
        // running task, and the player it holds, stay in place.
        if (service == null || service.isShutdown()) {
            activity.progressRunnable = new ProgressPostTask(this, mediaPlayer);
            activity.progressExecutor = Executors.newSingleThreadScheduledExecutor();
            activity.progressExecutor.scheduleAtFixedRate(
                    activity.progressRunnable,
                    50, 50, TimeUnit.MILLISECONDS
            );
        }
    }
}
