package com.norvabex.sspsdk.constant;

/**
 * Keys of the extras reported with a click.
 */
public class ExtraKey {
    public static final String KEY_VIEW_COORDINATE = "vc";
    public static final String KEY_AD_VIEW_RECT = "avr";
}
