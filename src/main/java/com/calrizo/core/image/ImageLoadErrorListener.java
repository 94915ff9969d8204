/*
 * Wraps an ImageLoadListener so that a success is forwarded at once, while an error is posted to
 * the ImageView and handed to the wrapped listener when the view's queue runs it. In both cases
 * the superclass callback runs first.
 */
package com.calrizo.core.image;

import android.view.View;
import android.widget.ImageView;

import com.calrizo.listener.ImageLoadListener;

// Forwards a success to the wrapped listener, and load errors through the view's message queue
class ImageLoadErrorListener extends ImageLoadListener {
    public final ImageView view;
    public final ImageLoadListener listener;

    public ImageLoadErrorListener(CalrizoImageLoader imageLoader, ImageView view, ImageLoadListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onError() {
        super.onError();
        // When the view is null, the error is not passed on.
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        }
    }
}
