package com.norvabex.sspsdk.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of numStars stars, filled up to the rating (halves drawn half), starSpacing px apart.
 */
public class StarRatingBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int numStars = 5;
    private float rating;
    private int starSpacing;
    private boolean indicator = true;
    private int fillColor = 0xFFFFB400;
    private static final int EMPTY_COLOR = 0x66FFFFFF;

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumStars(int numStars) {
        this.numStars = numStars;
        invalidate();
    }

    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    public void setStarSpacing(int starSpacing) {
        this.starSpacing = starSpacing;
        invalidate();
    }

    public void setIsIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public boolean isIndicator() {
        return indicator;
    }

    public void setProgressTintList(ColorStateList tint) {
        if (tint != null) {
            fillColor = tint.getDefaultColor();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getHeight();
        if (size <= 0 || numStars <= 0) {
            return;
        }
        size = Math.min(size, (getWidth() - starSpacing * (numStars - 1)) / numStars);
        for (int i = 0; i < numStars; i++) {
            float left = i * (size + starSpacing);
            buildStar(left, size);
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(star, paint);
            float filled = Math.max(0f, Math.min(1f, rating - i));
            if (filled > 0f) {
                canvas.save();
                canvas.clipRect(left, 0, left + size * filled, size);
                paint.setColor(fillColor);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, int size) {
        star.reset();
        float cx = left + size / 2f;
        float cy = size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
