/*
 * Asks whether to spend coins on one more download. onCreate inflates the layout and wires the two
 * buttons. showPayPrompt shows the dialog, stores the cost and writes the prompt text, and the
 * coin button passes that stored cost to CoinCallback.onPay. The confirm button dismisses the
 * dialog, while the coin button leaves it open, so closing it after payment is up to whoever
 * handles the callback. Only the three-argument constructor sets the callback; without one, the
 * coin button does nothing.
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

public class PayCoinDialog extends Dialog {
    public ImageView imageView;
    public RelativeLayout layout;
    public FangClickListener listener;
    public LinearLayout rootLayout;
    public TextView messageText, titleText;
    public Button confirmButton, coinButton;

    public sbean.DataDTO data;
    /**
     * Holds the cost from the last prompt. It is read when the coin button is tapped and stays 0
     * until showPayPrompt runs.
     */
    public int coinCost;

    public interface FangClickListener {
        void onFangClick();
    }

    public PayCoinDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Msg);
        this.context = context;
    }

    public PayCoinDialog(@NonNull Context context, int themeResId, @Nullable CoinCallback callback) {
        super(context, themeResId);
        this.callback = callback;
    }

    public PayCoinDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paycoin_dialog);
        setCanceledOnTouchOutside(true);
        findViews();
        bindListeners();
    }

    /**
     * 初始化
     */
    public final void findViews() {
        messageText = (TextView) findViewById(R.id.Tv_tixianmoney);
        confirmButton = (Button) findViewById(R.id.Tv_tixianmoney1);
        coinButton = (Button) findViewById(R.id.Tv_tixianmoney2);
    }


    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        confirmButton.setOnClickListener(v -> dismiss());
        coinButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onPay(coinCost);
            }
        });
    }


    // 回调接口定义
    public interface CoinCallback {
        void onPay(int coinCost);
    }

    public Context context;
    public CoinCallback callback;

    /**
     * 显示对话框并提示使用泡泡币购买下载
     */
    public void showPayPrompt(int coinCost) {
        // show() comes first because the first show runs onCreate, which sets messageText.
        show();
        // The cost is stored before the user can tap, so a prompt for 5 coins leads to onPay(5).
        this.coinCost = coinCost;
        String message = "今天免费下载额度已用完\n是否使用" + coinCost + "泡泡币购买一次下载？";
        messageText.setText(message);
    }

    @Override
    public void show() {
        super.show();
    }

}
