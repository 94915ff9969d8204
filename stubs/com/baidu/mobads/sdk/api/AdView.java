// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): the view the stand-in draws a splash,
// reward video or interstitial in: the ad's text and a close button; exposure is reported once it
// is in a window.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    public final TextView content;
    public final TextView close;

    public AdView(Context context, String text, final Runnable onExpose, final Runnable onClick, final Runnable onClose) {
        super(context);
        content = new TextView(context);
        content.setText(text);
        content.setBackgroundColor(Color.rgb(41, 50, 225));
        content.setTextColor(Color.WHITE);
        content.setGravity(Gravity.CENTER);
        content.setMinHeight(120);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        close = new TextView(context);
        close.setText("关闭");
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose.run();
            }
        });
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                removeOnAttachStateChangeListener(this);
                onExpose.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void remove() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
