// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the
// view the stand-in draws for a served ad: the slot id and size it was requested with, a click on it
// is the ad's click, and its "X" closes it.
package com.huawei.hms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    public final TextView content;
    public final TextView close;

    public AdView(Context context, String text, final Runnable onClick, final Runnable onClose) {
        super(context);
        content = new TextView(context);
        content.setText(text);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(0xFFCF0A2C);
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
        close.setText("X");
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
