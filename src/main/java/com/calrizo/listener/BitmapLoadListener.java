package com.calrizo.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface BitmapLoadListener {
    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapFailed(Drawable errorDrawable);
}
