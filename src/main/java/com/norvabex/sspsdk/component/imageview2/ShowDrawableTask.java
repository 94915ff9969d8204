/*
 * Runnable that clears the owner view's previous media and shows one drawable, starting it when
 * animated, then updates aspect ratio and blur and reports result code 1.
 */
package com.norvabex.sspsdk.component.imageview2;

import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

class ShowDrawableTask implements Runnable {
    public final QYImageView2 owner;
    public final Drawable drawable;

    public ShowDrawableTask(QYImageView2 owner, Drawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        QYImageView2.resetMedia(owner);
        owner.setImageDrawable(drawable);
        if (drawable instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) drawable).start();
        }

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables without a size report -1, so the ratio is skipped; 300 by 150 gives 2.0.
        if (w > 0 && h > 0) {
            QYImageView2.assignAspectRatio(owner, w / (float) h);
        }
        QYImageView2.refreshBlur(owner);
        QYImageView2.notifyResult(owner, 1);
    }
}
