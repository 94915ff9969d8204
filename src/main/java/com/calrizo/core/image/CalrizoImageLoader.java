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
import com.calrizo.e.c_2;
import com.calrizo.e.r.b_2;
import com.calrizo.e.r.s.d.f_2;
import com.calrizo.e.r.s.d.i_2;
import com.calrizo.e.r.s.d.q_2;
import com.calrizo.e.r.s.d.y_2;
import com.calrizo.e.u.g_2;
import com.calrizo.e.u.k.j_2;
import com.calrizo.listener.BitmapLoadListener;
import com.calrizo.listener.ImageLoadListener;

import java.util.Locale;

/**
 * Every entry point checks context, view and url before loading. Overloads that take a listener
 * report onError when that check fails, and the others do nothing. The context passed in only
 * gates the call, because loading uses the SDK's own context.
 */
public class CalrizoImageLoader implements ImageLoader {

    // GIF urls keep the full ARGB_8888 format, everything else is decoded as RGB_565
    private b_2 getBitmapFormat(String imgUrl) {
        b_2 decodeFormat = b_2.PREFER_RGB_565;
        if (!TextUtils.isEmpty(imgUrl)) {
            // Lower-casing with Locale.US keeps the match independent of the device locale.
            // ".gif?" and ".gif#" catch urls with a query or fragment after the extension, e.g.
            // "a/B.GIF?w=1".
            String url = imgUrl.toLowerCase(Locale.US);
            if (url.endsWith(".gif") || url.contains(".gif?") || url.contains(".gif#")) {
                decodeFormat = b_2.PREFER_ARGB_8888;
            }
        }
        return decodeFormat;
    }

    /**
     * The scale transformation is applied only together with a corner transform. Without one, the
     * options carry just the decode format.
     */
    private void loadWithOptions(Context context, String imgUrl, ImageView imageView, ImageLoadListener imageLoadListener, f_2 scaleTransformation, @Nullable com.calrizo.e.o.a_2 cornerTransform) {
        try {
            // A null scale transformation falls back to a new q_2.
            if (scaleTransformation == null) {
                scaleTransformation = new q_2();
            }
            g_2 requestOptions;
            b_2 bitmapFormat = getBitmapFormat(imgUrl);
            if (cornerTransform != null) {
                requestOptions = new g_2().a(scaleTransformation,
                        new com.calrizo.e.o.b_2(cornerTransform)).a(bitmapFormat).c();
            } else {
                requestOptions = new g_2().a(bitmapFormat).c();
            }
            c_2.d(CalrizoSDK.getInstance().getContext())
                    .a(imgUrl)
                    .a(requestOptions)
                    .a(com.calrizo.e.r.q.j_2.c)
                    .b(new com.calrizo.e.u.f_2<Drawable>() {
                        @Override
                        public boolean a(@NonNull Drawable resource, @NonNull Object model, j_2<Drawable> target, @NonNull com.calrizo.e.r.a_2 dataSource, boolean isFirstResource) {
                            if (imageLoadListener != null) {
                                imageLoadListener.onSuccess();
                            }
                            return false;
                        }

                        @Override
                        public boolean a(@Nullable com.calrizo.e.r.q.q_2 e, @Nullable Object model, @NonNull j_2<Drawable> target, boolean isFirstResource) {
                            if (imageLoadListener != null) {
                                imageLoadListener.onError();
                            }
                            return false;
                        }
                    })
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void loadImage(Context context, String imgUrl, ImageView imageView) {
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

    /**
     * This loads through the passed context, unlike the other methods, and uses the given options
     * unchanged. The placeholder callback is deliberately empty.
     */
    @Override
    public void loadImageBitmap(Context context, String url, g_2 options, final BitmapLoadListener listener) {
        if (context != null && !TextUtils.isEmpty(url)) {
            c_2.d(context).e().a(options).a(url).a(new com.calrizo.e.u.k.c_2<Bitmap>() {
                @Override
                public void a(@NonNull Bitmap resource, @Nullable com.calrizo.e.u.l.b_2<? super Bitmap> transition) {
                    if (listener != null) {
                        listener.onBitmapLoaded(resource);
                    }
                }

                @Override
                public void c(@Nullable Drawable placeholder) {

                }

                @Override
                public void b(@Nullable Drawable errorDrawable) {
                    super.b(errorDrawable);
                    if (listener != null) {
                        listener.onBitmapFailed(errorDrawable);
                    }
                }
            });
        } else if (listener != null) {
            listener.onBitmapFailed(null);
        }
    }

    @Override
    public void loadRoundImage(Context context, int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius, String imgUrl, ImageView imageView, ImageLoadListener imageLoadListener, f_2 scaleTransformation) {
        if (context != null && imageView != null && !TextUtils.isEmpty(imgUrl)) {
            // Radii are given in dp and converted to pixels one corner at a time, in the order
            // top-left, top-right, bottom-right, bottom-left.
            loadWithOptions(context, imgUrl, imageView, imageLoadListener, scaleTransformation, new com.calrizo.e.o.a_2(DensityUtils.dp2px(topLeftRadius), DensityUtils.dp2px(topRightRadius), DensityUtils.dp2px(bottomRightRadius), DensityUtils.dp2px(bottomLeftRadius)));
        } else if (imageLoadListener != null) {
            imageLoadListener.onError();
        }
    }

    @Override
    public void loadRoundImage(Context context, int radius, String imgUrl, ImageView imageView) {
        if (context != null && imageView != null && !TextUtils.isEmpty(imgUrl)) {
            // This overload always scales with q_2, the same as the null default.
            loadWithOptions(context, imgUrl, imageView, null, new q_2(), new com.calrizo.e.o.a_2(DensityUtils.dp2px(radius)));
        }
    }

    @Override
    public void loadRoundImage(Context context, int radius, String imgUrl, ImageView imageView, f_2 scaleTransformation) {
        if (context != null && imageView != null && !TextUtils.isEmpty(imgUrl)) {
            loadWithOptions(context, imgUrl, imageView, null, scaleTransformation, new com.calrizo.e.o.a_2(DensityUtils.dp2px(radius)));
        }
    }

    @Override
    public void loadRoundImage(Context context, int radius, String imgUrl, ImageView imageView, ImageLoadListener imageLoadListener) {
        if (context != null && imageView != null && !TextUtils.isEmpty(imgUrl)) {
            // The listener is wrapped so its error is posted through the view's queue, and scaling
            // uses i_2 instead of the default.
            loadWithOptions(context, imgUrl, imageView, new ImageLoadErrorListener(this, imageView, imageLoadListener), new i_2(), new com.calrizo.e.o.a_2(DensityUtils.dp2px(radius)));
        } else if (imageLoadListener != null) {
            imageLoadListener.onError();
        }
    }

    /**
     * There is no context check here. The dp radius is converted with dp2px and applied through
     * y_2, and any exception is only printed.
     */
    @Override
    public void loadRoundResImage(int radius, int drawableRes, ImageView imageView) {
        try {
            g_2 options = new g_2().a(new y_2(DensityUtils.dp2px(radius)));
            c_2.d(CalrizoSDK.getInstance().getContext())
                    .a(drawableRes)
                    .a(options)
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This preloads without a view, and no empty-url check is made here.
     */
    @Override
    public void preloadImage(String imgUrl) {
        c_2.d(CalrizoSDK.getInstance().getContext())
                .a(imgUrl)
                .K();
    }

    @Override
    public void preloadImage(String imgUrl, final ImageLoadListener listener) {
        c_2.d(CalrizoSDK.getInstance().getContext())
                .a(imgUrl)
                .b(new com.calrizo.e.u.f_2<Drawable>() {
                    @Override
                    public boolean a(@NonNull Drawable resource, @NonNull Object model, j_2<Drawable> target, @NonNull com.calrizo.e.r.a_2 dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        return false;
                    }

                    @Override
                    public boolean a(@Nullable com.calrizo.e.r.q.q_2 e, @Nullable Object model, @NonNull j_2<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onError();
                        }
                        return false;
                    }
                })
                .K();
    }
}
