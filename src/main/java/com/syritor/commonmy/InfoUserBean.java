/*
 * Data holder with no logic: a status code, a message and a DataDTO with two booleans, three
 * Strings, an int grade and a list of DataDTO2 entries, each reached through a plain getter and
 * setter. @Keep on each class stops code shrinking from removing or renaming it.
 */
package com.syritor.commonmy;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class InfoUserBean {

    /**
     * status : 1
     * msg : 成功
     */

    private int status;
    private DataDTO data;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Unlike the static nested DTOs in the other beans, DataDTO is an inner class, so each
     * instance belongs to an enclosing InfoUserBean and cannot be created without one; DataDTO2
     * likewise needs a DataDTO.
     */
    @Keep
    public class DataDTO {
        /**
         * prlatVip : true
         * isFollow : false
         * platGrade : 5
         */

        private boolean prlatVip;
        private String platNickname;
        private String platHeadurl;
        private String platformId;
        /**
         * The field is named isFollow, but its accessors are isFollow and setFollow, so the bean
         * property name is follow and differs from the field name.
         */
        private boolean isFollow;
        private int platGrade;
        /**
         * Null until setBadgeDatas is called; getBadgeDatas returns the stored list itself rather
         * than a copy.
         */
        private List<DataDTO2> badgeDatas;

        public boolean isPrlatVip() {
            return prlatVip;
        }

        public void setPrlatVip(boolean prlatVip) {
            this.prlatVip = prlatVip;
        }

        public String getPlatNickname() {
            return platNickname;
        }

        public void setPlatNickname(String platNickname) {
            this.platNickname = platNickname;
        }

        public String getPlatHeadurl() {
            return platHeadurl;
        }

        public void setPlatHeadurl(String platHeadurl) {
            this.platHeadurl = platHeadurl;
        }

        public String getPlatformId() {
            return platformId;
        }

        public void setPlatformId(String platformId) {
            this.platformId = platformId;
        }

        public boolean isFollow() {
            return isFollow;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        public int getPlatGrade() {
            return platGrade;
        }

        public void setPlatGrade(int platGrade) {
            this.platGrade = platGrade;
        }

        public List<DataDTO2> getBadgeDatas() {
            return badgeDatas;
        }

        public void setBadgeDatas(List<DataDTO2> badgeDatas) {
            this.badgeDatas = badgeDatas;
        }

        @Keep
        public class DataDTO2 {
            /**
             * All five values are Strings, including totalProgress and process, which SbeanList's
             * sample shows as numbers, so comparing them needs parsing first.
             */
            private String name, rule, totalProgress, process, getTime;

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

            /**
             * These two fields are declared after the accessors that use them; where a field is
             * declared in the class does not change how they behave.
             */
            private String getUrl, notGetUrl;
        }
    }
}
