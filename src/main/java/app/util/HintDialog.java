/*
 * Shows a confirm dialog with content, title, submit and cancel text and reports the button
 * pressed to an optional listener. Setters and constructors only store values; onCreate, which
 * runs when the dialog is first shown, inflates the layout and copies them into the views once, so
 * later setter calls do not update views already filled.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syritor.ky.likefish.R;

public class HintDialog extends Dialog implements View.OnClickListener {

    public TextView titleView;

    public String content;
    public TextView contentView;
    public TextView submitView;
    public Context context;
    public String cancelText;
    public String submitText;
    public String titleText;
    public TextView cancelView;
    public HintDialog(Context context) {
        super(context);
        this.context = context;
    }

    public HintDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }
    /**
     * Returns the dialog for chaining; call before show, since the text is read only when the
     * views are set up.
     */
    public HintDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return HintDialog.this;
    }


    public HintDialog setSubmitText(String submitText) {
        this.submitText = submitText;
        return HintDialog.this;
    }

    public HintDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }
    /**
     * Called from onCreate after setContentView; before that, findViewById finds nothing and these
     * fields get null.
     */
    public final void initViews() {
        // The layout must contain all four ids; a missing submit or cancel view makes
        // setOnClickListener throw on null.
        contentView = findViewById(R.id.mine_content);
        // The title id is the app's own (the code once took it from the cn.smssdk resources).
        titleView = findViewById(R.id.title);
        submitView = findViewById(R.id.submit);
        submitView.setOnClickListener(this);
        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);

        // Content is set even when null; the other three texts replace layout defaults only when
        // non-empty.
        contentView.setText(content);
        if (!TextUtils.isEmpty(submitText))
            submitView.setText(submitText);
        if (!TextUtils.isEmpty(cancelText))
            cancelView.setText(cancelText);
        if (!TextUtils.isEmpty(titleText))
            titleView.setText(titleText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onDialogResult(HintDialog.this, false);
                }
                // Cancel reports false and then closes the dialog.
                HintDialog.this.dismiss();
                break;
            case R.id.submit:
                // Submit reports true but leaves the dialog open; the listener must dismiss it if
                // needed.
                if (listener != null) {
                    listener.onDialogResult(HintDialog.this, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Optional; when null, button presses still run their dismiss logic but notify nobody.
     */
    public OnDialogResultListener listener;

    public interface OnDialogResultListener {
        void onDialogResult(Dialog dialog, boolean result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public HintDialog(Context context, int theme, String content) {
        super(context, theme);
        this.context = context;
        this.content = content;
    }

    public HintDialog(Context context, int theme, String content, OnDialogResultListener listener) {
        super(context, theme);
        this.context = context;
        this.content = content;
        this.listener = listener;
    }
    public HintDialog(Context context, int theme, String content, OnDialogResultListener listener,String submitText,String cancelText) {
        super(context, theme);
        this.context = context;
        this.content = content;
        this.listener = listener;
        this.submitText = submitText;
        this.cancelText = cancelText;
    }

    /**
     * Leaves content null, so the content view gets null text unless content is assigned before
     * show.
     */
    public HintDialog(Context context, int theme, OnDialogResultListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }
}
