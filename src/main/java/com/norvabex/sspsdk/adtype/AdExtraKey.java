package com.norvabex.sspsdk.adtype;

/**
 * Keys of the extras handed with a click.
 */
public enum AdExtraKey {
    KEY_CLICK_AREA
}
