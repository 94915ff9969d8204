/*
 * Shows a profile dialog built from an InviteBean: a nickname from getPlatNickname and a round
 * avatar loaded by Glide from getPlatHeadurl. The InviteBean constructor is the one that fills
 * both context and inviteBean, and onCreate reads both. onCreate finds the views first through
 * initView, then fills them. Tapping Tv_tixianmoney3 closes the dialog.
 */
package com.umeng.mylibrary;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.syritor.commonmy.InviteBean;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import app.support.HttpClientUtil;

public class MyShareDialog extends Dialog  {

    private Context context;
    public EditText bili;
    private TextView Tv_tixianmoney3;
    public HttpClientUtil apiClient;
    public InviteBean inviteBean;
    public ImageView head;
    private TextView Tv_tixianmoney;
    public ImageView Iv_img;

    /**
     * Uses the Dialog_Msg style and keeps the bean, which onCreate reads when the dialog is first
     * shown rather than here.
     */
    public MyShareDialog(@NonNull Context context, InviteBean inviteBean) {
        super(context, R.style.Dialog_Msg);
        this.context = context;
        this.inviteBean = inviteBean;
    }

    public MyShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public MyShareDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myshare_dialog);
        setCanceledOnTouchOutside(true);
        initView();
        initEvent();
        // This must run after initView, because Tv_tixianmoney and head stay null until
        // findViewById assigns them.
        Tv_tixianmoney.setText(inviteBean.getData().getPlatNickname());
        // CircleCrop makes the avatar round, and the white placeholder fills the view until the
        // image arrives. Glide.with(getContext()) ties the request to the dialog's context.
        Glide.with(getContext())
                .load(inviteBean.getData().getPlatHeadurl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(new ColorDrawable(context.getResources().getColor(R.color.white))))
                .into(head);
    }

    /**
     * onCreate 中调用的方法
     */
    private void initEvent() {

    }

    /**
     * 组件实例化
     */
    @SuppressLint("ResourceType")
    private void initView() {
        bili = findViewById(R.id.bili);
        head = findViewById(R.id.Iv_head);
        Tv_tixianmoney = findViewById(R.id.Tv_tixianmoney);
        Tv_tixianmoney3 = findViewById(R.id.Tv_tixianmoney3);
        // This is the only control that closes the dialog. A touch outside it also cancels the
        // dialog, because onCreate calls setCanceledOnTouchOutside(true).
        Tv_tixianmoney3 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyShareDialog.this.dismiss();


            }
        });
    }


    public interface onFangListener {
        void onFangClick();
    }


    public interface onPhoneClickListener {
        void onPhoneClick();
    }
}
