/*
 * Runnable that installs a decoded Movie on the owner view, then sets start time, duration, aspect
 * ratio and blur, reports result code 1 and requests a redraw.
 */
package com.norvabex.sspsdk.component.imageview2;

import android.graphics.Movie;

class ShowMovieTask implements Runnable {
    public final QYImageView2 owner;
    public final String source;
    public final Movie movie;

    public ShowMovieTask(QYImageView2 owner, String source, Movie movie) {
        this.owner = owner;
        this.source = source;
        this.movie = movie;
    }

    @Override
    public void run() {
        // A result for a source the view no longer shows is dropped unchanged.
        if (!source.equals(QYImageView2.getCurrentSource(owner))) {
            return;
        }

        QYImageView2.resetMedia(owner);
        owner.setImageDrawable(null);
        QYImageView2.assignMovie(owner, movie);
        QYImageView2.assignMovieStartTime(owner, 0L);
        QYImageView2.assignMovieDuration(owner, movie.duration());
        // A movie reporting zero or negative duration falls back to 1000.
        if (QYImageView2.getMovieDuration(owner) <= 0) {
            QYImageView2.assignMovieDuration(owner, 1000);
        }

        int w = movie.width();
        int h = movie.height();
        if (w > 0 && h > 0) {
            QYImageView2.assignAspectRatio(owner, w / (float) h);
        }

        QYImageView2.refreshBlur(owner);
        QYImageView2.notifyResult(owner, 1);
        owner.invalidate();
    }
}
