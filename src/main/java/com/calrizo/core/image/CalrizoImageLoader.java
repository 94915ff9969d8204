/*
 * Implements the SDK's ImageLoader contract on top of Glide. The public load methods check their
 * arguments, choose a scale transformation and an optional corner transformation, and hand off to
 * loadWithOptions. That method builds one RequestOptions, decodes GIF urls as ARGB_8888 and all
 * others as RGB_565, caches with DiskCacheStrategy.ALL and reports the outcome to an optional
 * ImageLoadListener. Bitmap loads and preloads go to Glide directly. View loads, resource loads
 * and preloads are bound to the context held by CalrizoSDK, while loadImageBitmap uses the context
 * it is given.
 */
package com.calrizo.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrizo.CalrizoSDK;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.config.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.calrizo.listener.BitmapLoadListener;
import com.calrizo.listener.ImageLoadListener;

import java.util.Locale;

public class CalrizoImageLoader implements ImageLoader {

    // GIF urls keep the full ARGB_8888 format, everything else is decoded as RGB_565
    private DecodeFormat getBitmapFormat(String imgUrl) {
        DecodeFormat decodeFormat = DecodeFormat.PREFER_RGB_565;
        // A null or empty url skips the check and keeps RGB_565.
        if (!TextUtils.isEmpty(imgUrl)) {
            String url = imgUrl.toLowerCase(Locale.US);
            // The match runs on a lowercased copy and also accepts a query or fragment after the
            // extension: "a/B.GIF?x=1" becomes "a/b.gif?x=1" and matches ".gif?", while "gif.png"
            // matches none of the three patterns and stays RGB_565.
            if (url.endsWith(".gif") || url.contains(".gif?") || url.contains(".gif#")) {
                decodeFormat = DecodeFormat.PREFER_ARGB_8888;
            }
        }
        return decodeFormat;
    }

    /**
     * Shared path for every ImageView load. A null scaleTransformation falls back to CenterCrop,
     * but the scale is applied only when cornerTransform is non-null, because the options without
     * corners carry no transform at all; animation is switched off in both branches.
     */
    private void loadWithOptions(Context context, String imgUrl, ImageView imageView, ImageLoadListener imageLoadListener, BitmapTransformation scaleTransformation, @Nullable BitmapTransformation cornerTransform) {
        try {
            if (scaleTransformation == null) {
                scaleTransformation = new CenterCrop();
            }
            RequestOptions requestOptions;
            DecodeFormat bitmapFormat = getBitmapFormat(imgUrl);
            if (cornerTransform != null) {
                // Scale is listed before corners, so the corners are cut from the already scaled
                // bitmap.
                requestOptions = new RequestOptions().transform(scaleTransformation,
                        cornerTransform).format(bitmapFormat).dontAnimate();
            } else {
                requestOptions = new RequestOptions().format(bitmapFormat).dontAnimate();
            }
            // The context argument is not used here, so the request's lifecycle follows the SDK's
            // context rather than the caller's.
            Glide.with(CalrizoSDK.getInstance().getContext())
                    .load(imgUrl)
                    .apply(requestOptions)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                            if (imageLoadListener != null) {
                                imageLoadListener.onSuccess();
                            }
                            // Returning false lets Glide go on and set the drawable into the view;
                            // the listener only observes the outcome.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                            if (imageLoadListener != null) {
                                imageLoadListener.onError();
                            }
                            // Returning false leaves Glide's own failure handling, such as an
                            // error drawable, in place.
                            return false;
                        }
                    })
                    .into(imageView);
        } catch (Exception e) {
            // An exception while building or starting the request is printed and swallowed, and
            // the listener is not called in that case.
            e.printStackTrace();
        }
    }


    @Override
    public void loadImage(Context context, String imgUrl, ImageView imageView) {
        // Without a listener, invalid arguments simply do nothing.
        if (context != null && imageView != null && !TextUtils.isEmpty(imgUrl)) {
            loadWithOptions(context, imgUrl, imageView, null, null, null);
        }
    }

    @Override
    public void loadImage(Context context, String imgUrl, ImageView imageView, ImageLoadListener imageLoadListener) {
        if (context != null && imageView != null && !TextUtils.isEmpty(imgUrl)) {
            loadWithOptions(context, imgUrl, imageView, imageLoadListener, null, null);
        } else if (imageLoadListener != null) {
            imageLoadListener.onError();
        }
    }

    @Override
    public void loadImageBitmap(Context context, String url, RequestOptions options, final BitmapLoadListener listener) {
        if (context != null && !TextUtils.isEmpty(url)) {
            // The options are applied as given, and the decoded Bitmap reaches the listener only
            // through this CustomTarget, which asks for the original size.
            Glide.with(context).asBitmap().apply(options).load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (listener != null) {
                        listener.onBitmapLoaded(resource);
                    }
                }

                // This target keeps no reference to the bitmap, so a clear needs no work here.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (listener != null) {
                        listener.onBitmapFailed(errorDrawable);
                    }
                }
            });
        } else if (listener != null) {
            // Bad input is reported with a null error drawable.
            listener.onBitmapFailed(null);
        }
    }

    @Override
    public void loadRoundImage(Context context, int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius, String imgUrl, ImageView imageView, ImageLoadListener imageLoadListener, BitmapTransformation scaleTransformation) {
        if (context != null && imageView != null && !TextUtils.isEmpty(imgUrl)) {
            // Each corner radius is given in dp and converted separately, so radii 8, 8, 0, 0
            // round only the top corners; a null scaleTransformation becomes CenterCrop in
            // loadWithOptions.
            loadWithOptions(context, imgUrl, imageView, imageLoadListener, scaleTransformation, new GranularRoundedCorners(DensityUtils.dp2px(topLeftRadius), DensityUtils.dp2px(topRightRadius), DensityUtils.dp2px(bottomRightRadius), DensityUtils.dp2px(bottomLeftRadius)));
        } else if (imageLoadListener != null) {
            imageLoadListener.onError();
        }
    }

    @Override
    public void loadRoundImage(Context context, int radius, String imgUrl, ImageView imageView) {
        if (context != null && imageView != null && !TextUtils.isEmpty(imgUrl)) {
            // Radius is converted from dp, and CenterCrop is passed explicitly as the scale.
            loadWithOptions(context, imgUrl, imageView, null, new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(radius)));
        }
    }

    @Override
    public void loadRoundImage(Context context, int radius, String imgUrl, ImageView imageView, BitmapTransformation scaleTransformation) {
        if (context != null && imageView != null && !TextUtils.isEmpty(imgUrl)) {
            loadWithOptions(context, imgUrl, imageView, null, scaleTransformation, new RoundedCorners(DensityUtils.dp2px(radius)));
        }
    }

    @Override
    public void loadRoundImage(Context context, int radius, String imgUrl, ImageView imageView, ImageLoadListener imageLoadListener) {
        if (context != null && imageView != null && !TextUtils.isEmpty(imgUrl)) {
            // Unlike the other overloads, this one scales with CenterInside and wraps the listener
            // in ImageLoadErrorListener, so an error from Glide reaches the caller by way of the
            // view's message queue; imageView is already known to be non-null at this point.
            loadWithOptions(context, imgUrl, imageView, new ImageLoadErrorListener(this, imageView, imageLoadListener), new CenterInside(), new RoundedCorners(DensityUtils.dp2px(radius)));
        } else if (imageLoadListener != null) {
            imageLoadListener.onError();
        }
    }

    @Override
    public void loadRoundResImage(int radius, int drawableRes, ImageView imageView) {
        try {
            // Only the corner transformation is applied here, with Glide's default format, cache
            // strategy and animation, unlike the url loads.
            RequestOptions options = new RequestOptions().transform(new RoundedCorners(DensityUtils.dp2px(radius)));
            Glide.with(CalrizoSDK.getInstance().getContext())
                    .load(drawableRes)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preloadImage(String imgUrl) {
        // There is no empty-url check, and Glide's default options are used rather than the format
        // and disk strategy set in loadWithOptions.
        Glide.with(CalrizoSDK.getInstance().getContext())
                .load(imgUrl)
                .preload();
    }

    @Override
    public void preloadImage(String imgUrl, final ImageLoadListener listener) {
        // Same preload, with the listener told of the outcome; returning false from each callback
        // keeps Glide's normal handling.
        Glide.with(CalrizoSDK.getInstance().getContext())
                .load(imgUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onError();
                        }
                        return false;
                    }
                })
                .preload();
    }
}
