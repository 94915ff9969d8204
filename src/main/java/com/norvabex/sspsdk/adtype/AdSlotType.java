package com.norvabex.sspsdk.adtype;

/**
 * Kind of ad a request asks for: its numeric code ("y" in plain requests) and its key ("y" in
 * extended ones).
 */
public enum AdSlotType {
    SPLASH(1, "splash"),
    BANNER(2, "banner"),
    INTERSTITIAL(3, "interstitial"),
    FULL_SCREEN(4, "full_screen"),
    REWARD(5, "reward"),
    REWARD_MORE(6, "reward_more"),
    INNERNATIVEREWARD(7, "inner_native_reward"),
    TASK_PAGE(8, "task_page"),
    GLOBAL_CONFIG(9, "global_config"),
    INSTALL_INFO(10, "install_info");

    private final int typeCode;
    private final String typeKey;

    AdSlotType(int typeCode, String typeKey) {
        this.typeCode = typeCode;
        this.typeKey = typeKey;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getTypeKey() {
        return typeKey;
    }
}
