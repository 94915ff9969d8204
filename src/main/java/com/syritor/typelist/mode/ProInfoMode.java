/*
 * Gson envelope for a response whose "data" array becomes a list of DataDTO, while msg and status
 * bind by their field names.
 */
package com.syritor.typelist.mode;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ProInfoMode {

    private String msg;
    /**
     * Boxed Integer, so an absent coin stays null while status falls back to 0; unbox it only
     * after a null check.
     */
    @SerializedName("coin")
    private Integer coin;
    @SerializedName("data")
    private List<DataDTO> dataX;
    private int status;

    public String getMsg() {
        return msg;
    }

    public Integer getCoin() {
        return coin;
    }

    public List<DataDTO> getDataX() {
        return dataX;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setDataX(List<DataDTO> dataX) {
        this.dataX = dataX;
    }

    public void setStatus(int status) {
        this.status = status;
    }



}
