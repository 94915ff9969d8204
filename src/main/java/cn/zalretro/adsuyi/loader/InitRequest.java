package cn.zalretro.adsuyi.loader;

/**
 * One load waiting for the SDK's init: the looper that asked and the position it loads.
 */
public class InitRequest {
    public final AdLoadLooper looper;
    public final String posId;

    public InitRequest(AdLoadLooper looper, String posId) {
        this.looper = looper;
        this.posId = posId;
    }
}
