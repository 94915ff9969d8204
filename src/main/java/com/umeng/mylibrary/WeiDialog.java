/*
 * Shows a withdrawal dialog where the user picks a payout channel, enters an account and an amount
 * of coins, and submits the request to the server. The caller sets coin, limit and bill before the
 * dialog is first shown, because onCreate copies limit and bill into the labels and withdraw
 * checks the amount against limit and coin. Clicking the submit view runs withdraw: it validates
 * locally, closes the dialog, posts JSON through HttpClientUtil and, on a status 200 reply, lowers
 * the coin count in shared preferences and tells the OnFangListener on the thread that created the
 * dialog.
 */
package com.umeng.mylibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.support.HttpClientUtil;

import com.syritor.commonmy.BaseBean;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiDialog extends Dialog {

    /**
     * Created anew by each withdraw call, so it holds only the client of the latest request.
     */
    public HttpClientUtil apiClient;

    private TextView mTvYonghuname;
    private ImageView mIvImg;
    private EditText mZhifuhao;
    private ImageView mIvImg2;
    private EditText mWeixinhao;
    private TextView mTvTixianmoney,mTvTixianmoney2,mTvTixianmoney3;
    private ImageView rb_unmarried1, rb_unmarried2, rb_unmarried3, rb_unmarried4;
    private LinearLayout mLinear;
    private RelativeLayout mCentents;
    //支付方式（1支付宝，2微信） 初始化为支付宝
    private int paymentType = 1;
    /**
     * Balance the caller supplies; withdraw rejects amounts greater than this.
     */
    public int coin = 0;
    /**
     * Minimum amount as a decimal string; withdraw parses it, so it must hold an integer before
     * submit is pressed.
     */
    public String limit = "";
    /**
     * Exchange rate text shown only in the amount field's hint.
     */
    public String bill = "";
    private EditText mBili;
    /**
     * Created in onCreate, so it posts the network callbacks' UI work back to the thread that
     * built the dialog, normally the main thread.
     */
    public Handler handler;


    private OnFangListener onFangListener;

    /**
     * Called with an empty string after the server accepts a withdrawal.
     */
    public interface OnFangListener {
        void onFangClick(String content);
    }

    public void setOnFangListener(OnFangListener onFangListener) {
        this.onFangListener = onFangListener;
    }

    public WeiDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weidialog_dialog);
        // Taps outside the dialog do not close it, so closing goes through the cancel view or a
        // successful submit.
        setCanceledOnTouchOutside(false);
        handler=new Handler();
        initView();
        initEvent();
        // Matches the default paymentType of 1: the Alipay account field starts editable and the
        // WeChat field locked.
        mWeixinhao.setEnabled(false);
        mZhifuhao.setEnabled(true);
    }
    /**
     * Wires submit, cancel and the two channel selectors, then fills the labels from limit and
     * bill as they stand when onCreate runs.
     */
    private void initEvent() {


        mTvTixianmoney3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();


            }
        });

        mTvTixianmoney2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Selecting the first option sets paymentType to 1, marks its image as selected and
        // unlocks only the Alipay field, so withdraw reads that field.
        rb_unmarried1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                {

                    paymentType = 1;
                    if (paymentType == 1) {
                        rb_unmarried1.setImageResource(R.mipmap.xuanzhong);
                        rb_unmarried3.setImageResource(R.mipmap.weixuanzhong);
                    } else {
                        rb_unmarried1.setImageResource(R.mipmap.weixuanzhong);
                        rb_unmarried3.setImageResource(R.mipmap.xuanzhong);
                    }
                    mWeixinhao.setEnabled(false);
                    mZhifuhao.setEnabled(true);
                }
            }
        });

        // Selecting the second option sets paymentType to 2, swaps the images and unlocks only the
        // WeChat field.
        rb_unmarried3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                {
                    paymentType = 2;
                    if (paymentType == 2) {
                        rb_unmarried1.setImageResource(R.mipmap.weixuanzhong);
                        rb_unmarried3.setImageResource(R.mipmap.xuanzhong);
                    } else {
                        rb_unmarried1.setImageResource(R.mipmap.xuanzhong);
                        rb_unmarried3.setImageResource(R.mipmap.weixuanzhong);
                    }
                    mWeixinhao.setEnabled(true);
                    mZhifuhao.setEnabled(false);
                }
            }
        });

        mTvTixianmoney.setText("提取数量(最低提取" + limit + "泡泡币)");
        mBili.setHint("当前兑换1元=" + bill + "泡泡币");
    }


    private void initView() {
        mTvYonghuname = (TextView) findViewById(R.id.Tv_yonghuname);
        mIvImg = (ImageView) findViewById(R.id.Iv_img);
        mZhifuhao = (EditText) findViewById(R.id.zhifuhao);
        mIvImg2 = (ImageView) findViewById(R.id.Iv_img2);
        mWeixinhao = (EditText) findViewById(R.id.weixinhao);
        mTvTixianmoney = (TextView) findViewById(R.id.Tv_tixianmoney);
        mBili = (EditText) findViewById(R.id.bili);
        mTvTixianmoney2 = (TextView) findViewById(R.id.Tv_tixianmoney2);
        mTvTixianmoney3 = (TextView) findViewById(R.id.Tv_tixianmoney3);
        mLinear = (LinearLayout) findViewById(R.id.linear);
        mCentents = findViewById(R.id.centents);
        rb_unmarried1 = (ImageView) findViewById(R.id.rb_unmarried1);
        rb_unmarried3 = (ImageView) findViewById(R.id.rb_unmarried3);
    }

    /**
     * Checks are run in order and the first failure shows a toast and stops: account for the
     * chosen channel, amount present, amount at least limit, amount at most coin. With limit "100"
     * and coin 500, an entry of 50 or 600 is refused and 300 goes on. A non-numeric amount or
     * limit makes Integer.parseInt throw.
     */
    private void withdraw() {
        if (paymentType == 1) {
            if (mZhifuhao.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), "请输入您的支付宝号～", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (mWeixinhao.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), "请输入您的微信号～", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (mBili.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "请输入要提取的泡泡币数量～", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Integer.parseInt(mBili.getText().toString()) < Integer.parseInt(limit)) {
            Toast.makeText(getContext(), "最低提取泡泡币不能低于" + limit + "～", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Integer.parseInt(mBili.getText().toString()) > coin) {
            Toast.makeText(getContext(), "泡泡币不足，请重新输入～", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog closes before the request is sent; later toasts use the dialog's context.
        dismiss();
        apiClient = new HttpClientUtil();
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("coin", mBili.getText().toString());
            // Only the chosen channel's account is sent; the other key is sent as an empty string.
            paramJson.put("alipay", paymentType == 1 ? mZhifuhao.getText().toString() : "");
            paramJson.put("wechatNumber", paymentType == 2 ? mWeixinhao.getText().toString() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // enqueue runs the request off the calling thread, so both callbacks go through handler
        // before they touch views or show toasts.
        apiClient.postJson(paramJson, apiClient.baseUrl + "dianyuan/generator/platform/withdraw", getContext()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "网络异常，提取申请可能未发出，请稍后重试～", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once here, before the success check; a non-success HTTP status
                // shows nothing to the user.
                final String body = response.body().string();

                if (response.isSuccessful()) {
                    final BaseBean baseBean = new Gson().fromJson(body, BaseBean.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The BaseBean status, not the HTTP code, decides success; any other
                            // status shows the server's message.
                            if (baseBean.getStatus() == 200) {
                                SharedPreferences.Editor edit = HttpClientUtil.prefs.edit();
                                // The stored count is a decimal string under flutter.coin, and a
                                // missing entry reads as "0". The withdrawn amount is taken out: a
                                // stored "150" and an amount of 50 write "100".
                                edit.putString("flutter.coin", String.valueOf(Integer.parseInt(HttpClientUtil.prefs.getString("flutter.coin", "0")) - Integer.parseInt(mBili.getText().toString())));
                                edit.apply();
                                edit.clear();

                                Toast.makeText(getContext(), "已经发起提取申请，请耐心等待～", Toast.LENGTH_LONG).show();
                                // The listener must have been set before a successful submit,
                                // since it is called without a null check.
                                onFangListener.onFangClick("");
                            } else {
                                Toast.makeText(getContext(), baseBean.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }

            }

            @Override
            public void finalize() throws Throwable {
                super.finalize();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }
}
