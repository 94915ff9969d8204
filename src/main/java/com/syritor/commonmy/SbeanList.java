/*
 * Data holder with no logic: a status code, a message and a list of DataDTO entries. Each entry
 * has a name, a rule text, two boolean flags, two progress Strings, a time String, two URLs and an
 * int id. Every member is a plain getter and setter pair kept from shrinking by @Keep.
 */
package com.syritor.commonmy;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SbeanList {

    /**
     * status : 1
     * msg : 成功
     */

    private int status;
    private String msg;
    /**
     * A list rather than the single object the other beans hold; it is null until setData is
     * called, and getData returns the list itself.
     */
    private List<DataDTO> data;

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

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    @Keep
    public static class DataDTO {
        /**
         * rule : 累计成功分享3天
         * own : true
         * wear : true
         * totalProgress : 3
         * process : 3
         * id : 5
         */

        private String name;
        private String rule;
        private boolean own;
        private boolean wear;
        /**
         * totalProgress and process hold numeric sample values as Strings, so comparing them needs
         * parsing first.
         */
        private String totalProgress;
        private String process;
        private String getTime;
        /**
         * getUrl and notGetUrl match the same-named fields in InfoUserBean's DataDTO2, which also
         * has the name, rule, progress and time fields but not own, wear or id.
         */
        private String getUrl;
        private String notGetUrl;
        private int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public boolean isOwn() {
            return own;
        }

        public void setOwn(boolean own) {
            this.own = own;
        }

        public boolean isWear() {
            return wear;
        }

        public void setWear(boolean wear) {
            this.wear = wear;
        }

        public String getTotalProgress() {
            return totalProgress;
        }

        public void setTotalProgress(String totalProgress) {
            this.totalProgress = totalProgress;
        }

        public String getProcess() {
            return process;
        }

        public void setProcess(String process) {
            this.process = process;
        }

        public String getGetTime() {
            return getTime;
        }

        public void setGetTime(String getTime) {
            this.getTime = getTime;
        }

        public String getGetUrl() {
            return getUrl;
        }

        public void setGetUrl(String getUrl) {
            this.getUrl = getUrl;
        }

        public String getNotGetUrl() {
            return notGetUrl;
        }

        public void setNotGetUrl(String notGetUrl) {
            this.notGetUrl = notGetUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
