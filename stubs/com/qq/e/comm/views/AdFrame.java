// Stand-in for the Tencent GDT ad SDK (com.qq.e): the view the stand-in draws an ad in, the ad's text
// (made from its kind and placement id) and a close button; exposure is reported when it is attached
// to a window.
package com.qq.e.comm.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdFrame extends FrameLayout {
    public final TextView content;
    public final TextView close;

    public AdFrame(Context context, String text, final Runnable onExpose, final Runnable onClick, final Runnable onClose) {
        super(context);
        content = new TextView(context);
        content.setText(text);
        content.setBackgroundColor(Color.rgb(32, 96, 200));
        content.setTextColor(Color.WHITE);
        content.setGravity(Gravity.CENTER);
        content.setMinHeight(120);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        close = new TextView(context);
        close.setText("关闭");
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        if (onClick != null) {
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.run();
                }
            });
        }
        if (onClose != null) {
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClose.run();
                }
            });
        }
        if (onExpose != null) {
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
    }
}
