/*
 * Response holder that pairs a message and a text status with a page of FirstLevelBean items,
 * exposed both as public fields and through accessors.
 */
package com.syritor.typelist.mode;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class baseRepose {

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<FirstLevelBean> getPage() {
        return page;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPage(List<FirstLevelBean> page) {
        this.page = page;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public  String msg;
    public  List<FirstLevelBean> page;
    public  String status;
}
