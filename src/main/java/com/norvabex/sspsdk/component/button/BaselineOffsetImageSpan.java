/*
 * Image span that centers its drawable within the font's ascent-to-descent box and then raises it
 * by a fixed pixel offset. Its width is the drawable's right bound, and it leaves the line metrics
 * equal to the paint's.
 */
package com.norvabex.sspsdk.component.button;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class BaselineOffsetImageSpan extends ImageSpan {

    private int offset;

    public BaselineOffsetImageSpan(Drawable drawable, int offset) {
        super(drawable);
        this.offset = offset; // 调整Drawable的y坐标，单位是像素
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Puts the drawable bottom at baseline plus descent, then lifts it by half the gap between
        // text and drawable heights, then by offset. With ascent -20, descent 5, bounds 0..15 and
        // offset 2, y+5-15-5-2 places the drawable top at y-17.
        int transY = y + fontMetricsInt.descent - b.getBounds().bottom
                - (fontMetricsInt.descent - fontMetricsInt.ascent - b.getBounds().height()) / 2 - offset;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // Copying the paint's metrics keeps the line as tall as the text alone, even when the
        // drawable is taller.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        return rect.right;
    }
}
