/*
 * An AppCompatImageView that loads images from a URL, a local file or raw bytes. It shows them as
 * a bitmap, as an animated drawable, or as a Movie that onDraw steps frame by frame. It adds
 * optional blur, rounded-corner clipping and a border. Each load writes its key to currentSource
 * first, and background decoders and loader callbacks drop their result once that key has moved
 * on. Decoded results reach the view through mainHandler, and the static accessors let the
 * package's task classes read and write private state. Outcomes reach the single ResultCallback
 * through ShowIndexTask posted on mainHandler.
 */
package com.norvabex.sspsdk.component.imageview2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.norvabex.sspsdk.image.cache.BitmapMemoryCache;
import com.norvabex.sspsdk.component.imageview.BitmapDecoder;
import com.norvabex.sspsdk.component.webview.DeeplinkOpener;
import com.norvabex.sspsdk.core.callback.ResultCallback;
import com.norvabex.sspsdk.thread.TaskExecutor;
import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.Logger;
import com.norvabex.sspsdk.view.ViewUtils;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Image view supporting animated images (GIF / animated WebP), blur and rounded corner border clipping.
 */
public class QYImageView2 extends AppCompatImageView {

    /**
     * Bound to the main looper so background decoders can hand results to the UI thread;
     * getMainHandler exposes it to the package.
     */
    private final Handler mainHandler = new Handler(TaskExecutor.getMainLooper());

    /**
     * A single callback slot written by both setErrorCallback and setLoadCallback. When it is
     * null, notifyFailure posts nothing.
     */
    private ResultCallback<Integer> errorCallback;
    /**
     * Key of the latest load: the URL for setImageUrl, or a composite file key for setImageFile.
     * Pending work compares its own key against this and stops on a mismatch.
     */
    private String currentSource;

    // GIF animation fields
    @Nullable private Movie movie;
    /**
     * Uptime of the first drawn frame. The value 0 means unset, so onDraw stamps it on its next
     * pass.
     */
    private long movieStartTime = 0;
    /**
     * Loop length in milliseconds, used as the modulus for the frame time in onDraw.
     */
    private int movieDuration = 0;

    // Aspect ratio of the loaded image
    private float aspectRatio = 0;

    // Border paint
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on each draw so the border needs no new allocation.
     */
    private final RectF borderRect = new RectF();

    // Rounded corner clip
    private final RectF clipRect = new RectF();
    /**
     * Canvas clip used by onDraw only while outline clipping is off and the path is not empty.
     */
    private final Path clipPath = new Path();
    /**
     * Created lazily on the first positive radius and kept from then on.
     */
    @Nullable private ViewOutlineProvider clipOutlineProvider;
    /**
     * True while the view outline clips the rounded corners, which tells onDraw to skip canvas
     * clipping.
     */
    private boolean outlineClipActive = false;
    /**
     * Held in pixels after setBorder converts it from dp.
     */
    private float cornerRadius = 0;
    private int borderWidth = 0;
    private int borderColor = 0;

    // Blur
    private boolean blurEnabled = false;
    /**
     * Held in dp. On API 31+ it is converted to px for RenderEffect. Below that, applyBitmap
     * clamps it into 1..25, so the default of 60 blurs with radius 25.
     */
    private int blurRadius = 60;

    /**
     * Reused for each Movie frame so drawing allocates no matrix.
     */
    private final Matrix drawMatrix = new Matrix();

    public QYImageView2(Context context) {
        super(context);
        initPaint();
    }

    public QYImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public QYImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * The border starts transparent, so nothing shows until setBorder sets a positive width.
     * CENTER_CROP becomes the scale type when none is set.
     */
    private void initPaint() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.TRANSPARENT);
        if (getScaleType() == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setErrorCallback(@Nullable ResultCallback<Integer> callback) {
        this.errorCallback = callback;
    }

    /**
     * Writes the same slot as setErrorCallback, so setting either one replaces the other.
     */
    public void setLoadCallback(@Nullable ResultCallback<Integer> callback) {
        setErrorCallback(callback);
    }

    /**
     * Style 1 rounds the corners (8 dp); any other style leaves them square.
     */
    public void setImageStyle(int style) {
        setBorder(style == 1 ? 8 : 0, 0, 0);
    }

    public void loadImage(@NonNull String url) {
        setImageUrl(url);
    }

    public void setCorner(int radius, int borderWidth, @ColorInt int color) {
        setBorder(radius, borderWidth, color);
    }

    public void setCornerRadius(int radius, int borderWidth, @ColorInt int color) {
        setBorder(radius, borderWidth, color);
    }

    /**
     * Set corner radius and border on this ImageView.
     *
     * @param radius      corner radius in dp
     * @param borderWidth border width in dp
     * @param color       border color
     */
    public void setBorder(int radius, int borderWidth, @ColorInt int color) {
        // Radius and width are converted from dp to px. The colour is applied only when the width
        // is positive; otherwise the paint stays transparent.
        cornerRadius = ViewUtils.dpToPx(getContext(), radius);
        this.borderWidth = ViewUtils.dpToPx(getContext(), borderWidth);
        this.borderColor = color;
        borderPaint.setStrokeWidth(this.borderWidth);
        borderPaint.setColor(this.borderWidth > 0 ? this.borderColor : Color.TRANSPARENT);
        // Before the first layout the size is 0, so this turns outline clipping off until
        // onSizeChanged rebuilds it with a real size.
        updateClipPath(getWidth(), getHeight());
        invalidate();
    }

    /**
     * Enable or disable blur post-processing on the bitmap.
     */
    public void setBlurEnabled(boolean enable) {
        // On API 31+ this switches the RenderEffect at once. Below that, only bitmaps applied
        // after this call are blurred in software.
        this.blurEnabled = enable;
        applyBlurEffect();
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running animated drawable and drops the Movie, so onDraw no longer schedules
        // frames.
        clearMediaState();
    }

    /**
     * Only animation state is cleared; the drawable currently shown stays in place.
     */
    private void clearMediaState() {
        movie = null;
        movieStartTime = 0;
        movieDuration = 0;
        Drawable drawable = getDrawable();
        // AnimatedImageDrawable exists from API 28 on, hence the version check. A failure to stop
        // it is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && drawable instanceof android.graphics.drawable.AnimatedImageDrawable) {
            try {
                ((android.graphics.drawable.AnimatedImageDrawable) drawable).stop();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Load a GIF or static image from URL, checking the in-memory bitmap cache first.
     */
    public void setImageUrl(@NonNull String url) {
        // Set before anything else so that results from an earlier request see the mismatch and
        // are dropped.
        currentSource = url;
        clearMediaState();

        // An empty URL reports code 0 straight away, the same as notifyFailure(0).
        if (DeeplinkOpener.isEmpty(url)) {
            if (errorCallback != null) {
                mainHandler.post(new ShowIndexTask(this, 0));
            }
            return;
        }

        try {
            long cacheLookupStart = SystemClock.uptimeMillis();
            // A memory-cache hit is shown without going through the loader. Any throw during the
            // lookup falls through to a normal load.
            String memKey = CacheKeyUtils.toCacheKey(url);
            Bitmap cached = BitmapMemoryCache.getInstance(getContext()).get(memKey);
            if (cached != null) {
                if (Logger.isDebugEnabled()) {
                    int kb = (cached.getByteCount() + 1023) / 1024;
                    SystemClock.uptimeMillis();
                }
                applyBitmap(cached);
                return;
            }
        } catch (Throwable ignored) {
        }

        // Each callback compares url with currentSource, so a reply for a URL that has since been
        // replaced is ignored.
        ImageLoader2.getInstance(getContext()).load(url, 0, 0, new ImageLoader2.LoadCallback() {
            @Override
            public void onBitmapLoaded(@NonNull Bitmap bitmap) {
                if (!url.equals(currentSource)) return;
                applyBitmap(bitmap);
            }

            @Override
            public void onBytesLoaded(@NonNull byte[] decodedData) {
                if (!url.equals(currentSource)) return;
                // Raw bytes go through setImageBytes, which chooses drawable, Movie or bitmap
                // decoding.
                setImageBytes(QYImageView2.this, decodedData, url);
            }

            @Override
            public void onFailure() {
                if (!url.equals(currentSource)) return;
                notifyFailure(0);
            }
        });
    }

    /**
     * Load an image from a local file. Animated images are decoded straight from the file
     * instead of being read into a byte array first.
     */
    public void setImageFile(@NonNull String filePath) {
        File file = new File(filePath);
        // lastModified and length are part of the key, so rewriting the file at the same path
        // gives a new key and aborts stale tasks. For example, /a.gif modified at 1000 with 2048
        // bytes gives file:/a.gif:1000:2048.
        String cacheKey = "file:" + filePath + ":" + file.lastModified() + ":" + file.length();
        currentSource = cacheKey;
        clearMediaState();

        // A missing, non-regular or zero-length file fails on the calling thread, and no task is
        // queued.
        if (DeeplinkOpener.isEmpty(filePath) || !file.exists() || !file.isFile() || file.length() <= 0) {
            notifyFailure(0);
            return;
        }

        // Decoding runs on the background executor, and FileLoadTask checks the key again before
        // it starts.
        TaskExecutor.getBackgroundExecutor().execute(new FileLoadTask(this, cacheKey, file, filePath));
    }

    /**
     * Decode downloaded image bytes, preferring ImageDecoder for animated content and falling
     * back to Movie for GIFs or a plain bitmap otherwise.
     */
    public static void setImageBytes(QYImageView2 view, byte[] data, String source) {
        // On API 28+ every payload, static or animated, is tried with ImageDecoder first. Only
        // when that throws does the GIF sniff below choose Movie or bitmap decoding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data)));
                view.mainHandler.post(new ShowDrawableTask(view, drawable));
                return;
            } catch (Throwable t) {
                Logger.error("ssp_ImageView2", "decode animated drawable failed, fallback to Movie", t);
            }
        }
        boolean isGif = data != null && ImageSniffer.isGif(data, data.length);
        if (!isGif) {
            Bitmap bitmap;
            try {
                // A throw and a null result both end in code 0.
                bitmap = BitmapDecoder.decode(data, null, 0, 0);
            } catch (Throwable t) {
                Logger.error("ssp_ImageView2", "decode bitmap failed: " + source, t);
                view.notifyFailure(0);
                return;
            }
            if (bitmap == null) {
                view.notifyFailure(0);
            } else {
                view.applyBitmap(bitmap);
            }
        } else {
            Movie decodedMovie;
            try {
                // Movie handles GIFs when ImageDecoder is unavailable or has thrown. The result is
                // handed to the main thread through ShowMovieTask.
                decodedMovie = Movie.decodeByteArray(data, 0, data.length);
            } catch (Throwable t) {
                Logger.error("ssp_ImageView2", "Movie.decodeByteArray failed", t);
                view.notifyFailure(0);
                return;
            }
            if (decodedMovie == null) {
                view.notifyFailure(0);
            } else {
                view.mainHandler.post(new ShowMovieTask(view, source, decodedMovie));
            }
        }
    }

    /**
     * Both decode-size accessors return 0 for every view, and FileLoadTask passes them to
     * BitmapDecoder.
     */
    public static int getDecodeHeight(QYImageView2 view) {
        return 0;
    }

    public static int getDecodeWidth(QYImageView2 view) {
        return 0;
    }

    public static int getMovieDuration(QYImageView2 view) {
        return view.movieDuration;
    }

    /**
     * The static helpers below let same-package tasks read and change private fields. The assign
     * methods return the value they store.
     */
    public static ResultCallback getErrorCallback(QYImageView2 view) {
        return view.errorCallback;
    }

    /**
     * Delegates to notifyFailure for any code, so code 1 after a successful display also goes this
     * way.
     */
    public static void notifyResult(QYImageView2 view, int code) {
        view.notifyFailure(code);
    }

    public static String getCurrentSource(QYImageView2 view) {
        return view.currentSource;
    }

    public static void deliverBitmap(QYImageView2 view, Bitmap bitmap) {
        view.applyBitmap(bitmap);
    }

    public static Movie assignMovie(QYImageView2 view, Movie movie) {
        view.movie = movie;
        return movie;
    }

    public static long assignMovieStartTime(QYImageView2 view, long startTime) {
        view.movieStartTime = startTime;
        return startTime;
    }

    public static int assignMovieDuration(QYImageView2 view, int duration) {
        view.movieDuration = duration;
        return duration;
    }

    public static float assignAspectRatio(QYImageView2 view, float ratio) {
        view.aspectRatio = ratio;
        return ratio;
    }

    public static void deliverMovie(QYImageView2 view, Movie movie, String source) {
        view.mainHandler.post(new ShowMovieTask(view, source, movie));
    }

    public static float getCornerRadius(QYImageView2 view) {
        return view.cornerRadius;
    }

    public static void resetMedia(QYImageView2 view) {
        view.clearMediaState();
    }

    public static void refreshBlur(QYImageView2 view) {
        view.applyBlurEffect();
    }

    public static Handler getMainHandler(QYImageView2 view) {
        return view.mainHandler;
    }

    /**
     * The callback is posted rather than called directly, so it runs on the main looper whichever
     * thread reports.
     */
    private void notifyFailure(int code) {
        if (errorCallback != null) {
            mainHandler.post(new ShowIndexTask(this, code));
        }
    }

    /**
     * Upper bound for the software blur radius.
     */
    private static final float BLUR_RADIUS_MAX = 25f;

    private void applyBitmap(@NonNull Bitmap bitmap) {
        // Clearing earlier Movie or animated-drawable state first makes onDraw fall back to normal
        // ImageView drawing.
        clearMediaState();
        Bitmap displayBitmap = bitmap;
        // Software blur runs only below API 31. From 31 on, the RenderEffect set by
        // applyBlurEffect blurs the view instead.
        if (blurEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // For example, the default blurRadius of 60 becomes max(1, 60) = 60, then min(25, 60)
            // = 25.
            float radius = ImageSniffer.clampBlurRadius(Math.min(BLUR_RADIUS_MAX, Math.max(1f, blurRadius)));
            displayBitmap = blurBitmap(getContext(), bitmap, radius);
        }
        final Bitmap finalBitmap = displayBitmap;
        // Computed on the calling thread from the bitmap actually shown. Downscaling keeps the
        // ratio up to rounding, so 2400x1600 still gives 1.5.
        aspectRatio = (float) finalBitmap.getWidth() / finalBitmap.getHeight();
        // Display, blur refresh and the code 1 report run together on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(finalBitmap);
                applyBlurEffect();
                notifyFailure(1);
            }
        });
    }

    /**
     * Returns a new blurred bitmap. It returns the input unchanged when the radius clamps to 0 or
     * when any step throws.
     */
    private static Bitmap blurBitmap(@NonNull Context context, @NonNull Bitmap bitmap, float radius) {
        radius = ImageSniffer.clampBlurRadius(radius);
        if (radius <= 0) return bitmap;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap source = bitmap;
            // Downscale large bitmaps before blurring
            if (width > 0 && height > 0 && (width > 1200 || height > 1200)) {
                float scale = Math.max(width / 1200f, height / 1200f);
                int targetWidth = Math.max(1, Math.round(width / scale));
                int targetHeight = Math.max(1, Math.round(height / scale));
                try {
                    source = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
                } catch (Throwable ignored) {
                    source = bitmap;
                }
            }
            // The blur script is built with U8_4 elements, so the source is copied to 32-bit ARGB
            // when it has another config.
            if (source.getConfig() != Bitmap.Config.ARGB_8888) {
                source = source.copy(Bitmap.Config.ARGB_8888, true);
            }
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            android.renderscript.RenderScript rs =
                    android.renderscript.RenderScript.create(context.getApplicationContext());
            android.renderscript.ScriptIntrinsicBlur script =
                    android.renderscript.ScriptIntrinsicBlur.create(
                            rs, android.renderscript.Element.U8_4(rs));
            android.renderscript.Allocation input =
                    android.renderscript.Allocation.createFromBitmap(rs, source);
            android.renderscript.Allocation outputAlloc =
                    android.renderscript.Allocation.createFromBitmap(rs, output);
            script.setRadius(radius);
            script.setInput(input);
            script.forEach(outputAlloc);
            outputAlloc.copyTo(output);
            // The RenderScript context is destroyed only after the result has been copied into
            // output.
            rs.destroy();
            return output;
        } catch (Throwable t) {
            Logger.error("ssp_ImageView2", "blurBitmap failed", t);
            return bitmap;
        }
    }

    /**
     * Does nothing below API 31. From 31 on, the dp radius is converted to px for a clamped blur,
     * and disabling blur or a zero radius clears the effect.
     */
    private void applyBlurEffect() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        if (blurEnabled && blurRadius > 0) {
            float radiusPx = ViewUtils.dpToPx(getContext(), blurRadius);
            RenderEffect effect = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && radiusPx > 0) {
                effect = RenderEffect.createBlurEffect(radiusPx, radiusPx, Shader.TileMode.CLAMP);
            }
            setRenderEffect(effect);
        } else {
            setRenderEffect(null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clip to rounded corners when the outline clip is not active
        int clipSaveCount = -1;
        // Canvas clipping is the fallback only when outline clipping is off and a path exists.
        // clipSaveCount stays -1 otherwise, which skips the restore below.
        final boolean hasRoundCorner = cornerRadius > 0;
        if (hasRoundCorner && !outlineClipActive && !clipPath.isEmpty()) {
            clipSaveCount = canvas.save();
            canvas.clipPath(clipPath);
        }

        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            // The first draw after a new Movie stamps the start time.
            if (movieStartTime == 0) {
                movieStartTime = now;
            }
            // Elapsed time wraps by the duration; for example, 2350 ms elapsed in a 1000 ms GIF
            // plays frame time 350.
            int relTime = (int) ((now - movieStartTime) % movieDuration);
            movie.setTime(relTime);

            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int gifWidth = movie.width();
            int gifHeight = movie.height();

            // Movie draws at its own pixel size, so the matrix below reproduces the ImageView
            // scale types by hand.
            if (gifWidth > 0 && gifHeight > 0 && viewWidth > 0 && viewHeight > 0) {
                ScaleType scaleType = getScaleType();
                if (scaleType == null) scaleType = ScaleType.CENTER_CROP;

                Matrix m = drawMatrix;
                m.reset();

                switch (scaleType) {
                    case FIT_XY: {
                        // FIT_XY stretches each axis on its own and ignores the aspect ratio.
                        float sx = (float) viewWidth / gifWidth;
                        float sy = (float) viewHeight / gifHeight;
                        m.setScale(sx, sy);
                        break;
                    }
                    case FIT_CENTER:
                    case CENTER_INSIDE:
                    case FIT_START:
                    case FIT_END: {
                        // Fit types scale by the smaller ratio so the whole frame fits. For a
                        // 300x200 view and a 100x100 GIF, scale is 2 and the leftover is dx 100,
                        // dy 0. The centred types halve it to 50, and FIT_START drops it.
                        float scale = Math.min((float) viewWidth / gifWidth, (float) viewHeight / gifHeight);
                        float dx = viewWidth - gifWidth * scale;
                        float dy = viewHeight - gifHeight * scale;
                        m.setScale(scale, scale);
                        if (scaleType == ScaleType.FIT_START) {
                            dx = 0;
                            dy = 0;
                        } else if (scaleType != ScaleType.FIT_END) {
                            dx *= 0.5f;
                            dy *= 0.5f;
                        }
                        // FIT_END keeps the whole remaining space as offset
                        m.postTranslate(dx, dy);
                        break;
                    }
                    case CENTER: {
                        // CENTER draws at native size, centred. A GIF larger than the view gets
                        // negative offsets and is cropped.
                        float dx = (viewWidth - gifWidth) * 0.5f;
                        float dy = (viewHeight - gifHeight) * 0.5f;
                        m.postTranslate(dx, dy);
                        break;
                    }
                    case CENTER_CROP:
                    default: {
                        // Any other type, MATRIX included, lands here and scales by the larger
                        // ratio to fill. For a 300x200 view and a 100x100 GIF, scale is 3, dx is 0
                        // and dy is (200 - 300) / 2 = -50.
                        float scale = Math.max((float) viewWidth / gifWidth, (float) viewHeight / gifHeight);
                        float dx = (viewWidth - gifWidth * scale) * 0.5f;
                        float dy = (viewHeight - gifHeight * scale) * 0.5f;
                        m.setScale(scale, scale);
                        m.postTranslate(dx, dy);
                        break;
                    }
                }

                int save = canvas.save();
                canvas.concat(m);
                movie.draw(canvas, 0, 0);
                canvas.restoreToCount(save);
                // Requests the next frame for as long as a Movie is set.
                postInvalidateOnAnimation();
            } else {
                // Fallback: draw raw and keep animating
                movie.draw(canvas, 0, 0);
                postInvalidateOnAnimation();
            }
        } else {
            // Let ImageView draw bitmap/drawable
            super.onDraw(canvas);
        }

        // The canvas clip is released before the border, so the border stroke is drawn outside
        // that clip.
        if (clipSaveCount != -1) {
            canvas.restoreToCount(clipSaveCount);
        }

        // Draw border
        if (borderWidth > 0) {
            // Half the stroke width keeps the centred stroke inside the view. For example, a 24 px
            // corner with a 4 px border gives a rect inset by 2 and a corner radius of 22.
            float inset = borderWidth / 2f;
            int width = getWidth();
            int height = getHeight();
            if (width > 0 && height > 0) {
                borderRect.set(inset, inset, width - inset, height - inset);
                float effectiveRadius = Math.max(0, cornerRadius - inset);
                if (effectiveRadius > 0) {
                    canvas.drawRoundRect(borderRect, effectiveRadius, effectiveRadius, borderPaint);
                } else {
                    canvas.drawRect(borderRect, borderPaint);
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The clip depends on size, so it is rebuilt on each size change.
        updateClipPath(w, h);
    }

    /**
     * Resets the canvas clip path on each call. A positive radius switches to outline clipping
     * through the provider, and a zero size or zero radius turns outline clipping off.
     */
    private void updateClipPath(int w, int h) {
        clipPath.reset();
        if (w <= 0 || h <= 0) {
            setClipToOutline(false);
            outlineClipActive = false;
            return;
        }
        if (cornerRadius > 0) {
            outlineClipActive = true;
            if (clipOutlineProvider == null) {
                clipOutlineProvider = new ClipOutlineProvider(this);
                setOutlineProvider(clipOutlineProvider);
            }
            setClipToOutline(true);
            // Makes the view query its outline provider again, so a new radius or size takes
            // effect.
            invalidateOutline();
        } else {
            setClipToOutline(false);
            outlineClipActive = false;
            if (cornerRadius <= 0) {
                return;
            }
            clipRect.set(0, 0, w - 0, h - 0);
            clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

}
