/*
 * Loading dialog with a background layout, an AVLoadingIndicatorView and a message line, all set
 * up in the constructor. Because of that, the chained setters can be called on a new instance
 * before show(). The indicator gets its style by name and starts animating at once, before the
 * dialog is shown.
 */
package com.syritor.commonmy;

import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

public class SimpleLoadingDialog extends Dialog {
    public RelativeLayout loadingBg;//背景对象
    public AVLoadingIndicatorView indicator;//指示器对象
    public TextView messageView;
    public SimpleLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_sloading);
        loadingBg=(RelativeLayout)findViewById(R.id.loadingbg);
        indicator=(AVLoadingIndicatorView)findViewById(R.id.avis);
        messageView=(TextView)findViewById(R.id.message);
        //设置指示器样式
        indicator.setIndicator("PacmanIndicator");
        //显示动画
        indicator.smoothToShow();
    }
    /**
     * Returns this so that the color and message calls can be chained before show.
     */
    public SimpleLoadingDialog setBackgroundColor(int color){
        loadingBg.setBackgroundColor(color);
        return this;
    }
    public SimpleLoadingDialog setMessage(String message){
        messageView.setText(message);
        return this;
    }
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
