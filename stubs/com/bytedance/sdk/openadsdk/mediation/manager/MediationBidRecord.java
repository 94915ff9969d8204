// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// one bid of the stand-in's mediation auction for a slot: the slot code id and the price in cents.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBidRecord implements Comparable<MediationBidRecord> {
    public final String slotId;
    public final double ecpm;

    public MediationBidRecord(String slotId, double ecpm) {
        this.slotId = slotId;
        this.ecpm = ecpm;
    }

    @Override
    public int compareTo(MediationBidRecord other) {
        return Double.compare(ecpm, other.ecpm);
    }
}
