package com.norvabex.sspsdk.ssp.utils;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * Draws its text at textSize px with a two-colour gradient along the given direction.
 */
public class RewardTextSpan extends ReplacementSpan {
    public enum SpanAlignment {
        TOP_TO_BOTTOM, LEFT_TO_RIGHT
    }

    private final int startColor;
    private final int endColor;
    private final SpanAlignment alignment;
    private final int textSize;

    public RewardTextSpan(int startColor, int endColor, SpanAlignment alignment, int textSize) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.alignment = alignment;
        this.textSize = textSize;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint p = copy(paint);
        if (fm != null) {
            p.getFontMetricsInt(fm);
        }
        return Math.round(p.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Paint p = copy(paint);
        float width = p.measureText(text, start, end);
        if (alignment == SpanAlignment.TOP_TO_BOTTOM) {
            p.setShader(new LinearGradient(0, y + p.ascent(), 0, y + p.descent(), startColor, endColor, Shader.TileMode.CLAMP));
        } else {
            p.setShader(new LinearGradient(x, 0, x + width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        }
        canvas.drawText(text, start, end, x, y, p);
    }

    private Paint copy(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        return p;
    }
}
