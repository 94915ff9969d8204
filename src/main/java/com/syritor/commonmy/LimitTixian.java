/*
 * Data holder with no logic: a status code, a message and one ConfigDTO made of an id, a key, a
 * value and a remark, each with a getter and setter. @Keep stops code shrinking from removing or
 * renaming them.
 */
package com.syritor.commonmy;

import androidx.annotation.Keep;

@Keep
public class LimitTixian {

    /**
     * status : 1
     * config : {"id":0,"paramKey":"api_withdraw_audit_limit_value","paramValue":"15,20,25,30","remark":""}
     * msg : 成功
     */

    private int status;
    private ConfigDTO config;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ConfigDTO getConfig() {
        return config;
    }

    public void setConfig(ConfigDTO config) {
        this.config = config;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    @Keep
    public static class ConfigDTO {
        /**
         * id : 0
         * paramKey : api_withdraw_audit_limit_value
         * paramValue : 15,20,25,30
         * remark :
         */

        private int id;
        private String paramKey;
        /**
         * Kept as one String exactly as set; nothing in this class splits the comma-separated
         * sample value into numbers.
         */
        private String paramValue;
        private String remark;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getParamKey() {
            return paramKey;
        }

        public void setParamKey(String paramKey) {
            this.paramKey = paramKey;
        }

        public String getParamValue() {
            return paramValue;
        }

        public void setParamValue(String paramValue) {
            this.paramValue = paramValue;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
