// Stand-in for the JD Jadyun ad SDK (com.jd.ad.sdk): one ad request: slot id and size (px).
package com.jd.ad.sdk.core;

public class JADSlot {
    public final String slotId;
    public final int width;
    public final int height;

    JADSlot(Builder builder) {
        slotId = builder.slotId;
        width = builder.width;
        height = builder.height;
    }

    public static class Builder {
        String slotId;
        int width;
        int height;

        public Builder setSlotID(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public JADSlot build() {
            return new JADSlot(this);
        }
    }
}
