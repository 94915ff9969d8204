/*
 * Data holders for a response that carries a list of achievement entries plus msg and status.
 * @Keep stops code shrinking from removing or renaming the classes and members, so the field names
 * stay as written. AchievementDialog shows one DataDTO, choosing between its two image URLs by own
 * and putting in fallback text when process or getTime is null.
 */
package com.syritor.commonmy;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class sbean {

    private List<DataDTO> data;
    private String msg;
    private int status;

    public List<DataDTO> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Keep
    public static class DataDTO {
        /**
         * Obtain time as text; when it is null, AchievementDialog shows a placeholder instead.
         */
        private String getTime;
        /**
         * Image URL used when own is true. Because the field is named getUrl, its getter reads
         * getGetUrl.
         */
        private String getUrl;
        private int id;
        private String name;
        private String notGetUrl;
        /**
         * When true, getUrl is chosen over notGetUrl for the icon.
         */
        private boolean own;
        /**
         * Current progress as text; a null value is displayed as 0.
         */
        private String process;
        private String rule;
        /**
         * Total progress as text, placed after the slash unchanged.
         */
        private String totalProgress;
        private boolean wear;

        public String getGetTime() {
            return getTime;
        }

        public String getGetUrl() {
            return getUrl;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNotGetUrl() {
            return notGetUrl;
        }

        public String getProcess() {
            return process;
        }

        public String getRule() {
            return rule;
        }

        public String getTotalProgress() {
            return totalProgress;
        }

        public boolean isOwn() {
            return own;
        }

        public boolean isWear() {
            return wear;
        }

        public void setGetTime(String getTime) {
            this.getTime = getTime;
        }

        public void setGetUrl(String getUrl) {
            this.getUrl = getUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNotGetUrl(String notGetUrl) {
            this.notGetUrl = notGetUrl;
        }

        public void setOwn(boolean own) {
            this.own = own;
        }

        public void setProcess(String process) {
            this.process = process;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public void setTotalProgress(String totalProgress) {
            this.totalProgress = totalProgress;
        }

        public void setWear(boolean wear) {
            this.wear = wear;
        }
    }
}
