package com.norvabex.sspsdk.ssp.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Welfare (gift) overlay: a rounded label with the countdown text, centred on a point. It grows
 * from the small size to the large one when shown and shrinks away when dismissed.
 */
public class WelfareView extends FrameLayout {
    private final TextView textView;
    private Size smallSize;
    private Size largeSize;

    public WelfareView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF333333);
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setVisibility(View.INVISIBLE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void init(Point center, Size smallSize, Size largeSize, int backgroundColorRes, String text) {
        this.smallSize = smallSize;
        this.largeSize = largeSize;
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(getContext(), backgroundColorRes));
        background.setCornerRadius(largeSize.getHeight() / 4f);
        textView.setBackground(background);
        textView.setMinWidth(largeSize.getWidth());
        textView.setMinHeight(largeSize.getHeight());
        textView.setText(text);
        if (center != null && center.x > 0 && center.y > 0) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.START;
            params.leftMargin = center.x - largeSize.getWidth() / 2;
            params.topMargin = center.y - largeSize.getHeight() / 2;
            textView.setLayoutParams(params);
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void show() {
        float from = smallSize != null && largeSize != null && largeSize.getWidth() > 0
                ? (float) smallSize.getWidth() / largeSize.getWidth() : 1f;
        textView.setScaleX(from);
        textView.setScaleY(from);
        textView.setVisibility(View.VISIBLE);
        textView.animate().scaleX(1f).scaleY(1f).setDuration(300L).start();
    }

    public void dismiss() {
        textView.animate().scaleX(0f).scaleY(0f).setDuration(300L)
                .withEndAction(() -> setVisibility(View.GONE)).start();
    }
}
