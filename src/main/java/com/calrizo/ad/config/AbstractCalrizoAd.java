package com.calrizo.ad.config;

/**
 * Base of the ad objects that carry their own playable media (video ads).
 */
public abstract class AbstractCalrizoAd extends AdActionTracker {
    /**
     * A short video loops while the ad is shown; others play once.
     */
    public abstract boolean isShortVideo();
}
