/*
 * Data holder with no logic: a status code, a message and a DataDTO with two code Strings, an
 * invite count, a coin amount, a flag, a nickname, a head URL and a list of ListInfosDTO entries.
 * Each entry has identity Strings, a type and a coin amount. Every member is a plain getter and
 * setter pair, and @Keep on each class stops code shrinking from removing or renaming it.
 */
package com.syritor.commonmy;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class InviteBean {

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
    @Keep
    public static class DataDTO {
        /**
         * inviteCount : 7
         * coin : 35
         * isWriteInviteCode : true
         */

        private String inviteeCode;
        private int inviteCount;
        private int coin;
        /**
         * inviteCode and inviteeCode are separate fields with separate accessors, and setting one
         * leaves the other unchanged.
         */
        private String inviteCode;
        /**
         * Because the field itself is named isWriteInviteCode, its accessors are
         * isIsWriteInviteCode and setIsWriteInviteCode.
         */
        private boolean isWriteInviteCode;
        private String platHeadurl;
        private String platNickname;
        /**
         * Null until setListInfos is called; getListInfos returns the stored list itself rather
         * than a copy.
         */
        private List<ListInfosDTO> listInfos;

        public String getInviteeCode() {
            return inviteeCode;
        }

        public void setInviteeCode(String inviteeCode) {
            this.inviteeCode = inviteeCode;
        }

        public int getInviteCount() {
            return inviteCount;
        }

        public void setInviteCount(int inviteCount) {
            this.inviteCount = inviteCount;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public boolean isIsWriteInviteCode() {
            return isWriteInviteCode;
        }

        public void setIsWriteInviteCode(boolean isWriteInviteCode) {
            this.isWriteInviteCode = isWriteInviteCode;
        }

        public String getPlatHeadurl() {
            return platHeadurl;
        }

        public void setPlatHeadurl(String platHeadurl) {
            this.platHeadurl = platHeadurl;
        }

        public String getPlatNickname() {
            return platNickname;
        }

        public void setPlatNickname(String platNickname) {
            this.platNickname = platNickname;
        }

        public List<ListInfosDTO> getListInfos() {
            return listInfos;
        }

        public void setListInfos(List<ListInfosDTO> listInfos) {
            this.listInfos = listInfos;
        }
        /**
         * Carries the same nickname, head URL, platform id, type and coin fields as CraenBean's
         * entries, but has no proExpand or proId.
         */
        @Keep
        public static class ListInfosDTO {
            /**
             * type : 1
             * coin : 5
             */

            private String platNickname;
            private String platHeadurl;
            private String platformId;
            private int type;
            private int coin;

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
        }
    }
}
