package com.syritor.commonmy;

import androidx.annotation.Keep;

/**
 * Plain server reply: a status (200 means done) and a message to show the user.
 */
@Keep
public class BaseBean {

    /**
     * status : 200
     * msg : 成功
     */

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
