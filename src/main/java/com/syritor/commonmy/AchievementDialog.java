/*
 * Shows one achievement entry from sbean.DataDTO in a dialog. onCreate inflates the layout and
 * looks up the views, the close button dismisses, and showData fills the name, rule, progress and
 * obtain-time texts and loads the icon with Glide. Dialog runs onCreate during the first show(),
 * so the view fields stay null until then, and showData therefore shows the dialog before it
 * touches any view. A tap outside the dialog cancels it.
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

import com.bumptech.glide.Glide;

public class AchievementDialog extends Dialog {
    public ConfirmClickListener fangListener;
    public PhoneActionListener phoneListener;

    public sbean.DataDTO data;
    public ImageView iconView;
    public RelativeLayout layout;
    public LinearLayout rootLayout;
    public TextView userNameText, ruleText, progressText, getTimeText;
    public Button closeButton;


    /**
     * Used by Glide.with in showData; each of the three constructors sets it.
     */
    public Context context;

    public AchievementDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Msg);
        this.context = context;

    }


    public AchievementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public AchievementDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before findViews, because findViewById searches this
        // layout.
        setContentView(R.layout.activity_alter_dialog_setview);
        setCanceledOnTouchOutside(true);
        findViews();
        bindListeners();
    }

    /**
     * 初始化
     */
    public final void findViews() {

        iconView = (ImageView) findViewById(R.id.Iv_img);

        //标题
        userNameText = (TextView) findViewById(R.id.Tv_yonghuname);
        //取消按钮
        closeButton = (Button) findViewById(R.id.Tv_tixianmoney2);

        //获取时间
        getTimeText = (TextView) findViewById(R.id.Tv_tixianmoney);

        //规则
        ruleText = (TextView) findViewById(R.id.Tv_tixianmoney1);

        //进度
        progressText = (TextView) findViewById(R.id.Tv_tixianmoney15);

    }

    // 回调接口
    public interface ConfirmClickListener {
        void onFangClick();
    }

    // 回调接口
    public interface PhoneActionListener {
        void onPhoneClick();
    }
    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        closeButton.setOnClickListener(v -> dismiss());
    }
    /**
     * show() must come first: the first call runs onCreate, which fills the view fields, so
     * setting texts earlier would use null views.
     */
    public void showData(sbean.DataDTO data) {
        show();
        userNameText.setText(data.getName());
        ruleText.setText(data.getRule());
        // A null process is shown as 0, so process null with total "10" reads "进度：(0/10)". The
        // total is joined in as it is.
        progressText.setText("进度：(" + (data.getProcess() == null ? "0" : data.getProcess()) + "/" + data.getTotalProgress() + ")");
        // An owned achievement uses the obtained-image URL and any other uses the not-obtained
        // one; the chosen URL is trimmed before loading.
        String url = data.isOwn() ? data.getGetUrl() : data.getNotGetUrl();
        // A null obtain time shows the placeholder text in place of a time.
        getTimeText.setText(data.getGetTime() == null ? "暂未获得" : data.getGetTime());
        Glide
                .with(context)
                .load(url.trim())
                .into(iconView);
    }

    @Override
    public void show() {
        super.show();
    }
}
