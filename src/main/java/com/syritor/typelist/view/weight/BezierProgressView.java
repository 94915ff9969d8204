/*
 * Draws a circular progress gauge. Each onDraw draws a blurred circle bitmap, then, while progress
 * is above zero, a wave whose level rises with progress, clipped to the circle and shifted left
 * every frame, and finally the percentage text. drawCircleBitmap computes the bitmaps, centre and
 * gradient from the view size on its first call and reuses them afterwards, so drawWave and
 * drawProgressText rely on it running first in the same onDraw. The animation continues by calling
 * invalidate from onDraw for as long as progress stays positive.
 */
package com.syritor.typelist.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.syritor.typelist.R;

public class BezierProgressView extends View {
    public float progress;           // 当前进度
    public float maxProgress;        // 最大进度
    public int circleColor;          // 圆的颜色
    public int waveColor;            // 波浪的颜色
    public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The blur is drawn outside the circle, and the bitmap reserves four times this value around
     * the diameter for it.
     */
    public float blurRadius = 15f;   // 圆外虚化范围大小
    public LinearGradient waveGradient;
    public Path wavePath = new Path();
    /**
     * This value drops by waveSpeed each frame and goes back to 0 once its magnitude reaches
     * bitmapSize.
     */
    public float waveOffset = 0;     // 波形的偏移量
    public float waveSpeed = 3;      // 波形的移动速度
    public Bitmap waveBitmap;        // 波纹
    /**
     * This stays null until the first draw; once it is set, sizes, centre and gradient are no
     * longer recomputed, even if the view is resized.
     */
    public Bitmap circleBitmap;
    /**
     * This canvas draws into waveBitmap, which holds the white circle that drawWave uses as a
     * mask.
     */
    public Canvas waveCanvas;
    public float centerX;            // 中心点x
    public float centerY;            // 中心点y
    public int bitmapSize;           // Bitmap尺寸
    public int bitmapHeight;         // Bitmap高度
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int textColor;            // 文字颜色
    public int textSize;             // 文字大小

    public BezierProgressView(Context context) {
        this(context, null);
    }

    public BezierProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // BlurMaskFilter is not applied under hardware acceleration, so the view uses a software
        // layer for the blur to show.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 禁用硬件加速
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BezierProgressView);
        progress = ta.getFloat(R.styleable.BezierProgressView_progress, 0);
        // progress / maxProgress sets both the wave level and the percentage, so a max of 0 makes
        // those values non-finite.
        maxProgress = ta.getFloat(R.styleable.BezierProgressView_maxProgress, 100);
        circleColor = ta.getColor(R.styleable.BezierProgressView_circleColor, 0xFFD3FBD8);
        waveColor = ta.getColor(R.styleable.BezierProgressView_waveColor, 0xFF00C6CF);
        textColor = ta.getColor(R.styleable.BezierProgressView_textColor, 0xFF212121);
        textSize = ta.getDimensionPixelSize(R.styleable.BezierProgressView_textSize, dpToPx(getContext(), 16));
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(waveColor);
        wavePaint.setDither(true); //设置防抖动
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    /**
     * 绘制带模糊效果的圆形位图
     *
     * @param canvas 画布
     */
    public final void drawCircleBitmap(Canvas canvas) {
        // After the first call, only the cached blurred circle is drawn.
        if (circleBitmap != null) {
            canvas.drawBitmap(circleBitmap, 0, 0, wavePaint);
            return;
        }
        float r = Math.max(0, Math.min(getWidth(), getHeight()) / 2f - blurRadius * 2);
        // The circle fills the view's shorter side, less room for the blur. With the default blur of
        // 15 a view too small for that gets r = 0, and both sides are then 60 px.
        int p = (int) (r * 2 + blurRadius * 4);
        // 使用圆直径+模糊半径*4为Bitmap高度
        bitmapHeight = p;
        // Both sides take the same p, so the bitmap is square. For a 200×300 view, r = 100 − 30 =
        // 70 and p = 140 + 60 = 200, which matches the shorter side.
        bitmapSize = p;
        // 中心点x,y
        centerX = bitmapSize / 2f;
        centerY = bitmapHeight / 2f;
        // ARGB_8888 keeps an alpha channel, so everything outside the circle stays transparent.
        circleBitmap = Bitmap.createBitmap(bitmapSize, bitmapHeight, Bitmap.Config.ARGB_8888);
        waveBitmap = Bitmap.createBitmap(bitmapSize, bitmapHeight, Bitmap.Config.ARGB_8888);
        waveCanvas = new Canvas(waveBitmap);
        // OUTER keeps only the glow outside the edge, which leaves circleBitmap's interior
        // transparent.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER);
        circlePaint.setMaskFilter(blurMaskFilter);
        //在图片上绘制边缘效果
        Canvas blurCanvas = new Canvas(circleBitmap);
        // 绘制模糊效果
        blurCanvas.drawCircle(centerX, centerY, r, circlePaint);
        // wavePaint is set to white only to draw the mask circle; drawWave sets it back to
        // waveColor before each use.
        wavePaint.setColor(Color.WHITE);
        // 绘制原圆
        waveCanvas.drawCircle(centerX, centerY, r, wavePaint);
        // 将模糊的圆添加到画布上
        canvas.drawBitmap(circleBitmap, 0, 0, wavePaint);
        // The gradient runs from waveColor at the bitmap's bottom to transparent at −bitmapHeight,
        // so at the top edge (y = 0) the wave is a half blend.
        waveGradient = new LinearGradient(0, bitmapHeight, 0, -bitmapHeight, new int[]{waveColor, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
    }

    /**
     * 绘制波形
     */
    public final void drawWave(Canvas canvas) {
        // 波形的幅度
        int dis = 20;
        // Progress 25 of 100 gives a ratio of 0.75, so the wave line sits at 0.75 × bitmapHeight,
        // a quarter of the way up from the bottom.
        float progressRatio = 1f - progress / maxProgress;
        float y = bitmapHeight * progressRatio;
        wavePath.reset();
        wavePath.moveTo(0, y);
        // Four quadratic segments, each centerX wide, alternately dip and rise by dis. They span 0
        // to 4 × centerX, which is two bitmap widths, so after a leftward shift of up to
        // bitmapSize the path still covers the bitmap and the wrap to 0 is seamless.
        wavePath.quadTo(centerX / 2, y + dis, centerX, y);
        wavePath.quadTo(centerX + (bitmapSize - centerX) / 2, y - dis, bitmapSize, y);
        wavePath.quadTo((float) (centerX * 2 + (bitmapSize - centerX) / 2), y + dis, centerX * 3, y);
        wavePath.quadTo(centerX * 3 + (bitmapSize - centerX) / 2, y - dis, (float) (centerX * 4), y);
        wavePath.lineTo(centerX * 4, bitmapHeight);
        wavePath.lineTo(0, bitmapHeight);
        wavePath.lineTo(0, y);
        // The separate layer makes SRC_IN combine the wave only with the white circle drawn next,
        // not with the halo already on the canvas.
        int saveId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        wavePaint.setColor(waveColor);
        canvas.drawBitmap(waveBitmap, 0, 0, wavePaint);
        // SRC_IN keeps wave pixels only where the circle mask is opaque.
        wavePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The offset does not build up, because wavePath.reset clears it at the start of every
        // call.
        wavePath.offset(waveOffset, 0);
        wavePaint.setShader(waveGradient);
        canvas.drawPath(wavePath, wavePaint);
        // The shader and transfer mode are cleared so the next drawBitmap with wavePaint in
        // drawCircleBitmap draws normally.
        wavePaint.setShader(null);
        wavePaint.setXfermode(null);
        canvas.restoreToCount(saveId);
    }

    /**
     * 设置进度
     */
    public void setProgress(float  progress) {
        // Only the upper bound is clamped; a negative value is stored as given and, like 0, draws
        // no wave. postInvalidate lets this be called from any thread.
        this.progress = progress > maxProgress ? maxProgress : progress;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawCircleBitmap(canvas);
        // invalidate below requests the next frame, which keeps the wave moving; at 0 progress the
        // redraws stop after this frame.
        if (progress > 0) {
            drawWave(canvas);
            waveOffset -= waveSpeed;
            // With speed 3 and bitmapSize 200, the offset reaches −201 after 67 frames and resets
            // to 0.
            if (Math.abs(waveOffset) >= bitmapSize) {
                waveOffset = 0;
            }
            invalidate();
        }
        drawProgressText(canvas);
    }

    /**
     * 绘制进度百分比文字
     *
     * @param canvas 画布
     */
    public final void drawProgressText(Canvas canvas) {
        // 计算进度百分比
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(fontMetrics);
        // top is negative and bottom positive, so subtracting their mean places the text's
        // vertical middle at the bitmap's centre line.
        int y = (int) (bitmapHeight / 2 - (fontMetrics.top + fontMetrics.bottom) / 2);
        // The percentage is truncated, so 33.7 of 100 shows "33%".
        int percent = (int) (progress / maxProgress * 100);
        String text = percent + "%";
        float x = bitmapSize / 2f - textPaint.measureText(text) / 2f;
        canvas.drawText(text, x, y, textPaint);

    }

    /**
     * dp 转 px
     *
     * @param context 上下文
     * @param dp      dp值
     */
    public int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 3 dp at density 2.625 is 7.875, which becomes 8 instead of
        // 7.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
