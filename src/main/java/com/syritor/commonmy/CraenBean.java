/*
 * Data holder with no logic: a status code, a message and a DataDTO that holds two int counts and
 * a list of ListInfosDTO entries, each field behind a plain getter and setter. @Keep on every
 * class stops code shrinking from removing or renaming them, so fields and accessors keep the
 * names written here.
 */
package com.syritor.commonmy;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CraenBean {

    /**
     * status : 1
     * msg : 成功
     */

    private int status;
    /**
     * Null until setData is called; getData returns whatever was last set.
     */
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
    @Keep
    public static class DataDTO {
        /**
         * publishCount : 12033
         * coin : 528
         */

        private int publishCount;
        private int coin;
        /**
         * Null until setListInfos is called; getListInfos returns the stored list itself, so a
         * caller that modifies it changes this object's contents.
         */
        private List<ListInfosDTO> listInfos;

        public int getPublishCount() {
            return publishCount;
        }

        public void setPublishCount(int publishCount) {
            this.publishCount = publishCount;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public List<ListInfosDTO> getListInfos() {
            return listInfos;
        }

        public void setListInfos(List<ListInfosDTO> listInfos) {
            this.listInfos = listInfos;
        }
        @Keep
        public static class ListInfosDTO {
            /**
             * type : 1
             * coin : 6
             * proExpand : 19
             */

            private String platNickname;
            private String platHeadurl;
            private int type;
            private int coin;
            private String platformId;
            private String proExpand;
            /**
             * proId is an int here, while ProInfoBean stores its proId as a String, so matching
             * the two means converting one side.
             */
            private int proId;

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

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getCoin() {
                return coin;
            }

            public void setCoin(int coin) {
                this.coin = coin;
            }

            public String getPlatformId() {
                return platformId;
            }

            public void setPlatformId(String platformId) {
                this.platformId = platformId;
            }

            public String getProExpand() {
                return proExpand;
            }

            public void setProExpand(String proExpand) {
                this.proExpand = proExpand;
            }

            public int getProId() {
                return proId;
            }

            public void setProId(int proId) {
                this.proId = proId;
            }
        }
    }
}
