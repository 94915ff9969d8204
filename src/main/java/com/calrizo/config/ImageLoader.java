package com.calrizo.config;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.calrizo.listener.BitmapLoadListener;
import com.calrizo.listener.ImageLoadListener;

/**
 * Image loading used by the SDK's views; CalrizoImageLoader is the default.
 */
public interface ImageLoader {
    void loadImage(Context context, String imgUrl, ImageView imageView);

    void loadImage(Context context, String imgUrl, ImageView imageView, ImageLoadListener imageLoadListener);

    void loadImageBitmap(Context context, String url, RequestOptions options, BitmapLoadListener listener);

    void loadRoundImage(Context context, int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius, String imgUrl, ImageView imageView, ImageLoadListener imageLoadListener, BitmapTransformation scaleTransformation);

    void loadRoundImage(Context context, int radius, String imgUrl, ImageView imageView);

    void loadRoundImage(Context context, int radius, String imgUrl, ImageView imageView, BitmapTransformation scaleTransformation);

    void loadRoundImage(Context context, int radius, String imgUrl, ImageView imageView, ImageLoadListener imageLoadListener);

    void loadRoundResImage(int radius, int drawableRes, ImageView imageView);

    void preloadImage(String imgUrl);

    void preloadImage(String imgUrl, ImageLoadListener listener);
}
