package com.syritor.typelist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syritor.typelist.R;

/**
 * Input bar at the bottom of the screen for writing a comment or a reply, with the soft keyboard
 * up. Send hands the text to SendListener.onSend and closes the bar; every close is reported to
 * SendListener.dismiss.
 */
public class InputTextMsgDialog extends Dialog {
    private EditText inputView;
    private SendListener listener;

    public interface SendListener {
        void onSend(String message);

        void dismiss();
    }

    public InputTextMsgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_input_text_msg);
        inputView = findViewById(R.id.et_input_message);
        TextView sendView = findViewById(R.id.tv_send);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = inputView.getText().toString().trim();
                // Nothing typed: the bar stays open.
                if (message.isEmpty()) {
                    return;
                }
                listener.onSend(message);
                inputView.setText("");
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.dismiss();
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCanceledOnTouchOutside(true);
    }

    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the bar with the hint in the empty input, focused for typing.
     */
    public void showWithHint(String hint) {
        inputView.setHint(hint);
        show();
        inputView.requestFocus();
    }
}
