/*
 * Generic response holder with a coin count, a message, a status and a payload proUrl whose type T
 * the caller chooses. @Keep stops code shrinking from removing or renaming its members, so the
 * field names stay as written.
 */
package com.syritor.commonmy;

import androidx.annotation.Keep;

@Keep
public class downBean<T>{

    private int coin;
    private String msg;
    private T proUrl;
    private int status;

    public int getCoin() {
        return coin;
    }

    public String getMsg() {
        return msg;
    }

    public T getProUrl() {
        return proUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setProUrl(T proUrl) {
        this.proUrl = proUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
