// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// the view the stand-in draws for a served ad: its kind and slot code id; a click on it is the ad's
// click, its "X" closes it (or opens the dislike choice), and "skip" skips it where it has one.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTAdView extends FrameLayout {
    public final TextView content;
    public final TextView close;
    public final TextView skip;

    public TTAdView(Context context, String text, final Runnable onClick, final Runnable onClose, final Runnable onSkip) {
        super(context);
        content = new TextView(context);
        content.setText(text);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(0xFF1F6FEB);
        content.setGravity(Gravity.CENTER);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.run();
                }
            }
        });
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout corner = new LinearLayout(context);
        skip = button(context, "skip", onSkip);
        close = button(context, "X", onClose);
        if (onSkip != null) {
            corner.addView(skip);
        }
        if (onClose != null) {
            corner.addView(close);
        }
        addView(corner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    static TextView button(Context context, String text, final Runnable action) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(16, 8, 16, 8);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.run();
                }
            }
        });
        return button;
    }
}
