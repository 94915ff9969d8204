/*
 * Shows the server's message from a non-200 coin reply as a short toast, posted through the main
 * handler. The caller only builds it with a non-null bean.
 */
package com.syritor.typelist.view;

import android.widget.Toast;

import com.syritor.commonmy.BaseBean;

public class ToastMessageTask implements Runnable {
    private final CoinRequestCallback callback;
    private final BaseBean bean;

    public ToastMessageTask(final CoinRequestCallback callback, final BaseBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
    }
}
