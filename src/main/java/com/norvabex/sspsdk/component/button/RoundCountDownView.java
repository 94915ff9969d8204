/*
 * Draws a rounded-rectangle countdown badge: a filled background, a border stroke covering the
 * fraction of the outline set by setProgress, and the text on top. onLayout builds the outline
 * path and measures its length, and onDraw cuts the visible segment from it. Attributes are read
 * before initPaints, because the paints copy the colors and border width once.
 */
package com.norvabex.sspsdk.component.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;

public class RoundCountDownView extends AppCompatTextView {
    /**
     * The constructor replaces these four fields with attribute values, or with fallbacks such as
     * a 20px radius and 2px border.
     */
    private float radius = 80;
    private float borderWidth = 4;
    private int backgroundColor = 0x4d1e1e1e;
    private int borderColor = 0xb3ffffff;

    /**
     * Fraction of the outline that is stroked: 0 draws no border and 1 draws the whole outline.
     */
    private float progress = 0.0f;

    private final RectF rect = new RectF();
    private final Path path = new Path();

    private final Path roundPath = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    private float pathLength = 0;

    private final Paint strokePaint = new Paint();
    private final Paint fillPaint = new Paint();

    public RoundCountDownView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setTextColor(Color.WHITE);
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qy_round_count_down_view);
        try {
            backgroundColor = typedArray.getColor(R.styleable.qy_round_count_down_view_qy_background_color, 0x4d1e1e1e);
            borderColor = typedArray.getColor(R.styleable.qy_round_count_down_view_qy_border_color, ContextCompat.getColor(context, R.color.qy_text_color_white_70alpha));
            radius = typedArray.getDimensionPixelSize(R.styleable.qy_round_count_down_view_qy_radius, 20);
            borderWidth = typedArray.getDimensionPixelSize(R.styleable.qy_round_count_down_view_qy_border_width, 2);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        canvas.drawRoundRect(this.rect, this.radius, this.radius, this.fillPaint);

        this.path.reset();
        // Keeps the path from (1-progress)*length to the end, so a length of 400 at progress 0.25
        // draws the last 100 units. The drawn border grows as progress rises.
        float stop = (1.0f - this.progress) * this.pathLength;
        this.pathMeasure.getSegment(stop, this.pathLength, this.path, true);

        canvas.drawPath(this.path, this.strokePaint);
        // The superclass draws last so that the text lies over the background and border.
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(final boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Insetting by the border width keeps the stroke, which is centered on the path, inside
        // the view's bounds.
        this.rect.set(
                borderWidth,
                borderWidth,
                getWidth() - borderWidth,
                getHeight() - borderWidth
        );

        this.roundPath.reset();
        this.roundPath.addRoundRect(this.rect, this.radius, this.radius, Path.Direction.CW);
        this.pathMeasure.setPath(roundPath, true);
        // Before the first layout pathLength is 0, so onDraw draws no border segment.
        this.pathLength = this.pathMeasure.getLength();
    }

    private void initPaints() {
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeWidth(borderWidth);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setColor(borderColor);

        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(backgroundColor);
    }

    public void setProgress(final float value) {
        this.progress = value;
        invalidate();
    }
}
