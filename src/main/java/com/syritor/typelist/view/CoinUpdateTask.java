/*
 * Runs on the main thread after a coin is spent. It shows the balance read from the activity,
 * reveals the heart layout, adds a heart and plays the callback's animation on the follow button.
 */
package com.syritor.typelist.view;

import android.view.View;

public class CoinUpdateTask implements Runnable {
    private final CoinRequestCallback callback;

    public CoinUpdateTask(final CoinRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.coinView.setText("泡泡币 " + NativeADUnifiedFullScreenFeedActivity.getCoinBalance(callback.activity));
        callback.holder.heartLayout.setVisibility(View.VISIBLE);
        callback.holder.heartLayout.addDefaultHeart();
        callback.holder.followButton.startAnimation(callback.animation);
    }
}
