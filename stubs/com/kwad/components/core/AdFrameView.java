// Stand-in for the Kuaishou ad SDK (com.kwad), an ad service that cannot be had here: the view the
// stand-in draws for a served ad: the ad's text (slot id and number), a click on it is the ad's
// click, and its corner button ("X", or "跳过" on a splash) closes or skips it.
package com.kwad.components.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdFrameView extends FrameLayout {
    public final TextView content;
    public final TextView close;

    public AdFrameView(Context context, String text, String closeText, final Runnable onClick, final Runnable onClose) {
        super(context);
        content = new TextView(context);
        content.setText(text);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(0xFFFF5000);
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
        close = new TextView(context);
        close.setText(closeText);
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClose != null) {
                    onClose.run();
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
