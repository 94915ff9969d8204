/*
 * Receives the loaded advertiser logo and applies it to its AdLabelView from a Runnable posted to
 * that view.
 */
package com.norvabex.sspsdk.component.button;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.norvabex.sspsdk.component.imageview.BitmapDecoder;
import com.norvabex.sspsdk.view.Logger;

class LogoBitmapCallback implements BitmapDecoder.ImageLoadCallback {

    public final AdLabelView logoView;
    @Override
    public void onLogoLoaded(@Nullable Bitmap logo) {
        try {
            // Posting runs the update on the thread that handles the view's message queue, not on
            // the loader's calling thread.
            logoView.post(new Runnable() {
                @Override
                public void run() {
                    // A null bitmap keeps any earlier drawable, but the label is still refreshed
                    // and made visible, which undoes the INVISIBLE set in setLabel.
                    if (logo != null) {
                        Drawable drawable = new BitmapDrawable(logoView.getResources(), logo);
                        AdLabelView.setLogoDrawable(logoView, drawable);
                    }
                    AdLabelView.refreshLabel(logoView);
                    logoView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            Logger.e("ssp_sdk", "set ad logo error", e);
        }
    }

    public LogoBitmapCallback(AdLabelView logoView) {
        this.logoView = logoView;
    }
}
