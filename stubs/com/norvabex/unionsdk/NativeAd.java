// Stand-in for the union SDK's native ad (see QiClientFactory): the caller draws it and hands its
// views over in registerViewForInteraction; a tap on a click view is the ad's click, on a creative
// view its button click, and the impression is reported once, when the container is on screen.
// The caller's player reports the video's start and finish, which come back as video statuses.
package com.norvabex.unionsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class NativeAd implements QiNativeAd {
    private static final int VIDEO_STARTED = 1;
    private static final int VIDEO_FINISHED = 2;
    private AdEventListener listener;
    private boolean impressed;

    @Override
    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, View dislikeView,
                                           AdEventListener listener) {
        this.listener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onAdClicked(v, this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onAdButtonClick(v, this);
                }
            });
        }
        if (container.isAttachedToWindow()) {
            impress();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    container.removeOnAttachStateChangeListener(this);
                    impress();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void impress() {
        if (!impressed && listener != null) {
            impressed = true;
            listener.onAdShow(this);
        }
    }

    @Override
    public CustomizeVideo getCustomizeVideo() {
        return new CustomizeVideo() {
            @Override
            public void reportVideoAutoStart() {
                if (listener != null) {
                    listener.onAdVideoStatusChanged(VIDEO_STARTED, 0, 0, "", NativeAd.this);
                }
            }

            @Override
            public void reportVideoFinish() {
                if (listener != null) {
                    listener.onAdVideoStatusChanged(VIDEO_FINISHED, 0, 0, "", NativeAd.this);
                }
            }
        };
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
