/*
 * Collects an invite code in a dialog and submits it to the writeInviteCode endpoint. Tapping
 * Tv_tixianmoney3 posts the code as JSON through HttpClientUtil. The OkHttp callback then parses a
 * BaseBean; on an HTTP success it calls the registered onFangListener and closes the dialog.
 * Toasts go through a Handler that onCreate creates, so onCreate must have run before any submit.
 */
package com.umeng.mylibrary;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syritor.commonmy.BaseBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.HttpClientUtil;

public class PutShareDialog extends Dialog {

    public ImageView Iv_img;
    private Context context;
    public EditText bili;
    private TextView Tv_tixianmoney2;
    private TextView Tv_tixianmoney3;
    public HttpClientUtil apiClient;
    public Handler handler;

    /**
     * This constructor is the one that stores context, which writeInviteCode passes to postJson.
     */
    public PutShareDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Msg);
        this.context = context;
    }

    public PutShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public PutShareDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.putshare_dialog);
        setCanceledOnTouchOutside(true);
        // The Handler is bound to the thread that runs onCreate, the UI thread, so Runnables
        // posted from the network callback run there.
        handler = new Handler();
        initView();
        initEvent();
    }

    /**
     * onCreate 中调用的方法
     */
    private void initEvent() {

    }

    /**
     * 组件实例化
     */
    private void initView() {
        bili = findViewById(R.id.bili);
        // Input is limited to lowercase ASCII letters and digits; typing an uppercase letter or a
        // symbol into bili does nothing.
        bili.setKeyListener(DigitsKeyListener.getInstance("qwertyuiopasdfghjklzxcvbnm1234567890"));
        Tv_tixianmoney2 = findViewById(R.id.Tv_tixianmoney2);
        Tv_tixianmoney3 = findViewById(R.id.Tv_tixianmoney3);
        Tv_tixianmoney3 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                writeInviteCode();
            }
        });
        Tv_tixianmoney2 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

    }
    /**
     * Sends the current text of bili as {"inviteCode": text}, including an empty string when
     * nothing was typed. The request is asynchronous, and the result arrives in the Callback
     * below.
     */
    private void writeInviteCode() {
        apiClient = new HttpClientUtil();
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("inviteCode", bili.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // OkHttp's enqueue runs these callbacks on a background thread, which is why the toast
        // below is posted to handler.
        apiClient.postJson(jsons, apiClient.baseUrl + "dianyuan/generator/platform/writeInviteCode", context).enqueue(new Callback() {

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final BaseBean baseBean;
                try {
                    // If the body is not valid BaseBean JSON, the method returns quietly and the
                    // dialog stays open. If the body is empty, Gson returns null, and the next
                    // check also returns.
                    baseBean = new Gson().fromJson(response.body().string(), BaseBean.class);
                } catch (JsonParseException e) {
                    return;
                }
                if (baseBean == null) {
                    return;
                }
                // On an HTTP success, a status other than 200 first posts a toast with the server
                // message. The listener still runs and the dialog still closes, whatever the
                // status.
                if (response.isSuccessful()){
                    if (baseBean.getStatus() != 200) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // setOnFangListener must have been called before a submit succeeds, because
                    // the field is read here without a check.
                    onFangListener.onFangClick();
                    dismiss();
                }
            }
            @Override
            public void finalize() throws Throwable {
                super.finalize();
            }
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }
        });

    }

    /**
     * A single listener slot; a second call to setOnFangListener replaces the first listener.
     */
    private onFangListener onFangListener;

    public void setOnFangListener(onFangListener onFangListener) {
        this.onFangListener = onFangListener;
    }

    public interface onFangListener {
        void onFangClick();
    }


    public interface onPhoneClickListener {
        void onPhoneClick();
    }

    @Override
    public void show() {
        super.show();
    }
}
