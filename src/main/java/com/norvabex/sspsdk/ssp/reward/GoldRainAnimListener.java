/*
 * Cleans up one falling image in the rain view when its animation ends. The image is removed from
 * the RedPacketRainView's packet list and detached from its parent if it is still attached.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.widget.ImageView;

class GoldRainAnimListener extends AnimatorListenerAdapter {
    public final RedPacketRainView gRainView;
    public final ImageView imageView;

    public GoldRainAnimListener(RedPacketRainView gRainView, ImageView imageView) {
        this.gRainView = gRainView;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        RedPacketRainView.getPacketViews(gRainView).remove(imageView);
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
    }
}
