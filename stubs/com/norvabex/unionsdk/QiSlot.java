// Stand-in for the union SDK's ad request (see QiClientFactory): what the reward code sets. The
// stand-in serves ads from the code id and count (a template ad plays muted when asked); ad type,
// orientation and token are taken and have no effect on the ads it makes.
package com.norvabex.unionsdk;

public class QiSlot {
    private final String codeId;
    private final int count;
    private boolean mute;

    private QiSlot(Builder builder) {
        codeId = builder.codeId;
        count = builder.count;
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

    public static class Builder {
        private String codeId;
        private int count = 1;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder adType(int adType) {
            return this;
        }

        public Builder orientation(int orientation) {
            return this;
        }

        public Builder token(String token) {
            return this;
        }

        public QiSlot build() {
            return new QiSlot(this);
        }
    }
}
