/*
 * Builds a loading dialog. Builder collects an optional message and two cancel flags. create
 * inflates the loading layout, puts the message into its tip text, and returns a new LoadingDialog
 * with the MyDialogStyle theme and those flags. Each create call makes a separate dialog, and the
 * caller has to show it.
 */
package com.syritor.commonmy;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class LoadingDialog  extends Dialog{


    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {

        public Context context;
        public String message;
        /**
         * Both cancel flags start false, so by default neither Back nor a tap outside closes the
         * dialog.
         */
        public boolean cancelable = false;
        public boolean canceledOnTouchOutside = false;//是否点击空白取消
        public boolean enabled=true;

        public Builder(Context context) {
            this.context = context;

        }
        public Builder setEnabled(boolean enabled){
            this.enabled=enabled ;
            return this;
        }
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public LoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_loading1, null);
            LoadingDialog activityDialog = new LoadingDialog(context, R.style.MyDialogStyle);
            TextView tipTextView = (TextView) layout.findViewById(R.id.tipTextView);
            // A null message leaves the text the layout already defines.
            if (message != null) {
                tipTextView.setText(message);
            }
            activityDialog.setContentView(layout);
            activityDialog.setCancelable(cancelable);
            // Called after setCancelable, and setCanceledOnTouchOutside(true) also makes the
            // dialog cancelable, so it overrides a false cancelable flag.
            activityDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return activityDialog;
        }


    }
}
