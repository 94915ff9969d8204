/*
 * Image span that centers its drawable on the text's vertical middle and makes the line metrics
 * exactly the drawable's height around that middle; AdLabelView uses it for the logo.
 */
package com.norvabex.sspsdk.component.button;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.descent + fm.ascent;
        float drawableHeight = b.getBounds().height();
        // descent plus ascent is twice the text middle's offset from the baseline. With ascent -20
        // and descent 4 the middle is at y-8, so a 16px drawable starts at y-16.
        float transY = y + fontHeight / 2 - drawableHeight / 2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        float drawableHeight = rect.height();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float coffset = (fontMetrics.descent + fontMetrics.ascent) / 2; // 负数
        if (fm != null) {
            // The line then spans only the drawable, so a logo taller than the text makes the line
            // taller and a shorter one can make it shorter. The int casts truncate toward zero.
            fm.top = (int)(coffset - drawableHeight / 2);
            fm.bottom = (int)(drawableHeight + fm.top);
            fm.ascent = fm.top;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }
}
