package com.calrizo.core.ad.entity;

/**
 * What set off an interaction click (the widgets' OnAttachListener and ItemClickListener): the
 * interaction type and the measure that reached its threshold (tilt degrees, seconds counted),
 * kept per ad by AdStatusManager.
 */
public class AdInfo {
    public final int type;
    public final double value;
    public final long time;

    public AdInfo(int type, double value) {
        this.type = type;
        this.value = value;
        this.time = System.currentTimeMillis();
    }
}
