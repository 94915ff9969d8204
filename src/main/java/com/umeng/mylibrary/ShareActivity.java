/*
 * Shows the invite page: the user's invite code, invite count, coin total and an auto-scrolling
 * list of invitees, all loaded by getInviteInfo. onCreate builds views, dialogs and a Handler,
 * then starts the load. The response is parsed off the UI thread and posted to the Handler to fill
 * the views. The title opens PutShareDialog when no invite code has been written yet, and
 * MyShareDialog otherwise. A successful code entry triggers getInviteInfo again, so the page and
 * the title action refresh.
 */
package com.umeng.mylibrary;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syritor.commonmy.InviteBean;
import com.syritor.commonmy.SimpleLoadingDialog;
import com.google.gson.Gson;
import com.umeng.mylibrary.adapter.ShouAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import app.support.HttpClientUtil;

public class ShareActivity extends Activity {

    private ImageView mImBeijng;
    private ImageView Iv_break;
    private TextView Tv_code;
    private TextView mTxName;
    private TextView mTxName2;
    private TextView mTvPublished;
    private TextView mTvCoin;
    private TextView mWithdrawal;
    private AutoPollRecyclerView mRecView;
    private RelativeLayout mLlRec;
    private ImageView mImBeijng2;
    public int page        = 1;
    public Handler handler;
    public HttpClientUtil apiClient;
    public InviteBean inviteBean;
    private List<InviteBean.DataDTO.ListInfosDTO> list = new ArrayList<>();
    private ShouAdapter shouAdapter;
    public SimpleLoadingDialog loadingDialog;
    public WeiDialog weiDialog;
    public MyShareDialog myShareDialog;
    private LinearLayout content;
    private LinearLayout Ll_bg;
    private TextView title;
    private TextView Tv_inlist;
    private TextView title1;
    private TextView Tx_name2;
    private PutShareDialog popup    = null;
    private TextView       Tv_tixianmoney2;

    /**
     * Puts msg on the clipboard as a plain-text clip with no label, then confirms with a short
     * toast.
     */
    public static void copyText(Context context, String msg){
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, msg));
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }


    /**
     * Posts an empty form to getInviteInfo and shows loadingDialog until a response or a failure
     * arrives. Each call replaces inviteBean, myShareDialog and the list adapter.
     */
    private void getInviteInfo() {
        loadingDialog.show();
         apiClient = new HttpClientUtil();
        FormBody formBody = new FormBody.Builder()
                .build();
        apiClient.postBody(formBody, apiClient.baseUrl + "dianyuan/generator/platform/getInviteInfo", getApplicationContext()).enqueue(new Callback() {

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The loading dialog closes on any HTTP response, whether it succeeded or not,
                // before the body is read.
                loadingDialog.dismiss();
                if (response.isSuccessful()) {
                    inviteBean = new Gson().fromJson(response.body().string(), InviteBean.class);
                    if (response.isSuccessful()) {
                        // The views may only be touched on the UI thread, so the parsed bean is
                        // handed to handler. handler must already exist, which initData ensures by
                        // creating it first.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (inviteBean.getStatus() == 200){
                                    mTvPublished.setText(inviteBean.getData().getInviteCount()+"");
                                    mTvCoin.setText(inviteBean.getData().getCoin()+"");
                                    Tv_code.setText(inviteBean.getData().getInviteCode());
                                    // The flag decides both the title text and the later click
                                    // target: false gives the code-entry prompt, and true gives
                                    // the view of the user's inviter.
                                    if (!inviteBean.getData().isIsWriteInviteCode()) {

                                            title.setText("输入邀请码");


                                    }else {

                                            title.setText("我的邀请人");

                                    }
                                    // A new MyShareDialog is built on every load, so after a code
                                    // is entered it shows the inviter from the fresh bean.
                                    myShareDialog = new MyShareDialog(ShareActivity.this, inviteBean);

                                    // The click reads inviteBean when the tap happens, so it
                                    // follows the most recent load rather than the one that set
                                    // the listener.
                                    title.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!inviteBean.getData().isIsWriteInviteCode()){
                                                    popup.show();
                                            }else {
                                                myShareDialog.show();
                                            }
                                        }
                                    });

                                    list = inviteBean.getData().getListInfos();
                                    // The empty-list hint Tv_inlist appears only with zero
                                    // entries; for example, 3 entries hide it and 0 show it.
                                    if (list.size() > 0) {
                                        Tv_inlist.setVisibility(View.GONE);
                                    } else {
                                        Tv_inlist.setVisibility(View.VISIBLE);
                                    }
                                    // A new adapter is built on each load and the auto-poll scroll
                                    // restarts. The layout manager was already set in initData,
                                    // because this Runnable cannot run until onCreate returns.
                                    shouAdapter = new ShouAdapter(ShareActivity.this, list);
                                    mRecView.setAdapter(shouAdapter);
                                    mRecView.start();

                                    Window window = myShareDialog.getWindow();
                                    window.setGravity(Gravity.CENTER);
                                    myShareDialog.setCanceledOnTouchOutside(true);
                                    myShareDialog.setCancelable(true);
                                }else {
                                    // A non-200 status leaves the previous values on screen and
                                    // shows only the server message.
                                    Toast.makeText(getApplicationContext(), inviteBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });



                    }
                }
            }

            @Override
            public void finalize() throws Throwable {
                super.finalize();
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure only closes the loading dialog; the page keeps its earlier
                // values or stays empty.
                loadingDialog.dismiss();
            }
        });

    }

    @Override
    public void onDestroy(){
        // This dismisses a loading dialog that may still be open, so its window does not outlive
        // the activity.
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = ShareActivity.this.getWindow();
        View view = findViewById(android.R.id.content);
        ViewGroup contentView = (ViewGroup) view;
        // 在 Activity 创建的时候移除一个空白的topView
        View child = contentView.getChildAt(0);
        // The translucent status bar lets the layout draw under the status bar, and the margin
        // change below works with it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // A first child whose layout height is exactly 10 is removed, and the next child moves
        // into position 0.
        if (child != null && child.getLayoutParams() != null && child.getLayoutParams().height == 10) {
            contentView.removeView(child);
            // 获取 contentView 根元素下的第二个子View
            child = contentView.getChildAt(0);
        }

        if (child != null) {
            // 减小 contentView 第一个元素的 topMargin
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            // The margin is only reduced when it is at least 10, so it never goes negative; for
            // example, 24 becomes 14, while 6 stays 6.
            if (lp != null && lp.topMargin >= 10) {
                lp.topMargin -= 10;
                child.setLayoutParams(lp);
            }
        }
        setContentView(R.layout.activity_share_page);
        Tx_name2 = findViewById(R.id.Tx_name2);
        String strTags = "对方输入您邀请码后,您和对方都可以获得20泡泡币";
        SpannableString spannableString = new SpannableString(strTags);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0099ee"));//需要设置的颜色
        // Indices 19 to 24, end exclusive, cover the five characters "20泡泡币", so only the reward
        // amount and its unit appear in blue.
        spannableString.setSpan(foregroundColorSpan, 19, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//第一个是颜色   第二个是开始范围  第三个结束范围
        Tx_name2.setText(spannableString);
        loadingDialog = new SimpleLoadingDialog(ShareActivity.this, com.syritor.typelist.R.style.MyDialogStyle);
        // One PutShareDialog is reused for every code entry. Its listener is called from the
        // network thread, so the reload is posted to handler; getInviteInfo shows a dialog and
        // must run on the UI thread.
        popup = new PutShareDialog(this);
        popup.setOnFangListener(new PutShareDialog.onFangListener() {

            @Override
            public void onFangClick() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getInviteInfo();
                    }
                });
            }
        });


        // initViews must come first, because getInviteInfo's callback writes to the views that
        // initViews looks up.
        initViews();
        initData();
    }

    private void initData() {
        // The Handler is created before getInviteInfo, whose callback posts to it. The
        // PutShareDialog listener also needs it to exist before its first use.
        handler = new Handler();
        getInviteInfo();
        mRecView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void initViews() {
        initWei();
        content    = (LinearLayout) findViewById(R.id.content);
        mImBeijng  = (ImageView) findViewById(R.id.Im_beijng);
        mImBeijng2 = (ImageView) findViewById(R.id.Im_beijng2);
        Ll_bg      = (LinearLayout) findViewById(R.id.Ll_bg);
        Tv_code      = (TextView) findViewById(R.id.Tv_code);
        title      = (TextView) findViewById(R.id.title);
        mTxName    = (TextView) findViewById(R.id.Tx_name);
        mTxName2 = (TextView) findViewById(R.id.Tx_name2);
        mWithdrawal = (TextView) findViewById(R.id.withdrawal);
        mTvPublished = (TextView) findViewById(R.id.Tv_published);
        mTvCoin = (TextView) findViewById(R.id.Tv_coin);
        mRecView    = (AutoPollRecyclerView) findViewById(R.id.Rec_view);
        mLlRec      = (RelativeLayout) findViewById(R.id.Ll_rec);
        Tv_inlist   =(TextView) findViewById(R.id.Tv_inlist);
        Iv_break    = (ImageView) findViewById(R.id.Iv_break);
        Iv_break .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.finish();

            }
        });
        // Tapping the background copies the invite code.
        Ll_bg .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 邀请信息尚未加载时不复制
                if (inviteBean == null || inviteBean.getData() == null) {
                    return;
                }
                copyText(getApplicationContext(),inviteBean.getData().getInviteCode());
            }
        });


    }


    /**
     * Builds the WeiDialog once, centers its window, and lets a back press or an outside touch
     * cancel it.
     */
    private void initWei() {
        weiDialog = new WeiDialog(ShareActivity.this);
        Window window = weiDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        weiDialog.setCanceledOnTouchOutside(true);
        weiDialog.setCancelable(true);
    }
}
