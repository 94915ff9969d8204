package com.norvabex.sspsdk.adtype;

/**
 * What a click on an ad does.
 */
public enum ActionType {
    DEFAULT(0),
    DEEPLINK(1),
    DIRECT_DOWNLOAD(2);

    private final int value;

    ActionType(int value) {
        this.value = value;
    }

    public static ActionType fromValue(int value) {
        for (ActionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return DEFAULT;
    }
}
