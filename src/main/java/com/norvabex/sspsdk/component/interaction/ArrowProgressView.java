/*
 * Draws a twist gauge: an upper arc with a triangular arrowhead at each end, and covers part of
 * the arc from the top centre toward the side given by the progress sign. onDraw paints the ring
 * and arrows in progressColor inside an offscreen layer. It then strokes a wider trackColor arc
 * with SRC_ATOP, so only pixels already on the ring change. setProgress clamps the value and
 * redraws, while setColors only stores colors for the next draw.
 */
package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

class ArrowProgressView extends ProgressView {
    private static final double cos45 = Math.cos(Math.toRadians(45));

    private int progressColor = Color.WHITE;
    private int trackColor = Color.GRAY;
    private float progress;
    private Paint paint;
    private Path path;
    private RectF bounds;
    private PorterDuffXfermode xfermode;

    public ArrowProgressView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        paint = new Paint();
        path = new Path();
        bounds = new RectF();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int totalWidth = getWidth();
        int totalHeight = getHeight();
        // For a 200×200 view: stroke = (int) 15.6 = 15, d = 185, radius = 92, and the ring box
        // starts at (200 - 184) / 2 = 8 on each axis.
        int strokeWidth = (int) (Math.min(totalWidth, totalHeight) * 0.078); /* border width */
        int d = Math.min(totalWidth - strokeWidth, totalHeight - strokeWidth);
        int radius = d / 2;
        // draw into an offscreen layer so that SRC_ATOP only paints over the ring.
        int saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

        // draw progress ring
        int circleCenterLeft = (totalWidth - radius * 2) / 2;
        int circleCenterTop = (totalHeight - radius * 2) / 2;
        double arrowEdgeHalf = strokeWidth * cos45;
        double arrowEdgeFull = strokeWidth * Math.sqrt(3) * cos45;
        double rightArrowCenterX = circleCenterLeft + radius + radius * cos45;
        double leftArrowCenterX = circleCenterLeft + radius - radius * cos45;
        double arrowCenterY = circleCenterTop + radius - radius * cos45;
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        bounds.set(circleCenterLeft, circleCenterTop, circleCenterLeft + radius * 2, circleCenterTop + radius * 2);
        // Angles run clockwise from 3 o'clock, so 224° to 316° is the upper arc centred on 270°,
        // with its ends near the arrow points at 225° and 315°.
        canvas.drawArc(bounds, 224, 92, false, paint);

        // draw right arrow
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo((float) (rightArrowCenterX + arrowEdgeHalf), (float) (arrowCenterY - arrowEdgeHalf));
        path.lineTo((float) (rightArrowCenterX + arrowEdgeFull), (float) (arrowCenterY + arrowEdgeFull));
        path.lineTo((float) (rightArrowCenterX - arrowEdgeHalf), (float) (arrowCenterY + arrowEdgeHalf));
        path.close();
        canvas.drawPath(path, paint);

        // draw left arrow
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo((float) (leftArrowCenterX - arrowEdgeHalf), (float) (arrowCenterY - arrowEdgeHalf));
        path.lineTo((float) (leftArrowCenterX - arrowEdgeFull), (float) (arrowCenterY + arrowEdgeFull));
        path.lineTo((float) (leftArrowCenterX + arrowEdgeHalf), (float) (arrowCenterY + arrowEdgeHalf));
        path.close();
        canvas.drawPath(path, paint);

        // paint the progress part over the ring
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(trackColor);
        paint.setAntiAlias(true);
        // SRC_ATOP keeps the layer's existing alpha, so the doubled stroke width covers the ring's
        // full thickness without spilling outside it.
        paint.setXfermode(xfermode);
        paint.setStrokeWidth((float) strokeWidth * 2);
        // The sweep is progress × 60°, so it ranges from −60° to 60°. A negative value sweeps
        // counter-clockwise toward the left arrow; for example, −0.5 covers 240° to 270°.
        canvas.drawArc(bounds, 270, progress * 60, false, paint);
        // Cleared because the Paint is reused: with SRC_ATOP still set, the next draw's base ring
        // would land on an empty layer and show nothing.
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
        this.progress = Math.max(-1, Math.min(1, progress));
        invalidate();
    }
}
