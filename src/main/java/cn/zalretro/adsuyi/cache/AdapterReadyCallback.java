/*
 * Forwards the end of a DelayGate delay to PlatformManager.onInitReady for the scheduler's
 * platform manager.
 */
package cn.zalretro.adsuyi.cache;

/**
 * DelayTask 回调
 */
class AdapterReadyCallback implements DelayGate.Callback2 {

    public final InitScheduler owner;

    public AdapterReadyCallback(InitScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void onDelayElapsed() {
        PlatformManager.onInitReady(owner.platformManager);
    }
}
