package com.norvabex.sspsdk;

/**
 * When a native or banner ad's video plays by itself.
 */
public enum QyVideoPlayOption {
    ALWAYS, WIFI, NEVER
}
