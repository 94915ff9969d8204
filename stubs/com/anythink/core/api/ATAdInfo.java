/*
 * Stand-in for the AnyThink (TopOn) ad SDK (com.anythink), an ad service that can't be had here.
 * Holds the members this project calls.
 */
package com.anythink.core.api;

/** What an event is about: the placement of the ad that was shown, clicked or closed. */
public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + "}";
    }
}
