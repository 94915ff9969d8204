/*
 * Builds the images for floating hearts. setIconResource shows a plain decoded drawable, while
 * setTint and setTintAndIcons compose a new bitmap from a background and a color-tinted icon
 * centred on it. The decoded source bitmaps, the Paint and the Canvas are static, so every
 * HeartView shares one cache, keyed by the last resource ids loaded, and one drawing pipeline.
 */
package com.syritor.commonmy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class HeartView extends AppCompatImageView {

    /**
     * Shared by all instances; cachedForegroundRes records which resource it came from, so a view
     * asking for another icon reloads it.
     */
    public static Bitmap foregroundBitmap;

    public static Bitmap backgroundBitmap;

    public final static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public final static Canvas canvas = new Canvas();

    private static int cachedForegroundRes;

    private static int cachedBackgroundRes;

    public int backgroundRes = R.drawable.paopao_icon;


    public int foregroundRes = R.drawable.paopao_icon;

    public HeartView(Context context) {
        super(context);
    }

    public HeartView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * Returns null instead of throwing when the allocation runs out of memory, and
     * buildTintedBitmap then returns that null.
     */
    public static Bitmap createBitmapSafely(int width, int height){
        try{

            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e){
            e.printStackTrace();

            return null;
        }
    }

    // 绘制背景，并将图标按颜色着色后居中叠加
    public Bitmap buildTintedBitmap(int color){
        if (foregroundBitmap == null || cachedForegroundRes != foregroundRes) {
            foregroundBitmap = BitmapFactory.decodeResource(getResources(), foregroundRes);
            cachedForegroundRes = foregroundRes;
        }
        if (backgroundBitmap == null || cachedBackgroundRes != backgroundRes) {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), backgroundRes);
            cachedBackgroundRes = backgroundRes;
        }

        Bitmap result = backgroundBitmap;
        Bitmap icon = foregroundBitmap;

        result = createBitmapSafely(result.getWidth(), result.getHeight());
        if (result == null){
            return null;
        }
        canvas.setBitmap(result);
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        // SRC_ATOP with a solid color paints the color only where the icon has pixels and keeps
        // their alpha, so the icon's shape comes out in that one color.
        paint.setColorFilter(new PorterDuffColorFilter(
                color,
                PorterDuff.Mode.SRC_ATOP));
        // Centres the icon on the background: a 100x100 background with a 60x40 icon draws it at
        // (20, 30).
        canvas.drawBitmap(icon, (backgroundBitmap.getWidth() - icon.getWidth()) / 2f, (backgroundBitmap.getHeight() - icon.getHeight()) / 2f, paint);
        // Clearing the filter and detaching the canvas makes the next build on the shared Paint
        // and Canvas start untinted and stop drawing into this result.
        paint.setColorFilter(null);
        canvas.setBitmap(null);

        return result;

    }


    public void setTint(int color){
        Bitmap bitmap = buildTintedBitmap(color);
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void setTintAndIcons(int color, int iconRes, int backgroundRes){
        // Compares with this view's own ids; a mismatch with the ids of whatever is currently
        // cached is caught by the check in buildTintedBitmap.
        if (iconRes != foregroundRes){
            foregroundBitmap = null;
        }
        if (backgroundRes != this.backgroundRes){
            HeartView.backgroundBitmap = null;
        }

        this.foregroundRes = iconRes;
        this.backgroundRes = backgroundRes;
        setTint(color);
    }

    public void setIconResource(int resId){
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }
}
