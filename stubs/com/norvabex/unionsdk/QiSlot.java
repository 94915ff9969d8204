// Stand-in for the union SDK's ad request (see QiClientFactory): what the reward code sets.
package com.norvabex.unionsdk;

public class QiSlot {
    private final String codeId;
    private final int count;
    private final int adType;
    private final int orientation;
    private final String token;
    private boolean mute;

    private QiSlot(Builder builder) {
        codeId = builder.codeId;
        count = builder.count;
        adType = builder.adType;
        orientation = builder.orientation;
        token = builder.token;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getCount() {
        return count;
    }

    public int getAdType() {
        return adType;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getToken() {
        return token;
    }

    public static class Builder {
        private String codeId;
        private int count = 1;
        private int adType;
        private int orientation = 1;
        private String token;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public QiSlot build() {
            return new QiSlot(this);
        }
    }
}
