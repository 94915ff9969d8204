/*
 * Builds a full-screen PopupWindow from activity_alter_dialog_setview. initpop must run before the
 * popup is shown, because it sets the content view and size and wires the close actions. Tapping
 * either centents or Tv_tixianmoney2 dismisses the popup, and centents also shows a short toast
 * first.
 */
package com.umeng.mylibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Popup extends PopupWindow{
    private TextView Tv_tixianmoney2;
    private RelativeLayout centents;
    private LinearLayout linear;

    public void initpop(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_alter_dialog_setview, null);
        this.setContentView(view);
        // Turning clipping off lets the MATCH_PARENT window extend past the normal screen bounds,
        // for example behind the system bars.
        this.setClippingEnabled(false);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        Tv_tixianmoney2 = view.findViewById(R.id.Tv_tixianmoney2);
        linear = view.findViewById(R.id.linear);
        centents = view.findViewById(R.id.centents);
        centents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "ww", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });

        // Disabling linear while its parent centents keeps a click listener sets how taps on that
        // inner area are handled.
        linear.setEnabled(false);
        Tv_tixianmoney2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setOutsideTouchable(true);
    }
}
