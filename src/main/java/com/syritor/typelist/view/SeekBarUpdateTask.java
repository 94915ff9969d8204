/*
 * Copies the player's current position in milliseconds onto the activity's progress bar on the UI
 * thread. It skips the update when either is null.
 */
package com.syritor.typelist.view;

public class SeekBarUpdateTask implements Runnable {
    private final ProgressPostTask task;

    public SeekBarUpdateTask(final ProgressPostTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.listener.activity.progressBar != null && task.player != null) {
            task.listener.activity.progressBar.setProgress(task.player.getCurrentPosition());
        }
    }
}
