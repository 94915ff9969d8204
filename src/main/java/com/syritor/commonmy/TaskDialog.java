/*
 * Dialog with a message area, a close image and two action buttons. onCreate inflates its layout,
 * looks up those views, wires the close image to dismiss and wires each button to its own
 * callback. Only the four-argument constructor sets the callbacks. A null callback makes its
 * button do nothing, and neither button closes the dialog. showMessage only shows the dialog, so
 * the message area keeps whatever text the layout holds.
 */
package com.syritor.commonmy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TaskDialog extends Dialog {
    public PhoneClickListener phoneListener;
    public sbean.DataDTO data;
    public ImageView icon, closeImage;
    public RelativeLayout layout;
    public FangClickCallback fangListener;
    public LinearLayout rootLayout;
    public TextView messageText, titleText;
    public Button fangButton, phoneButton;

    public interface FangClickCallback {
        void onFangClick();
    }

    public interface PhoneClickListener {
        void onPhoneClick();
    }

    public TaskDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Msg);
        this.context = context;

    }

    public TaskDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public Context context;

    /**
     * callback is not marked nullable, but the click handler still checks it for null on each tap.
     */
    public TaskDialog(@NonNull Context context, int themeResId, FangClickCallback callback, @Nullable PhoneClickListener phoneClickListener) {
        super(context, themeResId);
        this.fangListener = callback;
        this.phoneListener = phoneClickListener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViews, which looks up views inside it.
        setContentView(R.layout.paytask_dialog);
        setCanceledOnTouchOutside(true);
        findViews();
        bindListeners();
    }

    /**
     * 初始化
     */
    public final void findViews() {
        closeImage = (ImageView) findViewById(R.id.closs);
        messageText = (TextView) findViewById(R.id.Tv_tixianmoney);
        fangButton = (Button) findViewById(R.id.Tv_tixianmoney1);
        phoneButton = (Button) findViewById(R.id.Tv_tixianmoney2);

    }


    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        closeImage.setOnClickListener(v -> dismiss());
        fangButton.setOnClickListener(v -> {
            // The check runs on each tap, so a callback assigned to the public field after
            // onCreate is still used.
            if (fangListener != null) {
                fangListener.onFangClick();
            }
        });
        phoneButton.setOnClickListener(v -> {
            // phoneClickListener may be null from the constructor, and then this button has no
            // effect.
            if (phoneListener != null) {
                phoneListener.onPhoneClick();
            }
        });
    }



    /**
     * 显示对话框，参数未使用
     */
    public void showMessage(String messageRes) {
        show();
    }
    @Override
    public void show() {
       super.show();

    }
}
