/*
 * Main-thread step that shows a drawable FileLoadTask decoded from a file. It first checks that
 * the view still wants that file, then replaces any earlier animation state. It starts an animated
 * drawable, updates the aspect ratio and blur, and reports code 1.
 */
package com.norvabex.sspsdk.component.imageview2;

import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

class DrawableDelivery implements Runnable {
    public final FileLoadTask task;
    public final Drawable drawable;

    public DrawableDelivery(FileLoadTask task, Drawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (!task.cacheKey.equals(QYImageView2.getCurrentSource(task.view))) return;
        QYImageView2.resetMedia(task.view);
        task.view.setImageDrawable(drawable);
        if (drawable instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) drawable).start();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // For example, 400x300 gives a ratio of 1.333, while a drawable with no intrinsic size
        // keeps the previous ratio.
        if (width > 0 && height > 0) {
            QYImageView2.assignAspectRatio(task.view,(float) width / height);
        }
        QYImageView2.refreshBlur(task.view);
        QYImageView2.notifyResult(task.view,1);
    }
}
