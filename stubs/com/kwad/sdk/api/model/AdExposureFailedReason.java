// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: why a
// bid ad was not shown (the winning price, in cents).
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
}
