/*
 * Draws an upper arc gauge and covers it from its left end clockwise in proportion to progress.
 * The base arc is painted in progressColor inside an offscreen layer. The covered part is then
 * overdrawn in trackColor with SRC_ATOP at double stroke width, so the cover never leaves the
 * ring.
 */
package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.annotation.NonNull;

class CircleProgressView extends ProgressView {

    private int progressColor = Color.WHITE;
    private int trackColor = Color.GRAY;
    private float progress;
    private Paint paint;
    private RectF bounds;
    private PorterDuffXfermode xfermode;

    public CircleProgressView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        paint = new Paint();
        bounds = new RectF();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        int totalWidth = getWidth();
        int totalHeight = getHeight();
        int strokeWidth = (int) (Math.min(totalWidth, totalHeight) * 0.078); /* border width */
        int d = Math.min(totalWidth - strokeWidth, totalHeight - strokeWidth);
        int radius = d / 2;

        // draw into an offscreen layer so that SRC_ATOP only paints over the ring.
        int saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

        // draw progress ring
        int left = (totalWidth - radius * 2) / 2;
        int top = (totalHeight - radius * 2) / 2;
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        bounds.set(left, top, left + radius * 2, top + radius * 2);
        // The base arc spans 220° to 320°, measured clockwise from 3 o'clock, so it is symmetric
        // about the top at 270°.
        canvas.drawArc(bounds, 220, 100, false, paint);

        // paint the progress part over the ring
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(trackColor);
        paint.setAntiAlias(true);
        paint.setXfermode(xfermode);
        paint.setStrokeWidth((float) strokeWidth * 2);
        // The sweep is progress × 100° to match the base arc: progress 0.3 covers 220° to 250°,
        // and 1 covers the whole arc.
        canvas.drawArc(bounds, 220, progress * 100, false, paint);
        // Reset because the Paint is reused, and the next base arc must draw normally onto the
        // empty layer.
        paint.setXfermode(null);

        /**
         * restore to the saved layer, compositing it onto the canvas
         */
        canvas.restoreToCount(saveCount);
    }

    public void setColors(int progressColor, int trackColor) {
        this.progressColor = progressColor;
        this.trackColor = trackColor;
    }

    public void setProgress(float progress) {
        // Negatives clamp to 0, so only a forward sweep is ever drawn.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }
}
