/*
 * Runs a creator home screen. onCreate adjusts the status bar area, binds the views, and starts
 * three requests whose results go into the views and into the WeiDialog rule dialog. initViews
 * calls initDialog first, and initRecycler creates the Handler before fetching, because the
 * callbacks dereference dialog and handler. The creator-info reply fills the publish count, the
 * coin value (also saved under flutter.coin for the next launch) and the auto-polling list; the
 * two config replies set the dialog's bill and limit. A fang click in the dialog reloads creator
 * info through refreshData.
 */
package com.umeng.mylibrary;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syritor.commonmy.CraenBean;
import com.syritor.commonmy.LimitTixian;
import app.support.ServiceHolder;
import app.support.HttpClientUtil;
import com.google.gson.Gson;
import com.umeng.mylibrary.adapter.CreateAdapter;

import com.syritor.commonmy.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class ShouYeActivity extends Activity {
    private TextView ruleButton, billButton,
            publishCountView, coinView, emptyView, hintView;

    private LinearLayout emptyStateLayout;
    private AutoPollRecyclerView autoPollRecycler;
    private RelativeLayout contentLayout;

    private ImageView headerImage, avatarImage, backButton;
    private TextView balanceView, withdrawView;

    public int pageIndex = 1;

    private CreateAdapter adapter;
    /**
     * Each fetch method replaces this with a fresh HttpClientUtil, so it refers only to the client
     * of the most recently started request.
     */
    public HttpClientUtil apiClient;
    /**
     * Replaced, not appended to, by each successful creator-info reply.
     */
    private List<CraenBean.DataDTO.ListInfosDTO> infos = new ArrayList<>();
    /**
     * Created on the main thread in initRecycler; the creator-info callback posts its view updates
     * here.
     */
    public Handler handler;
    /**
     * Created by initDialog; the reply callbacks write its coin, bill and limit fields.
     */
    public WeiDialog dialog;
    public LoadingDialog loadingDialog;

    /**
     * Fills dialog.bill from the server. It relies on initDialog having run first, since
     * dialog is dereferenced in the callback.
     */
    private void fetchTixianRatio() {
        apiClient = new HttpClientUtil();

        apiClient.post2(apiClient.baseUrl + "dianyuan/sys/config/info/tixian_bili", getApplicationContext())
                .enqueue(new Callback() {
                    @Override
                    public void finalize() throws Throwable {
                        super.finalize();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx reply leaves dialog.bill as it was, and so does a body without
                        // a config part.
                        if (!response.isSuccessful()) {
                            return;
                        }
                        LimitTixian limitTixian = new Gson().fromJson(response.body().string(), LimitTixian.class);
                        if (limitTixian == null || limitTixian.getConfig() == null) {
                            return;
                        }
                        dialog.bill = limitTixian.getConfig().getParamValue();
                    }
                });
    }

    private void fetchCreatorInfo() {
        // Shown here and dismissed in both callbacks, so each call, including a reload from
        // refreshData, covers the whole request.
        loadingDialog.show();


        apiClient = new HttpClientUtil();
        // The request carries an empty form body.
        FormBody build = (new FormBody.Builder()).build();


        apiClient.get(build, apiClient.baseUrl + "dianyuan/generator/platform/getCreatorInfo",
                        getApplicationContext())
                .enqueue(new Callback() {
                    @Override
                    public void finalize() throws Throwable {
                        super.finalize();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On failure only the loading dialog goes away; the views keep their
                        // previous values.
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        loadingDialog.dismiss();


                        // Parsing happens on the OkHttp thread; the view changes are posted to
                        // handler because they must run on the main thread.
                        if (response.isSuccessful()) {
                            final CraenBean bean = new Gson().fromJson(response.body().string(), CraenBean.class);

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The status inside the JSON is checked separately from the
                                    // HTTP status; any value other than 200 shows the server's msg
                                    // as a toast.
                                    if (bean.getStatus() == 200) {
                                        SharedPreferences.Editor editor = HttpClientUtil.prefs.edit();
                                        // Stored under the same flutter.coin key that initViews
                                        // reads, so the next launch shows this coin before its own
                                        // fetch returns; the + "" turns the number into a string.
                                        editor.putString("flutter.coin", bean.getData().getCoin() + "");
                                        editor.apply();
                                        editor.clear();


                                        publishCountView.setText(bean.getData().getPublishCount() + "");
                                        coinView.setText(bean.getData().getCoin() + "");
                                        dialog.coin = bean.getData().getCoin();
                                        infos = (List<CraenBean.DataDTO.ListInfosDTO>) bean.getData().getListInfos();
                                        // An empty list shows tv_empty: zero infos make it
                                        // VISIBLE, three make it GONE.
                                        if (infos.size() > 0) {
                                            emptyView.setVisibility(View.GONE);
                                        } else {
                                            emptyView.setVisibility(View.VISIBLE);
                                        }
                                        // Each reload builds a new adapter over the new list and
                                        // starts auto polling again.
                                        adapter = new CreateAdapter(ShouYeActivity.this, infos);
                                        autoPollRecycler.setAdapter(adapter);
                                        autoPollRecycler.start();

                                    } else {
                                        Toast.makeText(getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });


                        }
                    }
                });

    }

    private void initRecycler() {
        handler = new Handler();
        // handler has to exist before this call because the reply posts to it; the adapter is
        // attached only in that posted task, which runs after onCreate returns, so setting the
        // layout manager afterwards is still in time.
        fetchCreatorInfo();

        autoPollRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void initViews() {
        // initDialog must run first because the rule button listener and the config callbacks
        // dereference dialog.
        initDialog();
        emptyStateLayout = findViewById(R.id.ll_empty_state);
        headerImage = findViewById(R.id.iv_header);
        avatarImage = findViewById(R.id.iv_avatar);
        billButton = findViewById(R.id.tv_bill);

        backButton = findViewById(R.id.iv_back);
        balanceView = findViewById(R.id.tv_balance);
        withdrawView = findViewById(R.id.tv_withdraw);

        ruleButton = findViewById(R.id.tv_rule);
        emptyView = findViewById(R.id.tv_empty);
        publishCountView = findViewById(R.id.tv_publish_count);
        coinView = findViewById(R.id.tv_coin);
        autoPollRecycler = findViewById(R.id.rv_auto_poll);
        contentLayout = findViewById(R.id.rl_content);

        SharedPreferences sharedPreferences = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
        // getString's default "0" covers only a missing key; an empty stored string is also shown
        // as 0.
        coinView.setText(!sharedPreferences.getString("flutter.coin", "0").isEmpty() ? sharedPreferences.getString("flutter.coin", "0") : "0");

        billButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation goes through the shared service holder, using the page name
                // mybill_page.
                ServiceHolder.getInstance().getService().goPage("mybill_page", getApplicationContext());
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShouYeActivity.this.finish();
            }
        });


        // The dialog opens with whatever coin, bill and limit values have arrived so far.
        ruleButton.setOnClickListener(v -> dialog.show());
    }

    /**
     * Static entry used by the dialog listener; the password string the listener receives plays no
     * part in the reload.
     */
    private static void refreshData(ShouYeActivity shouYeActivity) {
        shouYeActivity.fetchCreatorInfo();
    }

    private void initDialog() {
        dialog = new WeiDialog(this);
        dialog.getWindow().setGravity(Gravity.CENTER);//可设置显示的位置
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        dialog.setCancelable(true);
        dialog.setOnFangListener(new WeiDialog.OnFangListener() {
            @Override
            public void onFangClick(String password) {
                refreshData(ShouYeActivity.this);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // This adjustment runs before setContentView and inspects the first child of the window's
        // content frame.
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // A first child whose layout height is exactly 10 pixels is removed, and the next child
        // takes its place.
        if (mChildView != null && mChildView.getLayoutParams() != null && mChildView.getLayoutParams().height == 10) {
            mContentView.removeView(mChildView);
            mChildView = mContentView.getChildAt(0);
        }
        if (mChildView != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
            // Trace: a topMargin of 25 becomes 15; a margin below 10, such as 6, is left alone so
            // it cannot go negative. The cast expects FrameLayout.LayoutParams.
            if (lp != null && lp.topMargin >= 10) {
                lp.topMargin -= 10;
                mChildView.setLayoutParams(lp);
            }
        }

        setContentView(R.layout.activity_shou_ye);

        loadingDialog = new LoadingDialog(this, com.syritor.commonmy.R.style.LoadingDialog);
        // 初始化当前页
        initViews();

        // 初始化rv实例
        initRecycler();
        // Both config requests run alongside the creator fetch; their replies can arrive in any
        // order because each writes its own dialog field.
        fetchLimitTixianCount();
        fetchTixianRatio();

    }

    /**
     * Fills dialog.limit from the server, using the same reply shape as the ratio request.
     */
    private void fetchLimitTixianCount() {
        // Same handling as fetchTixianRatio: an unsuccessful reply or a missing config leaves
        // dialog.limit unchanged.
        apiClient = new HttpClientUtil();

        apiClient.post2(apiClient.baseUrl + "dianyuan/sys/config/info/limit_tixian_count", getApplicationContext())
                .enqueue(new Callback() {
                    @Override
                    public void finalize() throws Throwable {
                        super.finalize();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            return;
                        }
                        LimitTixian limitTixian = new Gson().fromJson(response.body().string(), LimitTixian.class);
                        if (limitTixian == null || limitTixian.getConfig() == null) {
                            return;
                        }
                        dialog.limit = limitTixian.getConfig().getParamValue();
                    }
                });

    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps the loading dialog's window from outliving the
        // activity while a creator fetch is still pending.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
